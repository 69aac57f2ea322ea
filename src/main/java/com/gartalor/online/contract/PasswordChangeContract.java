/*
 * Covers changing a password: Model.changePassword takes token, nToken, mSmsCode, two password
 * strings and an int repeatAgain, and delivers a ZYZhaoHuiPassword that View2.showChangeResult
 * accepts. Presenter exposes only checkPassword.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;

public class PasswordChangeContract {
    public interface Model{
        void changePassword(String token, String nToken, String mSmsCode, String resetPwdAgain, int repeatAgain, String password, ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface Presenter{
        void checkPassword(String password);
    }

    public interface View2{
        void showChangeResult(ZYZhaoHuiPassword password);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String message);
    }
}
