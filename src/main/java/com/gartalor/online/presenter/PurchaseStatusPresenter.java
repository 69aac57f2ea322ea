/*
 * Requests the GetYiGouMai data from Android.WangXiaoV2 through fetchLogin, signed from the stored
 * user fields and a timestamp, and passes the ZYLogin reply to a LoginContract.View2. The reply is
 * observed on the main thread and disposed with the view's lifecycle. Each request calls
 * hideLoading first and showLoading when either callback finishes.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.contract.LoginContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PurchaseStatusPresenter implements LoginContract.Presenter {

    private LoginContract.View2 view;

    public PurchaseStatusPresenter(LoginContract.View2 view) {
        this.view = view;
    }

    @Override
    public void requestLogin() {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // The signature covers every field put above, including the timestamp read on this call.
        String req = params.sign(params);
        //异步发送
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchLogin("Android.WangXiaoV2.GetYiGouMai", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from
                        (((LifecycleOwner) view))))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYLogin>() {
                    @Override
                    public void onError(String error) {
                        view.showLoading();
                        view.showToast(error);
                    }

                    @Override
                    public void onSuccess(ZYLogin result) {
                        // There is no errCode check: any non-empty errMsg becomes a toast, only a
                        // reply without a message reaches showLogin, and showLoading runs after
                        // either branch.
                        if (!TextUtils.isEmpty(result.geterrMsg())) {
                            view.showToast(result.geterrMsg());
                        } else {
                            view.showLogin(result);
                        }
                        view.showLoading();
                    }
                }));
    }
}
