/*
 * Checks at first launch whether a server answers: it sends the app's version check
 * (Common.app.AppUpdate, as the update presenter does) through the configured service and tells
 * the callback, with the server index it was asked about, whether a reply with update data came
 * back; a failed request counts as no. The request is tied to the activity's lifecycle.
 */
package com.gartalor.online.customview;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.UpdateInfo;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VersionChecker {
    private final Activity activity;
    private final Callback callback;

    public VersionChecker(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void check(final int serverIndex) {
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
                    public void onSuccess(UpdateInfo updateInfo) {
                        callback.onUpdateResult(updateInfo != null && updateInfo.getResultData() != null, serverIndex);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callback.onUpdateResult(false, serverIndex);
                    }
                }));
    }

    public interface Callback {
        void onUpdateResult(boolean hasUpdate, int serverIndex);
    }
}
