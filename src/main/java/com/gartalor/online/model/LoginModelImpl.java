/*
 * Login model of LoginPresenter: sends the login, the WeChat binding check and the SMS request of
 * password retrieval to the server and hands each reply to the caller's ResultCallback.
 */
package com.gartalor.online.model;

import android.content.Context;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCheckWeChat;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.LoginContract2;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends three requests to the server: the login, the WeChat binding check, and the SMS send for
 * password retrieval. Each one builds a RequestParams, encodes it into a single req string and
 * posts it under a method name. The call runs on the io scheduler, and ResponseObserver passes the
 * reply to the given callback on the main thread. Nothing is stored between calls.
 */
public class LoginModelImpl implements LoginContract2.LoginModel {

    /**
     * type 1 logs in with the password, type 2 with the SMS code. The server knows no area code,
     * so areaCode is not sent.
     */
    @Override
    public void login(Context context, int type, String mobile, String password, String verifyCode, String areaCode,
                      ResultCallback<ZYLogin> callback) {
        RequestParams requestParams = new RequestParams();
        // Any type other than 1 takes the code branch. For example, type 2 sends Mobile and Code,
        // and password is not used.
        if (type == 1) {
            requestParams.putString("UserName", mobile);
            requestParams.putString("Password", password);
        } else {
            requestParams.putString("Mobile", mobile);
            requestParams.putString("Code", verifyCode);
        }
        // The timestamp and app id are put before encode, which reads the params, so they are part
        // of the encoded req.
        requestParams.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.putInt("AppId", 2106);
        String req = requestParams.encode(requestParams);
        // subscribeOn runs the network work on io, and observeOn moves the callback to the main
        // thread, so callers can update views inside it.
        RetrofitClient.getRetrofit().create(ApiService.class).fetchLogin("Android.WangXiaoV2.Login", "1", req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(callback));
    }

    @Override
    public void checkWeChat(String userId, ResultCallback<ZYCheckWeChat> callback) {
        RequestParams requestParams = new RequestParams();
        // Unlike login, this call is made as the logged-in user and sends the stored auth key,
        // table id and group id together with the OpenId.
        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserTableId", AppPreferences.getTableId());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.putInt("AppId", 2106);
        requestParams.putString("OpenId", userId);
        String req = requestParams.encode(requestParams);
        RetrofitClient.getRetrofit().create(ApiService.class).fetchCheckWeChat("Common.APP.CheckWeiXinQuick", "1", req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(callback));
    }

    @Override
    public void retrievePassword(int type, String mobile, ResultCallback<ZYZhaoHuiPassword> callback) {
        // Only mobile and type are sent, with no timestamp or app id. type is passed through
        // unchanged from the caller.
        RequestParams requestParams = new RequestParams();
        requestParams.putString("Mobile", mobile);
        requestParams.putInt("Type", type);
        String req = requestParams.encode(requestParams);
        RetrofitClient.getRetrofit().create(ApiService.class).fetchPasswordRecovery("Android.Users.SendSMS", "1", req)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(callback));
    }
}
