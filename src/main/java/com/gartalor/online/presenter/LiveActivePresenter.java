/*
 * Loads the signed-in user's live-course data and passes it to the view. release signs the stored
 * auth key, table id and group id with a timestamp and calls fetchLiveActive. A non-null reply
 * goes to showLiveActivity, and a failure is shown as a toast.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYLiveActive;
import com.gartalor.online.contract.LiveActivityContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class LiveActivePresenter implements LiveActivityContract.Presenter {
    /**
     * Cast to LifecycleOwner to scope the subscription, so the view must implement it.
     */
    private LiveActivityContract.View2 view;

    public LiveActivePresenter(LiveActivityContract.View2 view) {
        this.view = view;
    }

    @Override
    public void release() {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        // The timestamp is read fresh on every call, so two calls never share one sign.
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchLiveActive("Android.WangXiao.MyKeChengZhiBo",
                        "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYLiveActive>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        // Failures appear only as a toast message.
                        view.showToast(message);

                    }

                    @Override
                    public void onSuccess(ZYLiveActive data) {
                        view.showLoading();
                        // A null reply leaves the view unchanged. Error codes inside a non-null
                        // reply are not checked, so the view receives them as ordinary data.
                        if (data != null) {
                            view.showLiveActivity(data);
                        }
                    }
                }));
    }
}
