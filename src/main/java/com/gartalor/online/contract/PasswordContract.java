/*
 * Model, view and presenter roles for account checks, login and password reset. The model's
 * retrievePasswordByPhone, retrievePassword and login report a ZYZhaoHuiPassword or ZYLogin
 * through ResultCallback. The view gets these through onPasswordVerified, onPasswordReset and
 * onLoginSuccess, and takes loading and error display from BaseView.
 */
package com.gartalor.online.contract;

import android.content.Context;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.net.BaseView;

public class PasswordContract {
    public interface PasswordModel {
        void retrievePasswordByPhone(String mobile, ResultCallback<ZYZhaoHuiPassword> callback);
        void retrievePassword(String mobile, String verifyCode, String newPassword,
                              ResultCallback<ZYZhaoHuiPassword> callback);
        void login(Context context, int type, String key, String password, String extra,
                 ResultCallback<ZYLogin> callback);
    }

    public interface PasswordView extends BaseView {
        void onPasswordVerified(ZYZhaoHuiPassword data);
        void onLoginSuccess(ZYLogin data);
        void onPasswordReset(ZYZhaoHuiPassword data);
    }

    public interface PasswordPresenter {
        void checkAccount(String mobile);
        /**
         * The model's login takes key, password and extra, while this one takes a device code,
         * mobile and verification code, so the presenter decides how these map onto the model's
         * arguments.
         */
        void login(Context context, int type, String deviceCode, String mobile, String verifyCode);
        void resetPassword(String mobile, String newPassword, String verifyCode);
    }
}
