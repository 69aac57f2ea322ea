/*
 * Fetches agreement data and reports it to the view. loadAgreement signs the group id and auth key
 * passed in by its caller, not the stored ones, adds Version "2", and gives the view whatever
 * comes back. loadAgreementByType signs the stored credentials with an order number and calls a
 * different server method through the same fetchAgreement endpoint.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAgreementBean;
import com.gartalor.online.contract.AgreementContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class AgreementPresenter implements AgreementContract.Presenter {
    /**
     * Cast to LifecycleOwner in both requests, so the view must implement it.
     */
    private AgreementContract.View2 view;

    public AgreementPresenter(AgreementContract.View2 view) {
        this.view = view;
    }

    /**
     * groupId and authKey are signed exactly as passed, so the caller decides which credentials go
     * out.
     */
    @Override
    public void loadAgreement(String groupId, String authKey) {
        RequestParams params = new RequestParams();
        params.putString("UserGroupId", groupId);
        params.putString("UserAuthKey", authKey);
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        // Version is sent as the string "2" and is covered by the sign like the other fields.
        params.putString("Version", "2");
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchAgreement(
                        "Android.WangXiaoV2.GetShouYeDataXieYi",
                        "json",
                        "1",
                        sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAgreementBean>() {
                    @Override
                    public void onFailure(String message) {
                        // showAgreement is called with null on any failure, so it must accept
                        // null.
                        view.showAgreement(null);
                    }

                    @Override
                    public void onSuccess(ZYAgreementBean data) {
                        // The bean is passed on without checking its error code or message.
                        view.showAgreement(data);
                    }
                }));
    }

    @Override
    public void loadAgreementByType(String orderNumber) {
        RequestParams params = new RequestParams();
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        // The order number is the only field specific to this request and is signed with the
        // stored credentials.
        params.putString("OuterOrderNo", orderNumber);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchAgreement(
                        "Common.Users.XieYiYanZhengNotify",
                        "json",
                        "1",
                        sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAgreementBean>() {
                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onSuccess(ZYAgreementBean data) {

                    }
                }));
    }
}
