/*
 * Loads the signed-in user's voucher list and hands it to the coupon view. loadCoupons sends only
 * the stored credentials, a TimeStamp and AppId, signed into one string. The view must also be a
 * LifecycleOwner because it is cast when subscribing.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYDaiJinQuan;
import com.gartalor.online.contract.CouponContract3;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class DaiJinQuanPresenter implements CouponContract3.CouponPresenter {
    private CouponContract3.CouponView view;

    public DaiJinQuanPresenter(CouponContract3.CouponView view){
        this.view=view;
    }

    /**
     * Each call starts a new request and nothing blocks overlapping calls, so the view can receive
     * several showLoading and hideLoading pairs.
     */
    @Override
    public void loadCoupons() {
        view.hideLoading();
        RequestParams requestParams = new RequestParams();

        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId",AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        requestParams.put("AppId", 2106);
        // All puts come before sign, because its result is the only form in which the parameters
        // reach fetchDaiJinQuan.
        String sign=requestParams.sign(requestParams);
        RetrofitClient.getInstance().create(ApiService.class).fetchDaiJinQuan("Android.Users.GetDaiJinQuanList","1",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner)view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYDaiJinQuan>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYDaiJinQuan bean) {
                        view.showLoading();
                        // The branches run in order: errCode "100" goes to showError, then any
                        // non-empty errMsg goes to a toast, then the list; a reply with neither
                        // and a null detail list shows nothing further.
                        if(bean.geterrCode()!=null&&bean.geterrCode().equals("100")){
                            view.showError(bean.geterrMsg());
                        }else {
                            if(bean.geterrMsg()!=null&&!TextUtils.isEmpty(bean.geterrMsg())){
                                view.showToast(bean.geterrMsg());
                            }else {
                                if(bean.getDetailList()!=null){
                                    view.onCouponsLoaded(bean);
                                }
                            }
                        }
                    }
                }));
    }



}
