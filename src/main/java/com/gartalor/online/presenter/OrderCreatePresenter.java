/*
 * Creates a course package order and calculates the payable amount after a voucher, reporting both
 * to an OrderContract.View2. submitOrder signs user and price parameters and calls the
 * order-creation method. payOrder sends an unsigned JSON body to a separate domain registered just
 * before the call. Both deliver on the main thread through a lifecycle-bound subscription, so the
 * view must implement LifecycleOwner.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderCenterCashBean;
import com.gartalor.online.been.ZYCreateOrderBean;
import com.gartalor.online.contract.OrderContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class OrderCreatePresenter implements OrderContract.Presenter {

    private OrderContract.View2 view;

    public OrderCreatePresenter(OrderContract.View2 view){
        this.view = view;
    }

    @Override
    public void submitOrder(int packageId,String cash,String payDou, String originalCash,String voucherId) {

        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId",AppPreferences.getTableId());
        params.put("UserGroupId",AppPreferences.getGroupId());
        //套餐id
        params.put("PackageId",packageId);

        params.put("Cash",cash);
        // cash, payDou and originalCash are passed through as given; nothing here parses or checks
        // them.
        params.put("payDou",payDou);
        params.put("voucherId",voucherId);
        // privilegeWay depends only on voucherId: null or "" gives 0, and any other text such as
        // "12" gives 3. voucherId itself is sent either way.
        if(TextUtils.isEmpty(voucherId))
            params.put("privilegeWay",0);
        else
            params.put("privilegeWay",3);
        //套餐原价
        params.put("OriginalCash",originalCash);
        params.put("AppId",2106);
        String stringParam = params.sign(params);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The timestamp is passed as a long argument rather than inside the signed params, next to
        // the fixed "json" and 1 arguments.
        apiService.fetchCreateOrder("Common.KeCheng.InsertOrder_New","json",
                1,System.currentTimeMillis(),stringParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<ZYCreateOrderBean>(new ResultCallback<ZYCreateOrderBean>() {
                    @Override
                    public void onError(String msg) {
                        view.showToast(msg);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYCreateOrderBean bean) {
                        String errorCode = bean.getErrCode();
                        String errMsg = bean.getErrMsg();
                        // The literal is the receiver, so a null errCode falls through without
                        // throwing. "100" in any letter case shows an error; otherwise a non-empty
                        // errMsg becomes a toast; otherwise the order is shown. showLoading runs
                        // after whichever branch was taken.
                        if ("100".equalsIgnoreCase(errorCode)){
                            view.showError(errMsg);
                        }else if (!TextUtils.isEmpty(errMsg)){
                            view.showToast(errMsg);
                        }else{
                            view.showCreatedOrder(bean);
                        }
                        view.showLoading();
                        }
                }));

    }

    @Override
    public void payOrder(String productId, String voucherId) {
        RequestParams params = new RequestParams();
        // This request uses lower-case keys, carries no auth key or timestamp, and is sent through
        // toJson instead of sign.
        params.put("userGroupId",AppPreferences.getGroupId());
        params.put("productId",productId);
        params.put("voucherId",voucherId);

        view.hideLoading();

        // putDomain stores this domain under the name "base" in the shared RetrofitUrlManager
        // before the service is created. The entry stays after this call, so later requests that
        // name that domain also use it.
        RetrofitUrlManager.getInstance().putDomain("base", AppPreferences.getServiceUrl("openapi_url", "https://openapi.example/"));
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.calculateCashByVoucher(params.toJsonBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<OrderCenterCashBean>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(OrderCenterCashBean bean) {
                        view.showLoading();
                        // Code "1" shows the cash result; any other code shows getMsg as a toast.
                        if (bean.getCode().equals("1"))
                            view.showOrderCenterCash(bean);
                        else
                            view.showToast(bean.getMsg());
                    }
                }));
    }
}
