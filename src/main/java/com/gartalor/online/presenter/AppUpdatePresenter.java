/*
 * Checks the server for an app update and shows any update info. installUpdate sends a signed
 * request with a fixed Packages value and no user credentials, and ties it to the given activity's
 * lifecycle. It passes only non-null result data to showUpdateInfo, and failures are ignored.
 */
package com.gartalor.online.presenter;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.UpdateInfo;
import com.gartalor.online.contract.UpdateContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppUpdatePresenter implements UpdateContract.Presenter {
    private UpdateContract.View2 view;
    private int retryCount;

    public AppUpdatePresenter(UpdateContract.View2 view) {
        this.view = view;
    }

    @Override
    public void installUpdate(Activity activity) {
        RequestParams params = new RequestParams();
        params.put("Packages", "64");
        params.put("AppId", 2106);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String sign = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchUpdateInfo("Common.app.AppUpdate", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.<UpdateInfo>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) activity)))
                .subscribe(new ResponseObserver<>(new ResultCallback<UpdateInfo>() {
                    @Override
                    public void onSuccess(UpdateInfo jsonResponse) {
                        // An empty reply, or one without result data, leaves the view untouched,
                        // the same as a failure.
                        if (jsonResponse != null && jsonResponse.getResultData() != null) {
                            view.showUpdateInfo(jsonResponse.getResultData());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }));
    }
}
