/*
 * Defines a retrieval whose Model sends phone, pwd and confirmPwd and yields ZYZhaoHuiPassword,
 * the type View2.showPasswordResult takes.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;

public class RetrievePasswordContract {


    public interface Presenter {
        /**
         * Takes no arguments, so the three strings the Model needs must come from the
         * implementation's own state.
         */
        void resetPassword();
    }

    public interface Model {
        void requestPasswordReset(String phone, String pwd, String confirmPwd, ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface View2  {
        void showPasswordResult(ZYZhaoHuiPassword result);

        void showLoading();

        void hideLoading();

        void showError(String msg);

        void showMessage(String msg);
    }

}
