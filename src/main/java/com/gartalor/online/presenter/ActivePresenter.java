/*
 * Requests the brand activation record for the signed-in user and hands it to the view. activate
 * builds a signed map of the auth key, group id, AppId and a millisecond timestamp, and sends it
 * through ApiService. It then delivers the ZYActiveBeen to View2 on the main thread while the
 * view's lifecycle is active.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYActiveBeen;
import com.gartalor.online.contract.ActivateContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivePresenter implements ActivateContract.Presenter {

    /**
     * Package-private, and it must be a LifecycleOwner, because activate casts it when building
     * the AutoDispose scope.
     */
    ActivateContract.View2 view;
    public ActivePresenter(ActivateContract.View2 view) {
        this.view = view;
    }

    @Override
    public void activate() {
        // No showLoading is called here, so the view has no loading state to clear for this
        // request.
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey())
                .put("UserGroupId", AppPreferences.getGroupId())
                .putInt("AppId", 2106)
                .put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String sign =  requestParams.sign(requestParams);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchActive("Common.Active.BrandActive", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYActiveBeen>() {
                    @Override
                    public void onFailure(String msg) {
                        if(TextUtils.isEmpty(msg)) {

                        } else {

                        }
                        view.showActivate(null);
                    }

                    @Override
                    public void onSuccess(ZYActiveBeen bean) {
                        // Whatever bean is delivered, null included, is passed straight to
                        // showActivate.
                        view.showActivate(bean);
                    }
                }));
    }
}
