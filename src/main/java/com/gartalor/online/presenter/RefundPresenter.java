/*
 * Reads, submits and re-reads refund data for one order, all through fetchOrderRefund with three
 * different method names. Each request signs the auth key, group id, order identifiers, AppId 2106
 * and a millisecond TimeStamp, and sends only the signature. Every success ends in the same view
 * call, showRefund. A number tells the view which request answered: 3 for the detail, 2 for a
 * submitted refund and 1 for the status. Error paths show the message before hiding loading.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderRefundBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.OrderRefundContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class RefundPresenter implements OrderRefundContract.Presenter{
    private OrderRefundContract.View2 view;

    public RefundPresenter(OrderRefundContract.View2 view) {
        this.view = view;
    }

    /**
     * Asks "Order.OrderInfo.SureRefundSingle" for the refund details. Here the tableId argument is
     * sent under the key tableId, whereas loadRefundStatus sends its own tableId argument under
     * subOrderId.
     */
    @Override
    public void loadRefundDetail(String orderId, String tableId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("orderId", orderId);
        requestParams.put("tableId", tableId);
        requestParams.put("AppId", 2106);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrderRefund(
                        "Order.OrderInfo.SureRefundSingle",
                        "1",
                        sign
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<OrderRefundBeen>>() {
                    @Override
                    public void onError(String message) {
                        view.showError(message);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<OrderRefundBeen> zyOrderRefundMain) {
                        view.showLoading();
                        // A null bean leads to no view call beyond showLoading.
                        if (zyOrderRefundMain != null){
                            view.showRefund(zyOrderRefundMain,3);
                        }

                    }
                }));

    }

    /**
     * Sends the bank branch, name, province, CNAPS code and refund account to
     * "Order.OrderInfo.EditRefundSingle". The argument order differs from the order of the puts:
     * tableId is the last parameter but the second key. Callers must follow the parameter list,
     * for example submitRefund(orderId, branch, bank, province, cnaps, account, tableId).
     */
    @Override
    public void submitRefund(String orderId, String bankBranch, String bankName, String bankProvince, String cnapsCode, String refundAccount, String tableId) {
        view.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("orderId", orderId);
        requestParams.put("tableId", tableId);
        requestParams.put("bankBranch", bankBranch);
        requestParams.put("bankName", bankName);
        requestParams.put("bankProvince", bankProvince);
        requestParams.put("refundAccount", refundAccount);
        requestParams.put("cnapsCode", cnapsCode);
        requestParams.put("AppId", 2106);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        // The signature covers every bank field, so each one, including an empty cnapsCode, takes
        // part in the signed set.
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrderRefund(
                        "Order.OrderInfo.EditRefundSingle",
                        "1",
                        sign
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<OrderRefundBeen>>() {
                    @Override
                    public void onError(String message) {
                        view.showError(message);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<OrderRefundBeen> zyOrderRefundMain) {
                        view.showLoading();
                        // Tagged 2 so the view can tell a submit reply apart from a detail reply
                        // (3) and a status reply (1).
                        if (zyOrderRefundMain != null){
                            view.showRefund(zyOrderRefundMain,2);
                        }

                    }
                }));

    }

    /**
     * Queries "Order.OrderInfo.GetRefundSingle". The second argument is sent as subOrderId even
     * though the parameter is named tableId, so the caller must pass the value the server expects
     * under subOrderId.
     */
    @Override
    public void loadRefundStatus(String orderId,String tableId) {
        //页面显示Loading
        view.hideLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("orderId", orderId);
        requestParams.put("subOrderId", tableId);
        requestParams.put("AppId", 2106);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrderRefund(
                        "Order.OrderInfo.GetRefundSingle",
                        "1",
                        sign
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<OrderRefundBeen>>() {
                    @Override
                    public void onError(String message) {
                        view.showError(message);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<OrderRefundBeen> zyOrderRefundMain) {
                        view.showLoading();
                        if (zyOrderRefundMain != null){
                            // Tagged 1 so the view treats this reply as a status.
                            view.showRefund(zyOrderRefundMain,1);
                        }

                    }
                }));

    }


}
