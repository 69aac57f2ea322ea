/*
 * Declares the model, view and presenter roles for sign-in. The model runs login, a checkWeChat
 * lookup by user id, and password retrieval, each answering asynchronously through a
 * ResultCallback. The view shows loading, errors and toasts, and has one on-method per result plus
 * onErrorCode. The presenter sits between them, taking input from the view and sending each model
 * result to the matching view method.
 */
package com.gartalor.online.contract;

import android.content.Context;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCheckWeChat;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.been.ZYZhaoHuiPassword;

public class LoginContract2 {
    public interface LoginModel {
        void login(Context context, int type, String mobile, String password, String verifyCode, String areaCode,
                  ResultCallback<ZYLogin> callback);
        void checkWeChat(String userId, ResultCallback<ZYCheckWeChat> callback);
        void retrievePassword(int type, String mobile, ResultCallback<ZYZhaoHuiPassword> callback);
    }

    public interface LoginView {
        void showLoading();
        void hideLoading();
        void showError(String message);
        void showToast(String message);
        void showMessage(String message);
        void onLoginSuccess(ZYLogin data);
        void onCheckWeChat(ZYCheckWeChat data);
        void onPasswordRetrieved(ZYZhaoHuiPassword data);
        void onErrorCode(int errorCode);
        /**
         * Lets the presenter get the Context that the model's login method needs as its first
         * argument.
         */
        Context getContext();
    }

    public interface LoginPresenter {
        void login(String mobile, String password, String userId, String areaCode);
        void checkWeChat(String userId);
        void loginByAccount(int type, String deviceCode, String mobile, String userId, String verifyCode,
                           String areaCode, int isThirdLogin);
        void retrievePassword(int type, String mobile);
    }
}
