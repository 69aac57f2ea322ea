/*
 * Declares the contract for login. The Model loads a ZYLogin through ResultCallback, View2 shows
 * it with toast and loading signals, and the Presenter requests it with no arguments.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYLogin;

public class LoginContract {

    public interface Model {
        void loadLogin(ResultCallback<ZYLogin> callback);
    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showLogin(ZYLogin data);
    }

    /**
     * Implemented by the main fragment, which hands itself to PurchaseStatusPresenter as a View2.
     */
    public interface View extends View2 {
    }

    public interface Presenter {
        void requestLogin();
    }
}
