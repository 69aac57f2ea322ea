/*
 * Requests WeChat payment data for one order and passes the outcome to an
 * OrderPayWxContract.View2. The order id is fixed at construction and reused by every payWithWx
 * call, while the product and coupon ids come with each call. The signed parameters and a separate
 * timestamp go to ApiService, and the response is routed on the main thread through a subscription
 * bound to the view's lifecycle.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYOrderPayWxInfo;
import com.gartalor.online.contract.OrderPayWxContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WxPayPresenter implements OrderPayWxContract.Presenter {

    OrderPayWxContract.View2 view;
    private String orderId;

    public WxPayPresenter(OrderPayWxContract.View2 view,String orderId){
        this.view = view;
        this.orderId = orderId;
    }

    @Override
    public void payWithWx(String productId,String favId) {
        // showLoading marks the start; both callbacks call hideLoading first, so the indicator is
        // cleared on every outcome before any message or data reaches the view.
        view.showLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey",AppPreferences.getAuthKey());
        params.put("UserGroupId",AppPreferences.getGroupId());
        params.put("AppId",2106);
        params.put("OrderId",orderId);
        // favId is sent under YouHuiQuanId and productId under DaiJinQuan; the timestamp is not in
        // the signed params and is passed to the API as its own argument.
        params.put("YouHuiQuanId",favId);
        params.put("DaiJinQuan",productId);

        String stringParam = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchOrderPayWxInfo("Common.AppPay.GetWeiXinPay", "1",
                String.valueOf(System.currentTimeMillis()),stringParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYOrderPayWxInfo>() {
                    @Override
                    public void onError(String msg) {
                        view.hideLoading();
                        view.showError(msg);

                    }

                    @Override
                    public void onSuccess(ZYOrderPayWxInfo payInfo) {
                        view.hideLoading();
                        // A null body shows a fixed no-data message. A Result equal to the string
                        // "false" with errCode "100" goes to showMessage, and with any other
                        // errCode to showError. Any other Result, null included, counts as success
                        // and reaches showWxPayInfo.
                        if (payInfo!=null) {
                            if ("false".equals(payInfo.getResult())) {
                                if ("100".equals(payInfo.getErrCode())) {
                                    view.showMessage(payInfo.getErrMsg());
                                } else {
                                    view.showError(payInfo.getErrMsg());
                                }
                            } else {
                                view.showWxPayInfo(payInfo);
                            }
                        }else{
                            view.showError("暂无数据");
                        }
                    }
                }));

    }
}
