/*
 * Loads a user's coupon page and the vouchers that apply to one product, then passes the results
 * to the View2 given at construction. Both methods build a RequestParams and show loading. They
 * then register the "base" domain with RetrofitUrlManager and send a signed JSON body through
 * ApiService, tying the subscription to the view's lifecycle. Each callback hides loading first
 * and then checks the bean's code: 0 goes to a show method, and any other value goes to showError
 * with the bean's message. The view must also be a LifecycleOwner, because each request casts it
 * to one.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonArray;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.CouponsOrderBean;
import com.gartalor.online.been.MyCouponsBean;
import com.gartalor.online.contract.CouponContract2;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class CouponPresenter2 implements CouponContract2.Presenter {

    private CouponContract2.View2 view;

    public CouponPresenter2(CouponContract2.View2 view) {
        this.view = view;
    }

    @Override
    public void requestCoupons(int current, int status) {
        // pageSize is fixed at 10, and current and status are passed through unchanged, so the
        // caller does the page counting and decides what each status value means.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", AppPreferences.getGroupId());
        requestParams.put("currentPage", current);
        requestParams.put("pageSize", 10);
        requestParams.put("status", status);

        view.hideLoading();

        // The "base" domain is registered just before the service is built, so this request uses
        // that host whatever another caller last stored under the same key.
        RetrofitUrlManager.getInstance().putDomain("base", AppPreferences.getServiceUrl("service_url", "https://service.example/"));
        // This endpoint is signed with signJson, while requestCouponCode uses signJsonAlt. Keep
        // each endpoint paired with its own signing method when changing either one.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchMyCoupons(requestParams.signJson(requestParams))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<MyCouponsBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(MyCouponsBean bean) {
                        view.showLoading();
                        // Code 0 is the only success case. A bean with code 1 and any msg ends at
                        // showError, even if it also carries data.
                        if (bean.getCode() == 0){
                            view.showMyCoupons(bean);
                        }else {
                            view.showError(bean.getMsg());
                        }

                    }
                }));
    }

    @Override
    public void requestCouponCode(String id) {
        RequestParams requestParams = new RequestParams();
        // The single id is wrapped in a one-element JSON array because productIds is sent as a
        // list, so an id "42" goes out as ["42"].
        JsonArray jsonElements = new JsonArray();
        jsonElements.add(id);
        requestParams.put("userId", AppPreferences.getGroupId());
        requestParams.putArray("productIds",jsonElements);

        view.hideLoading();

        RetrofitUrlManager.getInstance().putDomain("base", AppPreferences.getServiceUrl("service_url", "https://service.example/"));
        // Uses signJsonAlt, not the signJson used for the coupon page.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrderConfirmVouchers(requestParams.signJsonAlt(requestParams))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<CouponsOrderBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(CouponsOrderBean bean) {
                        view.showLoading();
                        if (bean.getCode() == 0){
                            // Only getData() reaches the view here, whereas showMyCoupons receives
                            // the whole bean.
                            view.showCouponOrder(bean.getData());
                        }else {
                            view.showError(bean.getMsg());
                        }
                    }
                }));
    }
}
