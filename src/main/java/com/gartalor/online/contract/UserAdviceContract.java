/*
 * Routes user advice: Presenter submits content_msg, Model forwards it and returns
 * ZYUserAdviceBean through the callback, and View2 shows that result, messages, errors and loading
 * state.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYUserAdviceBean;

public class UserAdviceContract {


    public interface Presenter {
        void submitUserAdvice(String content_msg);
    }

    public interface Model {
        void requestUserAdvice(String content_msg,ResultCallback<ZYUserAdviceBean> callback);
    }

    public interface View2  {
        void showUserAdvice(ZYUserAdviceBean result);

        void showLoading();

        void hideLoading();

        void showError(String msg);

        void showMessage(String msg);
    }

}
