/*
 * Drives the order payment screen through three remote calls: loading order details, applying or
 * cancelling an Alipay discount, and agreeing to the order agreement. Each call builds and signs
 * RequestParams from the stored user keys, sends them through ApiService, and reports back to a
 * PaymentContract.View2 on the main thread through a subscription bound to the view's lifecycle.
 * The order id held from construction is used only by setCouponChecked; the other two methods take
 * their own orderId argument.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderAgreementBean;
import com.gartalor.online.been.ZYZhiFuBaoYouHui;
import com.gartalor.online.contract.PaymentContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OrderPresenter implements PaymentContract.Presenter {

    private PaymentContract.View2 view;
    private PaymentContract.Model model;
    /**
     * Set once by the constructor and read only by setCouponChecked; selectCoupon and
     * submitPayment shadow it with their own parameter.
     */
    private String orderId;

    public OrderPresenter(String orderId,PaymentContract.View2 view) {
        this.view = view;
        this.orderId = orderId;
    }


    @Override
    public void selectCoupon(String orderId) {
        // hideLoading is called before sending and showLoading first in each callback; all three
        // methods keep this same pairing.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey",AppPreferences.getAuthKey());
        params.put("UserGroupId",AppPreferences.getGroupId());
        params.put("OrderId",orderId);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId",2106);

        String stringParam = params.sign(params);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Fetches the order details; any response that has neither errCode "100" nor a non-empty
        // errMsg goes to showOrderAgreement, with no check that its data is present.
        apiService.fetchOrderAgreement("Common.Users.GetOrderDetails", "1",
                stringParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<OrderAgreementBean>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(OrderAgreementBean bean) {
                        view.showLoading();
                        if (bean.getErrCode()!=null && bean.getErrCode().equals("100")){
                            view.showError(bean.getErrMsg());
                        }else if(bean.getErrMsg()!=null && !TextUtils.isEmpty(bean.getErrMsg())){
                            view.showToast(bean.getErrMsg());
                        }else{
                            view.showOrderAgreement(bean);
                        }

                    }
                }));
    }

    /**
     * alipay is sent unchanged as the Alipay parameter; isAlipay is never sent and only chooses
     * how the response is handled.
     */
    @Override
    public void setCouponChecked(int alipay, boolean isAlipay) {

        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey",AppPreferences.getAuthKey());
        params.put("UserTableId",AppPreferences.getTableId());
        params.put("UserGroupId",AppPreferences.getGroupId());
        params.put("Alipay",alipay);
        params.put("OrderId",orderId);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId",2106);

        String stringParams = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchZhiFuBaoYouHui("Android.Users.ApplyOrCancelAlipay", "1",
                stringParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhiFuBaoYouHui>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYZhiFuBaoYouHui zhiFuBaoYouHui) {

                        view.showLoading();
                        // With isAlipay true, the raw response goes to showAlipayDiscount before
                        // errCode or errMsg are checked, so the view gets it even when errCode is
                        // "100". With isAlipay false, errCode "100" shows an error, a non-empty
                        // errMsg shows a toast, and otherwise showSelectedCoupon is called.
                        if (isAlipay){
                            view.showAlipayDiscount(zhiFuBaoYouHui);
                        }else if (zhiFuBaoYouHui.geterrCode()!=null && zhiFuBaoYouHui.geterrCode().equals("100")){
                            view.showError(zhiFuBaoYouHui.geterrMsg());
                        }else if (zhiFuBaoYouHui.geterrMsg()!=null && !TextUtils.isEmpty(zhiFuBaoYouHui.geterrMsg())){
                            view.showToast(zhiFuBaoYouHui.geterrMsg());
                        }else{
                            view.showSelectedCoupon(zhiFuBaoYouHui);
                        }
                    }
                }));
    }

    @Override
    public void submitPayment(String orderId,String reason) {

        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey",AppPreferences.getAuthKey());
        params.put("UserGroupId",AppPreferences.getGroupId());
        params.put("OrderId",orderId);
        // Agree is always sent as "1"; reason is sent as Prompt.
        params.put("Agree","1");
        params.put("Prompt",reason);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId",2106);

        String stringParam = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchOrderAgreement("Common.Users.AgreeOrderXieYi","1",
                stringParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<OrderAgreementBean>() {
                    // Both callbacks call showLoading; a network failure, errCode "100" or a
                    // non-empty errMsg is reported to the view, otherwise nothing more is shown.
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(OrderAgreementBean bean) {
                        view.showLoading();
                        if (bean.getErrCode()!=null && bean.getErrCode().equals("100")){
                            view.showError(bean.getErrMsg());
                        }else if(bean.getErrMsg()!=null && !TextUtils.isEmpty(bean.getErrMsg())){
                            view.showToast(bean.getErrMsg());
                        }
                    }
                }));
    }
}
