/*
 * Sends three signed requests for an account-recovery screen and reports each outcome to one
 * PasswordVerifyContract.View2: an SMS code send, a code-and-mobile submission, and an account
 * check. Each method fills a RequestParams, signs it, and posts the signed string with a server
 * method name and version "1" through ApiService. It then subscribes with a ResponseObserver whose
 * callbacks write to the same view. The view must also be a LifecycleOwner, because every call
 * casts it to one. The second argument of showResetResult tells the view which call finished: 1
 * for sendCode, 2 for resetPassword, 0 for release.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordVerifyContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

/**
 * 说明：发送短信验证码及用户账号校验的网络请求Presenter类
 */
public class PasswordRecoveryPresenter implements PasswordVerifyContract.Presenter {

    /**
     * The only shared state; every callback writes to it, so it must stay usable for as long as a
     * response may still arrive.
     */
    private PasswordVerifyContract.View2 view;

    public PasswordRecoveryPresenter(PasswordVerifyContract.View2 view) {
        this.view = view;
    }

    /**
     * Sends only Mobile and Type, so unlike the other two methods it does not read the stored auth
     * key or group id from AppPreferences.
     */
    @Override
    public void sendCode(int type, String mobile) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("Mobile", mobile);
        params.put("Type", type);

        // The signed string is the whole payload, so any field put after this line would not reach
        // the server.
        String req = params.sign(params);
        // Casting view to LifecycleOwner throws ClassCastException if the view is not one; the
        // cast result is passed into the .as(...) step of the chain.
        RetrofitClient.getInstance().create(ApiService.class).fetchPasswordRecovery("Android.Users.SendSMS", "1", req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    // Failures show msg as a toast as it is, even when it is empty.
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    // The result is passed on unchecked with mode 1, so the view must deal with
                    // any error code in it.
                    @Override
                    public void onSuccess(ZYZhaoHuiPassword result) {
                        view.showLoading();
                        view.showResetResult(result, 1);
                    }
                }));

    }

    /**
     * 提交验证码和手机号
     * @param code
     * @param mobile
     */
    @Override
    public void resetPassword(String code, String mobile) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        // This call carries the stored auth key and group id, the typed code, the mobile and a
        // millisecond TimeStamp, under the server method Common.APP.DeleteUserId.
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("Mobile", mobile);
        params.put("Code", code);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        // AppId is the same fixed 2106 on every request in these presenters.
        params.put("AppId", 2106);

        String req = params.sign(params);
        RetrofitClient.getInstance().create(ApiService.class).fetchPasswordRecoveryResult("Common.APP.DeleteUserId", "1", req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        // A null or empty msg is dropped, so no blank toast appears.
                        if (!TextUtils.isEmpty(msg)) {
                            view.showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(ZYZhaoHuiPassword result) {
                        view.showLoading();
                        // A null body still reaches the view as showResetResult(null, 2); errCode
                        // "100" goes to showError with the server message; any other errCode,
                        // including null, goes to showResetResult(result, 2).
                        if (result == null) {
                            view.showResetResult(null, 2);
                        } else {
                            if (TextUtils.equals(result.geterrCode(), "100")) {
                                view.showError(result.getErrMsg());
                            } else {
                                view.showResetResult(result, 2);
                            }
                        }
                    }
                }));
    }

    /**
     * Sends a Common.APP.CheckUserId request with the stored credentials and returns at once,
     * without any request, when view is null.
     */
    @Override
    public void release() {
        if (view == null) return;
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);

        String req = params.sign(params);
        RetrofitClient.getInstance().create(ApiService.class).fetchPasswordRecoveryResult("Common.APP.CheckUserId", "1", req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            view.showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(ZYZhaoHuiPassword result) {
                        view.showLoading();
                        // Same routing as resetPassword but with mode 0: errCode "100" calls
                        // showError, while errCode "0" calls showResetResult(result, 0).
                        if (result == null) {
                            view.showResetResult(null, 0);
                        } else {
                            if (TextUtils.equals(result.geterrCode(), "100")) {
                                view.showError(result.getErrMsg());
                            } else {
                                view.showResetResult(result, 0);
                            }
                        }
                    }
                }));


    }
}
