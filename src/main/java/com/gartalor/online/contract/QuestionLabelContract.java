/*
 * Covers question labels: Model.getQuestionLabel takes no arguments and returns a
 * ZYAskQuestionLabel through its callback, and View2.showQuestionLabel accepts that type. View2
 * also has showError and showLabelMessage, which take plain strings. Presenter exposes only
 * release.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAskQuestionLabel;

public class QuestionLabelContract {
    // Model 层接口：定义获取数据的请求方法
    public interface Model {
        void getQuestionLabel(ResultCallback<ZYAskQuestionLabel> callback);
    }

    // Presenter 层接口：定义处理业务逻辑的方法
    public interface Presenter {
        void release();
    }

    // View 层接口：定义更新 UI 的方法
    public interface View2 {
        void showError(String error);

        void showLabelMessage(String message);

        void showQuestionLabel(ZYAskQuestionLabel zyAskQuestionLabel);
    }
}
