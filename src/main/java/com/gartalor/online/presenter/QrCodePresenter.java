/*
 * Updates a PC QR-code state by sending the group id, a status and a random number to
 * "Common.Users.UpdatePCQrCodeState". requestData signs these with AppId 2106 and a millisecond
 * TimeStamp, and sends only the signature through fetchBaseHttpObject. Any successful bean is
 * passed straight to showData without inspection. Errors hide loading and show the message.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.GenericContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class QrCodePresenter implements GenericContract.Model{
    private GenericContract.View2 view;

    public QrCodePresenter(GenericContract.View2 view) {
        this.view = view;
    }

    @Override
    public void requestData(int status, String randomNumber) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("Status", status);
        // randomNumber is sent exactly as the caller gives it, and the same value is part of the
        // signed set.
        requestParams.put("RandomNumber", randomNumber);
        requestParams.put("AppId", 2106);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        String sign = requestParams.sign(requestParams);

        // subscribeOn comes before observeOn here, unlike the other presenters. In RxJava the
        // position of subscribeOn does not change where the subscription runs, so both orders
        // behave alike.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchBaseHttpObject(
                        "Common.Users.UpdatePCQrCodeState",
                        "1",
                        sign
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean zyBaseHttpObjectBean) {
                        view.showData(zyBaseHttpObjectBean);
                    }
                }));
    }
}
