/*
 * Sends the UserName, XiaoYanMa, Password, LikeClass and QuDaoBao values fixed at construction,
 * plus the QuDaoBaoName given on each call, to the "Android.Auth.Register" method. These fields
 * are signed together with a millisecond TimeStamp and AppId 2106. Only the signature travels
 * through fetchPasswordRecovery. On success, the reply's message decides the outcome: an empty
 * message sends the bean to showChangeResult, and a non-empty one is shown as an error.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordChangeContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class RegisterPresenter implements PasswordChangeContract.Presenter{
    private String UserName,XiaoYanMa,Password,LikeClass;
    private int QuDaoBao;
    private PasswordChangeContract.View2 view;
    private PasswordChangeContract.Model model;

    /**
     * These values stay fixed for the presenter's lifetime, so calling checkPassword twice resends
     * the same fields with only a fresh TimeStamp.
     */
    public RegisterPresenter(String userName, String xiaoYanMa, String password, String likeClass, int quDaoBao, PasswordChangeContract.View2 view) {
        this.view = view;
        UserName = userName;
        XiaoYanMa = xiaoYanMa;
        Password = password;
        LikeClass = likeClass;
        QuDaoBao = quDaoBao;
    }

    @Override
    public void checkPassword(String QuDaoBaoName) {
        view.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserName", UserName);
        requestParams.put("XiaoYanMa", XiaoYanMa);
        requestParams.put("Password", Password);
        requestParams.put("LikeClass", LikeClass);
        requestParams.put("QuDaoBao", QuDaoBao);
        // QuDaoBaoName is the only value supplied per call. It sits next to the
        // constructor-supplied QuDaoBao in the signed set.
        requestParams.put("QuDaoBaoName", QuDaoBaoName);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);

        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchPasswordRecovery(
                        "Android.Auth.Register",
                        "1",
                        sign
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhaoHuiPassword>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(ZYZhaoHuiPassword zyPasswordChange) {
                        view.showLoading();
                        // Success is signalled by the absence of a message. A null or "" message
                        // leads to showChangeResult, and any text leads to showError with that
                        // text.
                        if (zyPasswordChange.getMessage() == null || TextUtils.isEmpty(zyPasswordChange.getMessage())){
                            view.showChangeResult(zyPasswordChange);
                        }else {
                            view.showError(zyPasswordChange.getMessage());
                        }

                    }
                }));
    }
}
