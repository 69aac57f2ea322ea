/*
 * Fetches order lists and invoice prices for an invoice screen and pushes the results to a view.
 * Each public method builds a signed parameter set from the stored user credentials and sends it
 * through a Retrofit service. The reply arrives on the main thread at one callback, which routes
 * it to showError, showToast or a display method. The view is cast to LifecycleOwner so
 * AutoDispose ties every request to its lifecycle, and a view that is not a LifecycleOwner fails
 * at that cast with ClassCastException. The state given to the constructor is used only by
 * loadInvoiceTitles.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYInvoicePrise;
import com.gartalor.online.contract.InvoiceOrderContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OrderInvoicePresenter implements InvoiceOrderContract.Model {

    /**
     * Order state sent by loadInvoiceTitles; it is fixed for the life of the presenter, so a
     * different state needs a new presenter.
     */
    private int state;
    private InvoiceOrderContract.View2 view;

    public OrderInvoicePresenter(int state, InvoiceOrderContract.View2 view) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void loadInvoiceTitles() {
        // Every method calls hideLoading before the request and showLoading in both callbacks, so
        // the view sees the pair around each call whatever the outcome.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("state", state);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // Every field must be put before sign is called, because the signed string is what the
        // request carries along with the method name and version.
        String sign = params.sign(params);
        // Replies are observed on the Android main thread, so the callbacks may touch the view
        // directly. AutoDispose drops them once the view's lifecycle ends.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrders("Order.OrderInfo.GetOrderList", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.<ZYBaseHttpObjectBean<List<OrderBeen>>>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<OrderBeen>>>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<OrderBeen>> been) {
                        view.showLoading();
                        // An error code of "100" takes priority: showError gets the message and no
                        // toast or data follows. For example, code "100" with message "x" gives
                        // only showError("x").
                        if (been.getErrCode() != null && been.getErrCode().equals("100")) {
                            view.showError(been.getErrMsg());
                            return;
                        }
                        // Any other non-empty message is treated as a failure and shown as a
                        // toast. Orders reach the view only when the message is null or empty,
                        // whatever the error code.
                        if (been.getErrMsg() != null && !TextUtils.isEmpty(been.getErrMsg())) {
                            view.showToast(been.getErrMsg());
                        } else {
                            view.showOrders(been.getResultData());
                        }
                    }
                }));
    }

    @Override
    public void loadInvoiceDetail(String orderData) {
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // The caller's order string is passed unchanged, and this request does not include state.
        params.put("OrderData", orderData);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String sign = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchInvoicePrise("Common.InvoiceSingle.KaiPiaoCashNew", "json", 1, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.<ZYInvoicePrise>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYInvoicePrise>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYInvoicePrise been) {
                        view.showLoading();
                        // A null reply ends here after showLoading, so the view gets neither a
                        // toast nor a price.
                        if (been == null) return;
                        if (been.getErrCode() != null && been.getErrCode().equals("100")) {
                            view.showError(been.getErrMsg());
                            return;
                        }
                        if (been.getErrMsg() != null && !TextUtils.isEmpty(been.getErrMsg())) {
                            view.showToast(been.getErrMsg());
                        } else {
                            view.showInvoicePrise(been);
                        }
                    }
                }));
    }

    @Override
    public void loadInvoiceCount(int state) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("state", state);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String sign = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrders("Common.InvoiceSingle.GetInvoiceSingleManage", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.<ZYBaseHttpObjectBean<List<OrderBeen>>>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<OrderBeen>>>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<OrderBeen>> been) {
                        view.showLoading();
                        if (been.getErrCode() != null && been.getErrCode().equals("100")) {
                            view.showError(been.getErrMsg());
                            return;
                        }
                        if (been.getErrMsg() != null && !TextUtils.isEmpty(been.getErrMsg())) {
                            view.showToast(been.getErrMsg());
                        } else
                            view.showOrders(been.getResultData());
                    }
                }));

    }
}
