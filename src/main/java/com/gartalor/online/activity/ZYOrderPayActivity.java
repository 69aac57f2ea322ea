/*
 * Legacy payment screen for an existing order (extras "OrderId", "paymentTradeRecordId" and "cash",
 * as OrderNewPayActivity.start2 writes them): Alipay or WeChat Pay through OrderPayPresenter and the
 * SDKs. Only Alipay's resultStatus "9000" counts as paid. While shown it is NetBroadcastReceiver's
 * listener for the old pay page.
 */
package com.gartalor.online.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.gartalor.online.R;
import com.gartalor.online.activity.order.OrderNewPayActivity;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.OrderNewPayBeen;
import com.gartalor.online.been.PayResult;
import com.gartalor.online.been.ZYOrderAliPayHuaBeiStageBeen;
import com.gartalor.online.been.ZYOrderPayAliInfo;
import com.gartalor.online.contract.OrderPayAliContract;
import com.gartalor.online.presenter.OrderPayPresenter;
import com.gartalor.online.service.NetBroadcastReceiver;
import com.gartalor.online.utils.ListUtils;

import java.util.List;
import java.util.Map;

public class ZYOrderPayActivity extends BaseActivity implements NetBroadcastReceiver.NetworkChangeListener, OrderPayAliContract.View2 {
    /**
     * This screen while it is alive: set in init, before the receiver that reads it is built, and
     * cleared in onDestroy.
     */
    public static NetBroadcastReceiver.NetworkChangeListener activeInstance;
    private static final int PAY_MESSAGE_WHAT = 1;
    private String orderId;
    private String paymentRecordId;
    private RadioButton alipayButton;
    private NetBroadcastReceiver netReceiver;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_MESSAGE_WHAT) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Any status but "9000" leaves the order unpaid.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    showToast("支付成功");
                    finish();
                } else {
                    showToast("支付失败");
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.zy_order_pay_activity;
    }

    @Override
    public void init() {
        orderId = getIntent().getStringExtra("OrderId");
        paymentRecordId = getIntent().getStringExtra("paymentTradeRecordId");
        ((TextView) findViewById(R.id.tvOrderAmountPayableMoney))
                .setText(String.format(getString(R.string.money_format), getIntent().getStringExtra("cash")));
        alipayButton = findViewById(R.id.rb_order_pay_alipay);
        bindBackButton();
        findViewById(R.id.pay_order_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay();
            }
        });
        activeInstance = this;
        netReceiver = new NetBroadcastReceiver();
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void startPay() {
        if (!ListUtils.isNetworkAvailable(this)) {
            showToast("暂无网络，请稍后重试");
            return;
        }
        if (alipayButton.isChecked() && !OrderNewPayActivity.isAlipayInstalled(this)) {
            showToast("您还未安装支付宝，安装后即可使用");
            return;
        }
        // Channel codes as on the new pay page: "5" Alipay, "6" WeChat.
        new OrderPayPresenter(this, orderId).payOrder(paymentRecordId, alipayButton.isChecked() ? "5" : "6");
    }

    /**
     * A non-empty aliPayBody goes to Alipay, otherwise the WeChat fields are sent to WeChat.
     */
    @Override
    public void showOrderPay(final OrderNewPayBeen bean) {
        if (!TextUtils.isEmpty(bean.getAliPayBody())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, so it runs off the main thread.
                    Map<String, String> result = new PayTask(ZYOrderPayActivity.this).payV2(bean.getAliPayBody(), true);
                    payHandler.sendMessage(payHandler.obtainMessage(PAY_MESSAGE_WHAT, result));
                }
            }).start();
            return;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, bean.getAppId());
        if (!wxApi.isWXAppInstalled()) {
            showToast("您还未安装微信，下载后即可使用");
            return;
        }
        PayReq request = new PayReq();
        request.appId = bean.getAppId();
        request.partnerId = bean.getPartnerId();
        request.prepayId = bean.getPrepayId();
        request.nonceStr = bean.getNonceStr();
        request.timeStamp = bean.getTimeStamp();
        request.packageValue = bean.getPackageValue();
        request.sign = bean.getSign();
        request.extData = "wx_course_pay";
        wxApi.sendReq(request);
    }

    @Override
    public void showMessage(String message) {
        AppPreferences.clearSessionIfLoggedIn(this, message, 3);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * This page offers neither Huabei stages nor the Alipay key-string step.
     */
    @Override
    public void showAliPayInfo(ZYOrderPayAliInfo info) {
    }

    @Override
    public void showHuaBeiStages(List<ZYOrderAliPayHuaBeiStageBeen> list) {
    }

    @Override
    public void onNetworkChanged(int netWorkState) {
        if (netWorkState == -1) {
            showToast("暂无网络，请稍后重试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activeInstance = null;
        unregisterReceiver(netReceiver);
    }
}
