/*
 * Declares the three roles for a class listing screen. The Model fetches exam types and class
 * lists and hands each result to a ResultCallback. View2 receives those beans plus toast, loading
 * and error signals. Each Presenter request takes the same arguments as the matching Model load,
 * minus the callback.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYCommonExamType;

public class ClassListContract {

    public interface Model {
        void loadExamTypes(int grade, int pageSize, ResultCallback<ZYCommonExamType> callback);

        /**
         * Presenter.requestClassList has the same three int parameters in the same order, so style
         * and paging values can be forwarded unchanged.
         */
        void loadClassList(int styleId, int pageIndex, int pageSize, ResultCallback<ZYCommonClassBean> callback);
    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showExamTypes(ZYCommonExamType data);

        void showClassList(ZYCommonClassBean data);
    }

    public interface Presenter {
        void requestExamTypes(int grade, int pageSize);

        void requestClassList(int styleId, int pageIndex, int pageSize);
    }
}
