/*
 * Covers password verification: all three Model calls deliver a ZYZhaoHuiPassword through a
 * callback. View2.showResetResult receives that bean together with a separate int code. Presenter
 * offers resetPassword, sendCode and release.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;

public class PasswordVerifyContract {
    public interface Model{
        void getPassword(ResultCallback<ZYZhaoHuiPassword> callback);
        void verifyPassword(String weChatCode,String userToken,ResultCallback<ZYZhaoHuiPassword> callback);
        void checkVerifyCode(int nResultLength, String nResult, ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface Presenter{
        void resetPassword(String repeatAgain,String repeat);
        void sendCode(int type, String phone);
        void release();
    }

    public interface View2{
        void showResetResult(ZYZhaoHuiPassword password,int code);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
    }
}
