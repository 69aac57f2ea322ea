/*
 * Submits a new nickname for the signed-in user and reports the result. loadCommon signs the
 * stored auth key and group id together with the nickname and a timestamp, then calls fetchCommon.
 * The reply goes to showError or showCommon.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.contract.CommonContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class NickNamePresenter implements CommonContract.Presenter {
    /**
     * Cast to LifecycleOwner for each request, so the view must implement it.
     */
    private CommonContract.View2 view;

    public NickNamePresenter(CommonContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadCommon(String nickName) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        // The nickname is signed as given; nothing here checks its length or whether it is empty.
        params.putString("NickName", nickName);
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCommonBean("Common.Users.UpdateNickName", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonBean>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYCommonBean data) {
                        view.showLoading();
                        // errCode "100" is the only error. Every other reply goes to showCommon,
                        // including one that still carries an errMsg, so showCommon must handle
                        // that case.
                        if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                            view.showError(data.geterrMsg());
                        } else {
                            view.showCommon(data);
                        }
                    }
                }));
    }
}
