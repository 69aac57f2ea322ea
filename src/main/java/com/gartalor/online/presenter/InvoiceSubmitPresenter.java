/*
 * Drives two invoice requests: a lookup of tax details for an invoice title and tax number, and
 * the submission of an invoice request for a set of orders. Each method builds a RequestParams map
 * from the stored auth key and group id plus its own arguments, stamps it with the current time in
 * milliseconds, reduces it to a sign string and sends only that string, with a method name,
 * through an ApiService from RetrofitClient. Results are observed on the main thread and handed to
 * the View2 given at construction. That view must also be a LifecycleOwner, because AutoDispose
 * ties each subscription to its lifecycle.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.InvoiceShuiHaoInfoBean;
import com.gartalor.online.been.ZYInvoiceElecBean;
import com.gartalor.online.contract.InvoiceShuiHaoContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InvoiceSubmitPresenter implements InvoiceShuiHaoContract.Presenter {
    /**
     * Receives every result and is cast to LifecycleOwner on each call, so an implementation that
     * is not one fails with a ClassCastException as soon as a request is built.
     */
    private InvoiceShuiHaoContract.View2 view;

    public InvoiceSubmitPresenter(InvoiceShuiHaoContract.View2 view) {
        this.view = view;
    }


    @Override
    public void loadShuiHaoInfo(String abType, String title, String taxNo) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey())
                .put("UserGroupId", AppPreferences.getGroupId())
                .put("txt_Type", abType);

        // The title goes under a key chosen by abType: "2" sends it as txt_TaiTouAll, and any
        // other value, null included, sends it as txt_TaiTou, since TextUtils.equals(null, "2") is
        // false.
        if(TextUtils.equals(abType, "2")) {
            requestParams.put("txt_TaiTouAll", title);
        } else {
            requestParams.put("txt_TaiTou", title);
        }
        requestParams.put("txt_ShuiHao",  taxNo)
                .put("TimeStamp", String.valueOf(System.currentTimeMillis()))
                .putInt("AppId", 2106);
        // Every field, the TimeStamp included, is put before this line, because the API call
        // receives only the returned string and never the map itself.
        String sign =  requestParams.sign(requestParams);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Observing on the main thread lets the callbacks call the view directly, and the
        // lifecycle-bound AutoDispose scope drops the subscription when the view's lifecycle ends,
        // so no callback reaches a finished screen.
        apiService.fetchInvoiceTaxInfo("Android.WangXiaoV2.InvoiceShuiHaoXinXi", "json", 1, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<InvoiceShuiHaoInfoBean>() {
                    @Override
                    public void onSuccess(InvoiceShuiHaoInfoBean bean) {
                        // Only a non-null bean is shown; for null the view is left as it was.
                        if(bean != null) {
                            view.showShuiHaoInfo(bean);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }));
    }

    @Override
    public void submitInvoice( int orderCategory, String oldOrderIds, String newOrderIds,
                               String totalPrice, String invoiceHeader, String taxNo,
                               String email, String commentPhone, String commentAddress,
                               String bankName, String bankAccount) {
        // Loading is shown before the request; the failure path below hides it again before
        // showing the message.
        view.showLoading();
        RequestParams requestParams = new RequestParams();
        // PackageSite, ExamID, PackageIndex and BeiZhu always go out as empty strings, and Mobile
        // comes from stored preferences rather than from commentPhone, so both numbers travel in
        // one request.
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey())
                .put("UserGroupId", AppPreferences.getGroupId())
                .put("PackageSite", "")
                .put("ExamID", "")
                .put("PackageIndex", "")
                .putInt("faPiaoLeiXing", orderCategory)
                .put("faPiaoCash",  totalPrice)
                .put("OldOrderList", oldOrderIds)
                .put("NewOrderList", newOrderIds)
                .put("faPiaoShuiHao", taxNo)
                .put("faPiaoEmail", email)
                .put("commPhone", commentPhone)
                .put("Mobile", AppPreferences.getMobile())
                .put("commAddress", commentAddress)
                .put("BeiZhu", "")
                .put("kaiHuHangName", bankName)
                .put("kaiHuHangNumber", bankAccount)
                .put("faPiaoTaiTou", invoiceHeader)
                .put("TimeStamp", String.valueOf(System.currentTimeMillis()))
                .putInt("AppId", 2106);
        String sign =  requestParams.sign(requestParams);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The reply is parsed as ZYInvoiceElecBean, the same type InvoiceElecPresenter uses for
        // its own submission, and whatever bean is delivered goes straight to showInvoiceInfo
        // without a check.
        apiService.fetchInvoiceElec("Common.InvoiceSingle.FaPiaoInsertNew3", "json", 1, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYInvoiceElecBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYInvoiceElecBean bean) {
                        view.showInvoiceInfo(bean);
                    }
                }));
    }
}
