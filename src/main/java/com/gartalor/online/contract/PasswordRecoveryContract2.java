/*
 * Spans password recovery: Presenter submits area, tel and password, Model sends those plus phone,
 * version, account and token, and the ZYZhaoHuiPassword reply reaches View2.showPasswordResult.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;

public class PasswordRecoveryContract2 {



    public interface Presenter {
        void submitPasswordRecovery(int area, String tel, String password);

    }

    public interface Model {
        /**
         * The four arguments beyond Presenter's three must be filled in by the presenter before
         * calling.
         */
        void requestPasswordRecovery(int area, String tel, String phone, String password, int version,
                                     String account, String token, ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface View2  {
        void showPasswordResult(ZYZhaoHuiPassword result);

        void showLoading();

        void hideLoading();

        void showError(String msg);

        void showMessage(String msg);
    }

}
