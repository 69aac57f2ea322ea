/*
 * Sends a password change built from the user name, captcha and new password given at
 * construction, and reports the result to the view. Unlike the other presenters, it reads nothing
 * from AppPreferences, so no stored auth key, table id or group id is sent.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordRecoveryContract3;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class ChangePasswordPresenter implements PasswordRecoveryContract3.Presenter {
    private PasswordRecoveryContract3.View2 view;
    private PasswordRecoveryContract3.Model model;
    private String userName;
    private String captcha;
    private String password;

    public ChangePasswordPresenter(String userName,String captcha,String password,PasswordRecoveryContract3.View2 view){
        this.view=view;
        this.userName=userName;
        this.captcha=captcha;
        this.password=password;
    }

    /**
     * Signs and sends the change request; the view must also be a LifecycleOwner because it is
     * cast when subscribing.
     */
    @Override
    public void cancelRequest() {
        view.hideLoading();
        RequestParams requestParams = new RequestParams();
        // All three values come from the constructor, so new input needs a new presenter.
        requestParams.put("UserName",userName);
        requestParams.put("XiaoYanMa",captcha);
        requestParams.put("Password",password);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        requestParams.put("AppId", 2106);
        String sign=requestParams.sign(requestParams);
        RetrofitClient.getInstance().create(ApiService.class).fetchPasswordRecovery("Android.Auth.ChangePassword","1",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYZhaoHuiPassword bean) {
                        view.showLoading();
                        // No errCode is checked: any non-empty message, including success text,
                        // goes to a toast, and showPassword runs only when the message is empty or
                        // null.
                        if (bean.getMessage()!=null&&!TextUtils.isEmpty(bean.getMessage())){
                            view.showToast(bean.getMessage());
                        }else {
                            view.showPassword(bean);
                        }
                    }
                }));
    }
}
