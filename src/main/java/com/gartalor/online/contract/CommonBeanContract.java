/*
 * Declares the contract for screens built from ZYCommonBean. The Model loads beans either by code
 * and userId or with no arguments, each through a ResultCallback. View2 shows a bean at a given
 * position, and the Presenter mirrors both loads.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonBean;

public class CommonBeanContract {

    public interface Model {
        void loadCommonBeans(int code, int userId, ResultCallback<ZYCommonBean> callback);

        void loadDefaultBean(ResultCallback<ZYCommonBean> callback);
    }

    public interface View2 {
        void showToast(String message);

        void showLoading();

        void hideLoading();

        void showError(String message);

        /**
         * The position argument is not part of any Model result, so the caller must supply it
         * separately from the loaded bean.
         */
        void showCommonBean(ZYCommonBean commonBean, int position);

        void onAuthInvalid(String message);
    }

    public interface Presenter {
        void requestCommonBeans(int code, int userId);

        void getData();
    }
}
