/*
 * Ties a password reset to its result: Model sends phone, pwd and type and returns
 * ZYZhaoHuiPassword through its callback, the type View2.showPasswordResult accepts.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;

public class FindPasswordContract {


    public interface Presenter {
        /**
         * Takes no arguments, so an implementation must read phone, pwd and type from its own
         * state.
         */
        void resetPassword();
    }

    public interface Model {
        void requestPasswordReset(String phone, String pwd, String type,ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface View2  {
        void showPasswordResult(ZYZhaoHuiPassword result);

        void showLoading();

        void hideLoading();

        void showError(String msg);

        void showMessage(String msg);
    }

}
