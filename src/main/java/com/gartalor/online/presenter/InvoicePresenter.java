/*
 * Fetches electronic invoice data for an order in two ways. loadInvoiceInfo sends the order as an
 * encoded multipart part through the upload Retrofit instance and reports back a list.
 * loadInvoiceHistory signs the auth key, group id, an optional OrderId, TimeStamp and AppId, and
 * asks "Common.InvoiceSingle.InvoiceHistoryV2" for data in "json" format. Both methods show
 * loading first and route replies to showError, showMessage or a show method for the result.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYInvoiceElecHistoryBean;
import com.gartalor.online.been.ZYInvoiceElecResultBean;
import com.gartalor.online.contract.InvoiceHistoryContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.ParamEncoder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.Map;

public class InvoicePresenter implements InvoiceHistoryContract.Presenter{

    private InvoiceHistoryContract.View2 view;


    public InvoicePresenter(InvoiceHistoryContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadInvoiceInfo(String order) {
        view.showLoading();
        // The order value goes through ParamEncoder.encode before it becomes the single "order"
        // part, so the server receives the encoded form, not the raw string.
        Map maps = MultipartBuilder.getInstance()
                .addPart("order", ParamEncoder.encode(order))
                .getParts();

        // the raw map leaves the chain untyped, so the result of as() is cast back
        ((com.uber.autodispose.ObservableSubscribeProxy) RetrofitClient.getUploadRetrofit().create(ApiService.class)
                .uploadInvoiceElecQuery(
                        maps
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view))))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYInvoiceElecResultBean>() {
                    @Override
                    public void onError(String message) {
                        view.hideLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(ZYInvoiceElecResultBean zyInvoiceElectronic) {
                        // An error needs all three conditions: a non-empty result, a result equal
                        // to "error", and a non-empty errorMsg. A result of "error" with an empty
                        // errorMsg falls to the else branch instead. There the list reaches
                        // showInvoiceList only when it is non-null.
                        if (!TextUtils.isEmpty(zyInvoiceElectronic.getResult()) && TextUtils.equals(zyInvoiceElectronic.getResult(),"error") && !TextUtils.isEmpty(zyInvoiceElectronic.getErrorMsg())){
                            view.hideLoading();
                            view.showError(zyInvoiceElectronic.getErrorMsg());
                        }else {
                            view.hideLoading();
                            if (zyInvoiceElectronic.getList() != null){
                                view.showInvoiceList(zyInvoiceElectronic.getList());
                            }
                        }

                    }
                }));
    }

    @Override
    public void loadInvoiceHistory(String orderId) {
        //页面显示Loading
        view.showLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        // OrderId is optional. For a null or "" orderId the key is left out entirely, not sent
        // empty, so the signed set has one field fewer.
        if (!TextUtils.isEmpty(orderId)){
            requestParams.put("OrderId", orderId);
        }
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);

        String sign = requestParams.sign(requestParams);


        // Unlike the other signed calls, this one passes "json" and the int 1 ahead of the
        // signature.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchInvoiceElecHistory(
                        "Common.InvoiceSingle.InvoiceHistoryV2",
                        "json",
                        1,
                        sign
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYInvoiceElecHistoryBean>() {
                    @Override
                    public void onError(String message) {
                        view.hideLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(ZYInvoiceElecHistoryBean zyInvoiceElectronicHistoryMain) {
                        view.hideLoading();
                        // Checks run in order. errCode "100" sends errMsg to showMessage.
                        // Otherwise, a non-empty errMsg goes to showError. Everything else goes to
                        // showInvoiceHistory, which can receive null, because a null bean fails
                        // both earlier tests.
                        if (zyInvoiceElectronicHistoryMain != null && zyInvoiceElectronicHistoryMain.getErrCode() != null && zyInvoiceElectronicHistoryMain.getErrCode().equals("100")){
                            view.showMessage(zyInvoiceElectronicHistoryMain.getErrMsg());
                        }else if (zyInvoiceElectronicHistoryMain != null && zyInvoiceElectronicHistoryMain.getErrMsg() != null && !TextUtils.isEmpty(zyInvoiceElectronicHistoryMain.getErrMsg())){
                            view.showError(zyInvoiceElectronicHistoryMain.getErrMsg());
                        }else {
                            view.showInvoiceHistory(zyInvoiceElectronicHistoryMain);
                        }

                    }
                }));

    }


}
