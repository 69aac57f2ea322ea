/*
 * Looks up the tracking record for a courier number and passes the reply to the view.
 * loadInvoiceExpress signs the stored auth key and group id together with the number, the courier
 * name and a timestamp, and calls fetchInvoiceExpress. It then picks a view method from the
 * reply's error code, message and result data.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYInvoiceExpressBean;
import com.gartalor.online.contract.InvoiceExpressContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class InvoiceExpressPresenter implements InvoiceExpressContract.Presenter {
    /**
     * Also cast to LifecycleOwner to scope the request, so the view must implement it.
     */
    private InvoiceExpressContract.View2 view;

    public InvoiceExpressPresenter(InvoiceExpressContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadInvoiceExpress(String number, String kuaidiEnName) {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        // number and kuaidiEnName are signed as given; nothing here checks them for null or empty.
        params.putString("KuaiDiDanHao", number);
        params.putString("KuaiDi", kuaidiEnName);
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchInvoiceExpress(
                        "Android.WangXiaoV2.SelectKuaiDi",
                        "json",
                        1,
                        sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYInvoiceExpressBean>() {
                    @Override
                    public void onFailure(String message) {
                        view.hideLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(ZYInvoiceExpressBean data) {
                        view.hideLoading();
                        // The order matters. errCode "100" shows a notice. Any other non-empty
                        // errMsg is shown as an error whatever its code, unlike the address
                        // replies, which also test for "0". Only a reply with no message and
                        // non-empty result data reaches showInvoiceExpress. A reply with empty
                        // result data and no message leaves the view unchanged.
                        if (data.getErrCode() != null && data.getErrCode().equals("100")) {
                            view.showMessage(data.getErrMsg());
                        } else if (data.getErrMsg() != null && !TextUtils.isEmpty(data.getErrMsg())) {
                            view.showError(data.getErrMsg());
                        } else if (!TextUtils.isEmpty(data.getResultData())) {
                            view.showInvoiceExpress(data);
                        }
                    }
                }));
    }
}
