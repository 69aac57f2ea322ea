/*
 * Defines a reset where Model sends only phone and pwd and returns ZYZhaoHuiPassword, the type
 * View2.showPasswordResult receives.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;

public class ForgotPasswordContract {


    public interface Presenter {
        /**
         * Parameterless, so phone and pwd must be gathered elsewhere before the Model call.
         */
        void resetPassword();
    }

    public interface Model {
        void requestPasswordReset(String phone, String pwd,ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface View2  {
        void showPasswordResult(ZYZhaoHuiPassword result);

        void showLoading();

        void hideLoading();

        void showError(String msg);

        void showMessage(String msg);

        void showToast(String msg);
    }

}
