/*
 * Fetches voucher data for checkout: the vouchers tied to one order, and the price for a coupon
 * code. Both methods build the same credential, TimeStamp and AppId parameters plus one lookup
 * field, sign them and subscribe through the view's lifecycle. They map the reply with one shared
 * rule: errCode "100" goes to showError, a non-empty errMsg goes to showToast, and anything else
 * goes to the view's show method.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.YouHuiQuanBean;
import com.gartalor.online.been.ZYOrderDaiJinQuan;
import com.gartalor.online.contract.DaiJinQuanContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class OrderCouponPresenter implements DaiJinQuanContract.Presenter {
    private DaiJinQuanContract.View2 view;
    /**
     * Fixed at construction and sent as oid on every requestDaiJinQuan call; requestYouHuiQuan
     * does not use it.
     */
    private String orderId;

    public OrderCouponPresenter(String orderId,DaiJinQuanContract.View2 view){
        this.view=view;
        this.orderId=orderId;
    }


    /**
     * Unlike the list presenters, this passes the bean to showDaiJinQuan with no null check on its
     * contents, so the view must handle empty data.
     */
    @Override
    public void requestDaiJinQuan() {
        view.showLoading();
        RequestParams requestParams = new RequestParams();

        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId",AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("oid",orderId);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        requestParams.put("AppId", 2106);
        // sign runs after the last put, and its string is all that fetchOrderDaiJinQuan receives
        // of these parameters.
        String sign=requestParams.sign(requestParams);

        RetrofitClient.getInstance().create(ApiService.class).fetchOrderDaiJinQuan("Android.Users.GetOrderQuanUseOrRecord","1",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYOrderDaiJinQuan>() {
                    @Override
                    public void onError(String message) {
                        view.hideLoading();
                        // Both methods handle failure the same way: they clear loading and show
                        // the message as a toast.
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYOrderDaiJinQuan bean) {
                        view.hideLoading();
                        if(bean.getErrCode()!=null&&bean.getErrCode().equals("100")){
                            view.showError(bean.getErrMsg());
                        }else {
                            if(bean.getErrMsg()!=null&&!TextUtils.isEmpty(bean.getErrMsg())){
                                view.showToast(bean.getErrMsg());
                            }else {
                                view.showDaiJinQuan(bean);
                            }
                        }
                    }
                }));
    }

    @Override
    public void requestYouHuiQuan(String code) {
        view.showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId",AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("YouHuiQuanCode",code);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        requestParams.put("AppId", 2106);
        String sign=requestParams.sign(requestParams);

        RetrofitClient.getInstance().create(ApiService.class).fetchYouHuiQuan("Common.Users.GetYouHuiQuanPrice","1",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<YouHuiQuanBean>() {
                    @Override
                    public void onError(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(YouHuiQuanBean bean) {
                        view.hideLoading();
                        if(bean.getErrCode()!=null&&bean.getErrCode().equals("100")){
                            view.showError(bean.getErrMsg());
                        }else {
                            // A reply whose errCode is not "100" but that carries a message is
                            // shown as a toast, and showYouHuiQuan is skipped.
                            if(bean.getErrMsg()!=null&&!TextUtils.isEmpty(bean.getErrMsg())){
                                view.showToast(bean.getErrMsg());
                            }else {
                                view.showYouHuiQuan(bean);
                            }
                        }
                    }
                }));
    }
}
