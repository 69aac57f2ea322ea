/*
 * Covers password recovery: Model.recoverPassword delivers a ZYZhaoHuiPassword through its
 * callback, and View2.showPassword accepts that type. Presenter exposes only cancelRequest, so
 * starting a request is not part of this contract.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;

public class PasswordRecoveryContract3 {
    public interface Model{
        void recoverPassword(String nToken, String userPwd, String repeatAgain, ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface Presenter{
        void cancelRequest();
    }

    public interface View2{
        void showPassword(ZYZhaoHuiPassword password);
        void showLoading();
        void hideLoading();
        void showToast(String message);
    }
}
