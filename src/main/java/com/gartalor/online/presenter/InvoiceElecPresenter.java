/*
 * Runs the electronic-invoice flow against two backends. Order lookups and issued-invoice queries
 * go as multipart parts to the service from getInvoiceRetrofit, while invoice insertion and the
 * final update go as signed parameter maps through getRetrofit. loadInvoiceInfo fetches data for
 * the given exam ids, submitInvoice records a request, loadInvoiceResult queries the issued
 * invoice by order id, and issueInvoice writes the returned invoice fields back. Every reply is
 * observed on the main thread under the view's lifecycle scope. Each path ends either in a
 * specific show call or in showInvoiceResult(null) when the reply carries nothing usable.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYInvoiceElecBean;
import com.gartalor.online.been.ZYInvoiceElecResultBean;
import com.gartalor.online.been.ZYInvoiceElecSuccessBean;
import com.gartalor.online.been.ZYInvoiceElecSuccessResultBean;
import com.gartalor.online.contract.InvoiceElecContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.ParamEncoder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

public class InvoiceElecPresenter implements InvoiceElecContract.Presenter {

    /**
     * Every callback dereferences this view and each request casts it to LifecycleOwner, so it
     * must be both a View2 and a lifecycle owner.
     */
    private InvoiceElecContract.View2 view;

    public InvoiceElecPresenter(InvoiceElecContract.View2 view) {
        this.view = view;
    }
    @Override
    public void loadInvoiceInfo(String examIds) {
        view.showLoading();

        // The exam ids travel as a single multipart part named order, passed through
        // ParamEncoder.encode first; no auth key or sign is attached to this request.
        Map<String, RequestBody> fileBody = MultipartBuilder.getInstance()
                 .addPart("order", ParamEncoder.encode(examIds))
                 .getParts();
        ApiService apiService = RetrofitClient.getInvoiceRetrofit().create(ApiService.class);
        apiService.uploadInvoiceElecQuery(fileBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYInvoiceElecResultBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYInvoiceElecResultBean bean) {
                        // A result of "error" counts only when an error message is also present,
                        // and then, as with a missing list, the view gets showInvoiceResult(null).
                        // E.g. a result of "error" with an empty errorMsg and a non-null list
                        // still shows the list.
                        if(!TextUtils.isEmpty(bean.getResult()) && TextUtils.equals(bean.getResult(), "error") && !TextUtils.isEmpty(bean.getErrorMsg())) {
                            view.hideLoading();
                            view.showInvoiceResult(null);
                        } else if(bean.getList() != null) {
                            // Loading is not hidden on this path; only the two fallback branches
                            // call hideLoading.
                            view.showInvoiceList(bean.getList());
                        } else {
                            view.hideLoading();
                            view.showInvoiceResult(null);
                        }
                    }
                }));
    }

    @Override
    public void submitInvoice(int abType, String orderList, String invoicePrice, String title, String taxNo, String email,
                              String phone, String address, String bankName, String bankAccount) {
        view.showLoading();
        RequestParams requestParams = new RequestParams();
        // InvoiceObject carries abType as an int, OrderId gets the whole orderList string, and
        // BeiZhu is always empty.
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey())
                 .put("UserGroupId", AppPreferences.getGroupId())
                 .putInt("InvoiceObject", abType)
                 .put("InvoicePrice", invoicePrice)
                 .put("OrderId", orderList)
                 .put("NaiShuiRenShiBieHao", taxNo)
                 .put("Email", email)
                 .put("Mobile", phone)
                 .put("KaiHuHangZhangHao", bankAccount)
                 .put("FaPiaoTaiTou", title)
                 .put("CommentAddress", address)
                 .put("KaiHuHang", bankName)
                 .put("BeiZhu", "")
                 .put("TimeStamp", String.valueOf(System.currentTimeMillis()))
                 .putInt("AppId", 2106);
        String sign =  requestParams.sign(requestParams);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchInvoiceElec("Android.WangXiaoV2.GetInsertInvoice", "json", 1, sign)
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
                        // A null bean or missing ResultData ends the flow with
                        // showInvoiceResult(null) before any error field is read.
                        if(bean == null || bean.getResultData() == null) {
                            view.hideLoading();
                            view.showInvoiceResult(null);
                            return;
                        }

                        // An errCode of "100" takes priority and goes to showMessage. Otherwise
                        // any non-empty errMsg counts as a failure: it is shown with showError and
                        // followed by showInvoiceResult(null). Only a reply with neither reaches
                        // showInvoiceInfo, e.g. errCode "0", an empty errMsg and ResultData
                        // present.
                        if(bean.getErrCode() != null && bean.getErrCode().equals("100")) {
                            view.hideLoading();
                            view.showMessage(bean.getErrMsg());
                        } else if(bean.getErrMsg() != null && !TextUtils.isEmpty(bean.getErrMsg())) {
                            view.hideLoading();
                            view.showError(bean.getErrMsg());
                            view.showInvoiceResult(null);
                        } else if(bean.getResultData() != null){
                            view.showInvoiceInfo(bean);
                        }
                    }
                }));
    }

    @Override
    public void loadInvoiceResult(String orderId) {
        RequestParams requestParams = new RequestParams();
        // Same multipart shape as loadInvoiceInfo: the order id is encoded into a part named order
        // and sent without a sign.
        Map<String, RequestBody> fileBody = MultipartBuilder.getInstance()
                .addPart("order", ParamEncoder.encode(orderId))
                .getParts();
        ApiService apiService = RetrofitClient.getInvoiceRetrofit().create(ApiService.class);
        apiService.uploadInvoiceElecSuccess(fileBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYInvoiceElecSuccessBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYInvoiceElecSuccessBean bean) {
                        // An empty or null Fpqqlsh is the only failure test here. Any non-empty
                        // value leads to showInvoiceSuccess, after a non-empty message, if
                        // present, has first gone to showError.
                        if(TextUtils.isEmpty(bean.getFpqqlsh())) {
                            view.hideLoading();
                            view.showInvoiceResult(null);
                        } else {
                            if(!TextUtils.isEmpty(bean.getMessage()))
                                view.showError(bean.getMessage());

                            view.showInvoiceSuccess(bean);
                        }
                    }
                }));
    }

    @Override
    public void issueInvoice(String tableId, String InvoiceStatus, String InvoiceFpqqlsh, String InvoiceID, String InvoiceDate,
                             String PingZhengUrl, String FaPiaoImagesUrl, String BeiZhu, String c_fpdm, String c_fphm) {
        view.showLoading();
        RequestParams requestParams = new RequestParams();
        // Fields from the issued invoice, such as InvoiceFpqqlsh, c_fpdm and c_fphm, are sent back
        // as given, together with the record's TableId.
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey())
                .put("UserGroupId", AppPreferences.getGroupId())
                .put("TableId", tableId)
                .put("InvoiceStatus", InvoiceStatus)
                .put("BeiZhu", BeiZhu)
                .put("InvoiceFpqqlsh", InvoiceFpqqlsh)
                .put("InvoiceID", InvoiceID)
                .put("InvoiceDate", InvoiceDate)
                .put("PingZhengUrl", PingZhengUrl)
                .put("FaPiaoImagesUrl", FaPiaoImagesUrl)
                .put("c_fpdm", c_fpdm)
                .put("c_fphm", c_fphm)
                .put("TimeStamp", String.valueOf(System.currentTimeMillis()))
                .putInt("AppId", 2106);
        String sign =  requestParams.sign(requestParams);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchInvoiceElecSuccessResult("Android.WangXiaoV2.GetUpdateInvoice", "json", 1, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYInvoiceElecSuccessResultBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYInvoiceElecSuccessResultBean bean) {
                        // Loading is hidden before any branch, so every successful reply clears
                        // it. errCode "100" goes to showMessage. A non-empty errMsg passes the
                        // bean itself to showInvoiceResult, the opposite of submitInvoice, where a
                        // message leads to null; only a reply with neither gets
                        // showInvoiceResult(null).
                        view.hideLoading();
                        if(bean.getErrCode() != null && bean.getErrCode().equals("100")) {
                            view.showMessage(bean.getErrMsg());
                        } else  if( bean.getErrMsg() != null && !TextUtils.isEmpty(bean.getErrMsg())) {
                            view.showInvoiceResult(bean);
                        } else {
                            view.showInvoiceResult(null);
                        }
                    }
                }));

    }
}
