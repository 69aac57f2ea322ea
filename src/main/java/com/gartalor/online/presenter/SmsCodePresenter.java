/*
 * Requests a verification SMS for a user name and reports the outcome to the view. sendSms signs
 * the stored auth key, table id and group id together with the user name and a timestamp, then
 * calls fetchSms. The reply goes to showError or onSmsSent, and a transport failure becomes a
 * toast.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYSmsBean;
import com.gartalor.online.contract.SmsContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class SmsCodePresenter implements SmsContract.SmsPresenter {
    /**
     * Cast to LifecycleOwner when the request is made, so the view must implement it.
     */
    private SmsContract.SmsView view;

    public SmsCodePresenter(SmsContract.SmsView view) {
        this.view = view;
    }

    @Override
    public void sendSms(String userName, int type) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        // UserName is the only field the caller supplies; it is put before encode so the sign
        // covers it.
        params.putString("UserName", userName);
        String sign = params.encode(params);
                RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchSms("Android.Auth.GetAuthKey",
                        "1",
                        sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYSmsBean>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        // Transport failures appear only as a toast, not through showError.
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYSmsBean data) {
                        view.showLoading();
                        // Only errCode "100" counts as an error here. Every other reply, including
                        // a null one, goes to onSmsSent, so that method must accept null.
                        if (data != null && data.getErrCode() != null && data.getErrCode().equals("100")) {
                            view.showError(data.getErrMsg());
                        } else {
                            view.onSmsSent(data);
                        }
                    }
                }));

    }
}
