/*
 * Covers the live activity screen: Model.getLiveActivity takes no arguments and delivers a
 * ZYLiveActive through its callback, which View2.showLiveActivity accepts. Presenter exposes only
 * release.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYLiveActive;

public class LiveActivityContract {
    public interface Model {
        void getLiveActivity(ResultCallback<ZYLiveActive> callback);
    }

    public interface Presenter {
        void release();
    }

    public interface View2 {
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
        void showLiveActivity(ZYLiveActive result);
    }

    /**
     * Implemented by the main fragment, which hands itself to LiveActivePresenter as a View2.
     */
    public interface View extends View2 {
    }
}
