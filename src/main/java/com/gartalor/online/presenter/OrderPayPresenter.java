/*
 * Drives payment for one order and reports each reply to an OrderPayAliContract.View2. It can
 * fetch the order's pay information, list HuaBei stage options for a chosen amount, and obtain the
 * Alipay key string. Each method signs the stored auth key, group id, a fixed AppId and
 * call-specific fields into one sign string, and passes the current millisecond time as a separate
 * argument. Replies share one rule set: a null body shows "暂无数据" as an error, and a Result of
 * "false" shows ErrMsg as a message when ErrCode is "100" and as an error otherwise. Anything else
 * goes to the view.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderNewPayBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYOrderAliPayHuaBeiStageBeen;
import com.gartalor.online.been.ZYOrderPayAliInfo;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.contract.OrderPayAliContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;

public class OrderPayPresenter implements OrderPayAliContract.Presenter {

    OrderPayAliContract.View2 view;
    /**
     * The order this presenter was created for. payOrder and payWithAli always send it.
     * selectHuaBeiStage sends its own orderId parameter instead, which hides this field inside
     * that method.
     */
    private String orderId;

    public OrderPayPresenter(OrderPayAliContract.View2 view,String orderId) {
        this.view = view;
        this.orderId = orderId;
    }

    //进行支付
    @Override
    public void payOrder(String paymentTradeRecordId, String aggregatePay) {
        // Sends paymentTradeRecordId and aggregatePay with the stored orderId to
        // Order.OrderInfo.GetAppPay. Only the reply's ResultData, an OrderNewPayBeen, is passed to
        // showOrderPay.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        params.putString("OrderId", orderId);
        params.putString("paymentTradeRecordId", paymentTradeRecordId);
        params.putString("aggregatePay",aggregatePay);
        // All the fields put above are carried only by this sign, because the endpoint call
        // receives just the method name, version, timestamp and sign.
        String sign = params.encode(params);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrderNewPay("Order.OrderInfo.GetAppPay", "1", String.valueOf(System.currentTimeMillis()), sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<OrderNewPayBeen>>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    // Failure is recognised only when Result is exactly "false"; any other value,
                    // including null, counts as success, so showOrderPay can receive a null
                    // ResultData. For example, Result "false" with ErrCode "100" calls
                    // showMessage. Result "false" with ErrCode "300" calls showError. Result
                    // "true" calls showOrderPay(ResultData).
                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<OrderNewPayBeen> zyOrderPayAliInfo) {
                        view.showLoading();
                        if (zyOrderPayAliInfo != null) {
                            if ("false".equals(zyOrderPayAliInfo.getResult())) { //请求失败
                                if ("100".equals(zyOrderPayAliInfo.getErrCode())) {
                                    view.showMessage(zyOrderPayAliInfo.getErrMsg());
                                } else {
                                    view.showError(zyOrderPayAliInfo.getErrMsg());
                                }
                            } else {
                                view.showOrderPay(zyOrderPayAliInfo.getResultData());
                            }
                        } else {
                            view.showError("暂无数据");
                        }
                    }
                }));
    }

    /**
     * 根据选择的花贝分期金额和（优惠券Id） 获取 花贝分期期数列表
     * @param orderId
     * @param daiJinQuan
     * @param youHuiQuanId
     */
    @Override
    public void selectHuaBeiStage(String orderId, String daiJinQuan, String youHuiQuanId) {
        // Here the orderId argument, not the field, is sent as OrderId, so a caller can ask about
        // a different order than the one the presenter was built with.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        params.putString("OrderId", orderId);
        params.putString("YouHuiQuanId", youHuiQuanId);
        // At most one of YouHuiQuanId and DaiJinQuan is sent as something other than "0". When
        // youHuiQuanId is "0", daiJinQuan is sent unchanged; otherwise DaiJinQuan is forced to
        // "0". For example, ("0", "50") sends DaiJinQuan "50", while ("12", "50") sends DaiJinQuan
        // "0". youHuiQuanId must not be null, because equals is called on it.
        if (youHuiQuanId.equals("0")) {
            params.putString("DaiJinQuan", daiJinQuan);
        } else {
            params.putString("DaiJinQuan", "0");
        }
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrderAliPayHuaBeiStages("Common.AppPay.GetHuaBaiFenQiList", "1", String.valueOf(System.currentTimeMillis()), sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<ZYOrderAliPayHuaBeiStageBeen>>>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    // The stage list in ResultData goes to showHuaBeiStages as is; a null or empty
                    // list is not checked here.
                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<ZYOrderAliPayHuaBeiStageBeen>> zyOrderPayAliInfo) {
                        view.showLoading();
                        if (zyOrderPayAliInfo != null) {
                            if ("false".equals(zyOrderPayAliInfo.getResult())) { //请求失败
                                if ("100".equals(zyOrderPayAliInfo.getErrCode())) {
                                    view.showMessage(zyOrderPayAliInfo.getErrMsg());
                                } else {
                                    view.showError(zyOrderPayAliInfo.getErrMsg());
                                }
                            } else {
                                view.showHuaBeiStages(zyOrderPayAliInfo.getResultData());
                            }
                        } else {
                            view.showError("暂无数据");
                        }
                    }
                }));
    }

    /**
     * 调用支付的接口
     * @param daiJinQuan
     * @param youHuiQuanId
     * @param typeId
     * @param fenQi
     */
    @Override

    public void payWithAli(String daiJinQuan, String youHuiQuanId, String typeId, String fenQi) {
        // Sends TypeId and FenQi together with the same OrderId, YouHuiQuanId and DaiJinQuan set
        // used for the stage list, taking OrderId from the field, to
        // Common.AppPay.GetAliPayKeyString.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        params.putString("OrderId", orderId);
        params.putString("TypeId", typeId);
        params.putString("FenQi", fenQi);
        params.putString("YouHuiQuanId", youHuiQuanId);
        // Same DaiJinQuan rule as selectHuaBeiStage, so for equal inputs the stage request and the
        // payment request carry the same DaiJinQuan value; a null youHuiQuanId throws here too.
        if (youHuiQuanId.equals("0")) {
            params.putString("DaiJinQuan", daiJinQuan);
        } else {
            params.putString("DaiJinQuan", "0");
        }
        String sign = params.encode(params);


        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchOrderPayAliInfo("Common.AppPay.GetAliPayKeyString", "1", String.valueOf(System.currentTimeMillis()), sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYOrderPayAliInfo>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    // Unlike payOrder, this handler passes the whole ZYOrderPayAliInfo reply to
                    // showAliPayInfo, not just its ResultData.
                    @Override
                    public void onSuccess(ZYOrderPayAliInfo zyOrderPayAliInfo) {
                        view.showLoading();
                        if (zyOrderPayAliInfo != null) {
                            if ("false".equals(zyOrderPayAliInfo.getResult())) { //请求失败
                                if ("100".equals(zyOrderPayAliInfo.getErrCode())) {
                                    view.showMessage(zyOrderPayAliInfo.getErrMsg());
                                } else {
                                    view.showError(zyOrderPayAliInfo.getErrMsg());
                                }
                            } else {
                                view.showAliPayInfo(zyOrderPayAliInfo);
                            }
                        } else {
                            view.showError("暂无数据");
                        }
                    }
                }));
    }
}
