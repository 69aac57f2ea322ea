/*
 * Sends two kinds of live-room requests and forwards the parsed BaseTencentLiteBean replies to a
 * View2. requestTencentInit posts a signed room command, and requestTencentApply calls a
 * caller-supplied apiUrl with device details. Both first register the API_LITE_URL domain with
 * RetrofitUrlManager as the server of the base_url setting, so that services whose endpoints name
 * that domain are routed to it. Replies
 * are observed on the main thread under an AutoDispose scope taken from the view's lifecycle, and
 * every failure hides loading and shows the error.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.contract.TencentLoginContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;
import com.gartalor.tencentlite.bean.BaseTencentLiteBean;
import com.gartalor.tencentlite.bean.TencentLiteApplyCallBean;
import com.gartalor.tencentlite.bean.TencentLiteInitBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class TencentLitePresenter implements TencentLoginContract.Model {

    private TencentLoginContract.View2 view;
    public TencentLitePresenter(TencentLoginContract.View2 view) {
        this.view = view;
    }
    @Override
    public void requestTencentInit(String cmdName, String IMUserId, String ManageId, String contactFromID, String userType, String userToken) {
        // RetrofitUrlManager keeps domain mappings globally, so this also affects any other
        // request routed through API_LITE_URL; it runs before the service is created and the
        // request is sent.
        RetrofitUrlManager.getInstance().putDomain("API_LITE_URL", AppPreferences.getBaseUrl());
        RequestParams requestParams = new RequestParams();
        // The signed map stores the arguments under the server's keys: IMUserId as roomId,
        // contactFromID as toId, userType as userId and userToken as version.
        requestParams.put("cmdName", cmdName)
                .put("roomId", IMUserId)
                .put("toId",  contactFromID)
                .put("userId", userType)
                .put("version", userToken);
        // The same values are also passed to sendRoomCommand as separate arguments, together with
        // a millisecond timestamp that is not part of the signed map.
        String sign =  requestParams.sign(requestParams);
        ApiService apiService = RetrofitClient.getTencentRetrofit().create(ApiService.class);
        apiService.sendRoomCommand(cmdName, IMUserId,
                String.valueOf(System.currentTimeMillis()), sign,
                contactFromID, userType, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<BaseTencentLiteBean<TencentLiteApplyCallBean>>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseTencentLiteBean<TencentLiteApplyCallBean> bean) {
                        // The command reply goes to showTencentApply together with the cmdName it
                        // was sent for.
                        view.showTencentApply(bean, cmdName);
                    }
                }));

    }

    @Override
    public void requestTencentApply(String apiUrl, String Mobile, String MobileOS, String Version) {
        RetrofitUrlManager.getInstance().putDomain("API_LITE_URL", AppPreferences.getBaseUrl());
        // This request uses getRetrofit, not getTencentRetrofit, and carries no sign; apiUrl is
        // passed through unchanged as the first argument.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.enterTencentRoom(apiUrl, Mobile, MobileOS, Version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<BaseTencentLiteBean<TencentLiteInitBean>>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseTencentLiteBean<TencentLiteInitBean> bean) {
                        // The room-entry reply is delivered to showTencentInit.
                        view.showTencentInit(bean);
                    }
                }));
    }
}
