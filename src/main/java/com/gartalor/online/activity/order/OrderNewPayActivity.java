/*
 * Shows the payment screen for an order that already exists, and hands payment off to the Alipay
 * or WeChat SDK. readIntentExtras takes the order id, trade record id and price strings written by
 * start2, and the three check boxes let the user pick one channel. Tapping pay makes
 * OrderPayPresenter fetch payment parameters, which come back through showOrderPay. An Alipay body
 * runs PayTask on a worker thread and posts the result map to payHandler; otherwise a WeChat
 * PayReq is sent. Huabei stage data arrives through showHuaBeiStages into the list backing the
 * stage grid, and the back key and back button open an exit confirmation dialog.
 */
package com.gartalor.online.activity.order;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.adapter.ZYOrderAliPayHuaBeiStageRecyAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.OrderNewPayBeen;
import com.gartalor.online.been.PayResult;
import com.gartalor.online.been.ZYOrderAliPayHuaBeiStageBeen;
import com.gartalor.online.been.ZYOrderPayAliInfo;
import com.gartalor.online.contract.OrderPayAliContract;
import com.gartalor.online.customview.ZYSmoothCheckBox;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.presenter.OrderPayPresenter;
import com.gartalor.online.service.NetBroadcastReceiver;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderNewPayActivity extends BaseActivity implements NetBroadcastReceiver.NetworkChangeListener, OrderPayAliContract.View2 {
    /**
     * Static reference to the live screen as a network listener, set in init and cleared in
     * onDestroy.
     */
    public static NetBroadcastReceiver.NetworkChangeListener activeInstance;
    /**
     * Links the worker thread's Message to the matching case in payHandler.
     */
    private static final int PAY_MESSAGE_WHAT = 1;
    private RecyclerView huaBeiRecycler;
    private ZYOrderAliPayHuaBeiStageRecyAdapter huaBeiAdapter;
    /**
     * Shared with huaBeiAdapter; showHuaBeiStages replaces its contents in place, so the adapter
     * sees new data without being rebuilt.
     */
    private List<ZYOrderAliPayHuaBeiStageBeen> huaBeiStages;
    //微信支付器
    private IWXAPI wxApi;
    //微信
    private ZYSmoothCheckBox weixinCheckBox;
    //支付宝
    private ZYSmoothCheckBox zhifubaoCheckBox;
    //花呗
    private ZYSmoothCheckBox huaBeiCheckBox;
    //支付方式布局
    private RelativeLayout huaBeiLayout;

    private OrderPayPresenter paymentRequester;
    private NetBroadcastReceiver netReceiver;
    private String orderId;
    //购买前的真实价格
    private String cash;
    //本单优惠价格
    private String discountCash;
    //总价
    private String totalCash;
    /**
     * Trade record id from the Intent, passed with the channel code on every payOrder call.
     */
    private String paymentRecordId;
    private TextView trueMoneyText;
    private TextView totalMoneyText;
    private TextView discountMoneyText;
    private TextView payableMoneyText;

    /**
     * Fixed "0" values sent with selectHuaBeiStage; nothing in this class changes them.
     */
    private String couponCash = "0";
    private String payDouAmount = "0";
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_MESSAGE_WHAT:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String,
                            String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(OrderNewPayActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();

                        // getLayoutId registers this screen as a secondary activity, so it is
                        // among those finished here before the order list opens with isSuccess set
                        // to 1.
                        ZYApplication.getInstance().finishSecondaryActivities();
                        startActivity(new Intent(OrderNewPayActivity.this, OrderManagerActivity.class)
                                .putExtra("isSuccess", 1));
                    } else {
                        Toast.makeText(OrderNewPayActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the package manager for any activity that handles the alipays URI rather than searching
     * package names; true whenever such a handler resolves.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 开始支付
     */
    private void startPay() {
        // The network check comes first, so no presenter is created and nothing is stored while
        // offline.
        if (!ListUtils.isNetworkAvailable(OrderNewPayActivity.this)) {
            Toast.makeText(OrderNewPayActivity.this, "暂无网络，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The order id is saved before the channel checks, so it is stored even when a later check
        // stops the payment.
        AppPreferences.saveString("zhifu_orderid", orderId);
        //支付宝支付
        if (zhifubaoCheckBox.isChecked()) {
            if (isAlipayInstalled(this)) {
                // Each tap makes a new presenter, replacing the one from init; the channel code
                // differs by box: "5" here, "6" for WeChat, "7" for Huabei.
                paymentRequester = new OrderPayPresenter(this, orderId);
                paymentRequester.payOrder(paymentRecordId, "5");
            } else {
                Toast.makeText(OrderNewPayActivity.this, "您还未安装支付宝，安装后即可使用", Toast.LENGTH_SHORT).show();
            }
        } else if (weixinCheckBox.isChecked()) {
            if (isWeixinInstalled(this)) {
                // Only the WeChat branch checks orderId; with an empty id the tap does nothing and
                // shows no message.
                if (!TextUtils.isEmpty(orderId)) {
                    paymentRequester = new OrderPayPresenter(this, orderId);
                    //导航支付方式标识
                    paymentRequester.payOrder(paymentRecordId, "6");
                }
            } else {
                Toast.makeText(OrderNewPayActivity.this, "您还未安装微信，下载后即可使用", Toast.LENGTH_SHORT).show();
            }
        } else if (huaBeiCheckBox.isChecked()) {
            if (isAlipayInstalled(this)) {
                // Huabei is blocked until the adapter reports a selected stage, even when Alipay
                // is installed.
                if (huaBeiAdapter.getSelectedStage() == null) {
                    ToastUtils.showToast(this, "请勾选具体花呗分期数");
                    return;
                }
                paymentRequester = new OrderPayPresenter(this, orderId);
                paymentRequester.payOrder(paymentRecordId, "7");
            } else {
                Toast.makeText(OrderNewPayActivity.this, "您还未安装支付宝，安装后即可使用", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when no box is checked, for example after the user unchecks the only checked
            // box.
            Toast.makeText(OrderNewPayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 读取设定的参数
     */
    private void readIntentExtras() {
        // Keys must match those written by start2; a missing extra leaves the field null.
        orderId = getIntent().getStringExtra("OrderId");
        paymentRecordId = getIntent().getStringExtra("paymentTradeRecordId");
        cash = getIntent().getStringExtra("cash");
        discountCash = getIntent().getStringExtra("discountCash");
        totalCash = getIntent().getStringExtra("totalCash");
    }

    /**
     * 控件点击事件绑定
     */
    private void bindListeners() {
        findViewById(R.id.order_pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // The three listeners make the boxes exclusive: checking one unchecks the other two, while
        // unchecking one leaves all unchecked.
        weixinCheckBox.setOnCheckedChangeListener(new ZYSmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ZYSmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    zhifubaoCheckBox.setChecked(false);
                    huaBeiCheckBox.setChecked(false);
                    huaBeiRecycler.setVisibility(View.GONE);
                }
            }
        });
        zhifubaoCheckBox.setOnCheckedChangeListener(new ZYSmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ZYSmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    weixinCheckBox.setChecked(false);
                    huaBeiCheckBox.setChecked(false);
                    huaBeiRecycler.setVisibility(View.GONE);
                }
            }
        });
        huaBeiCheckBox.setOnCheckedChangeListener(new ZYSmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ZYSmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    weixinCheckBox.setChecked(false);
                    zhifubaoCheckBox.setChecked(false);
                    huaBeiRecycler.setVisibility(View.VISIBLE);
                } else {
                    // Also runs when another box's listener unchecks Huabei, so the stage grid is
                    // only visible while Huabei is checked.
                    huaBeiRecycler.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.pay_order_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay();
            }
        });
        // Tapping the whole row toggles its box, which fires the exclusivity listener above.
        findViewById(R.id.rel_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!zhifubaoCheckBox.isChecked()) {
                    zhifubaoCheckBox.setChecked(true);
                } else {
                    zhifubaoCheckBox.setChecked(false);
                }
            }
        });
        findViewById(R.id.rel_wechatpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weixinCheckBox.isChecked()) {
                    weixinCheckBox.setChecked(true);
                } else {
                    weixinCheckBox.setChecked(false);
                }
            }
        });
        findViewById(R.id.rel_alipay_huabei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!huaBeiCheckBox.isChecked()) {
                    huaBeiCheckBox.setChecked(true);
                } else {
                    huaBeiCheckBox.setChecked(false);
                }
            }
        });
    }

    /**
     * 设置购买前的真是价格、本单优惠、总共优惠、应付给款等信息
     */
    private void fillPriceViews() {
        // cash fills both the true-price field, unformatted, and the payable field, passed through
        // money_format; discount and total come from discountCash and totalCash.
        trueMoneyText.setText(cash);
        discountMoneyText.setText(String.format(getString(R.string.money_format), discountCash));
        totalMoneyText.setText(String.format(getString(R.string.money_format), totalCash));
        payableMoneyText.setText(String.format(getString(R.string.money_format), cash));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        weixinCheckBox = (ZYSmoothCheckBox) findViewById(R.id.weixin_checkBox);
        zhifubaoCheckBox = (ZYSmoothCheckBox) findViewById(R.id.zhifubao_checkBox);
        huaBeiCheckBox = (ZYSmoothCheckBox) findViewById(R.id.alipay_huabei_checkBox);
        huaBeiRecycler = (RecyclerView) findViewById(R.id.alipay_huabei_recy);
        huaBeiLayout = (RelativeLayout) findViewById(R.id.rel_alipay_huabei);

        trueMoneyText = (TextView) findViewById(R.id.tvOrderTrueMoney);
        totalMoneyText = (TextView) findViewById(R.id.tvOrderTotalMoney);
        discountMoneyText = (TextView) findViewById(R.id.tvOrderDiscountMoney);
        payableMoneyText = (TextView) findViewById(R.id.tvOrderAmountPayableMoney);
    }

    /**
     * 创建订单时跳转至此页面
     *
     * @param context      context
     * @param orderId      订单号
     * @param cash         应付款
     * @param discountCash 优惠款
     * @param totalCash    总额
     */
    public static void start2(Context context, String orderId, String paymentRecordId, String cash, String discountCash,
                              String totalCash) {
        // Extra keys here must match readIntentExtras; paymentRecordId travels under
        // "paymentTradeRecordId".
        Intent intent = new Intent(context, OrderNewPayActivity.class);
        intent.putExtra("OrderId", orderId);
        intent.putExtra("paymentTradeRecordId", paymentRecordId);
        intent.putExtra("cash", cash);
        intent.putExtra("discountCash", discountCash);
        intent.putExtra("totalCash", totalCash);
        context.startActivity(intent);
    }

    /**
     * Listens for connectivity and Wi-Fi state changes; init only calls this when the network is
     * available, so otherwise netReceiver stays null.
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        netReceiver = new NetBroadcastReceiver();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, filter);
    }

    @Override
    public int getLayoutId() {
        // Registers this activity in both application lists, which lets the pay-success path close
        // it through finishSecondaryActivities.
        ZYApplication.getInstance().addActivity(this);
        ZYApplication.getInstance().addSecondaryActivity(this);
        return R.layout.order_new_pay_activity;
    }

    @Override
    public void onNetworkChanged(int state) {
        String message = "onNetChange:====================" + state;
        // Only state -1 produces the no-network toast; all other values are ignored.
        if (state == -1) {
            Toast.makeText(OrderNewPayActivity.this, "暂无网络，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Empty or null error text is dropped without any message.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        ToastUtils.showToast(OrderNewPayActivity.this, errorMsg);
    }

    @Override
    public void showMessage(String message) {
        AppPreferences.clearSessionIfLoggedIn(OrderNewPayActivity.this, message, 3);
    }

    /**
     * 支付信息回传接口
     *
     * @param bean
     */
    @Override
    public void showOrderPay(final OrderNewPayBeen bean) {
        // The response, not the checked box, picks the SDK: a non-empty aliPayBody means Alipay
        // (used for both Alipay and Huabei), otherwise the WeChat fields are read.
        if (!TextUtils.isEmpty(bean.getAliPayBody())) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(OrderNewPayActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(bean.getAliPayBody(), true);

                    // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                    // thread and posts the result map instead of touching the UI.
                    Message msg = new Message();
                    msg.what = PAY_MESSAGE_WHAT;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            // Returning here keeps the WeChat path from running after an Alipay payment starts.
            return;
        }

        // wxApi is created from the response's app id before the install check, so
        // isWeixinInstalled can use the SDK's own check first.
        wxApi = WXAPIFactory.createWXAPI(OrderNewPayActivity.this, bean.getAppId());
        if (isWeixinInstalled(OrderNewPayActivity.this)) {
            PayReq request = new PayReq();
            request.appId = bean.getAppId();
            request.partnerId = bean.getPartnerId();
            request.prepayId = bean.getPrepayId();
            request.nonceStr = bean.getNonceStr();
            request.timeStamp = bean.getTimeStamp();
            request.packageValue = bean.getPackageValue();
            request.sign = bean.getSign();
            // A fixed tag attached to the request alongside the signed fields from the response.
            request.extData = "wx_course_pay";
            wxApi.sendReq(request);
        } else {
            Toast.makeText(OrderNewPayActivity.this, "您还未安装微信，下载后即可使用", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 检查当前手机系统是否安装了微信软件
     *
     * @param context
     * @return 安装了返回true，反之返回false
     */
    public boolean isWeixinInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // The SDK check is only possible once showOrderPay has created wxApi; before that, or if
        // it fails, the code falls back to scanning all installed packages for com.tencent.mm,
        // ignoring case.
        if (wxApi != null && wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            return true;
        }
        // 获取所有安装了的包名。
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void init() {
        // Views must be found before bindListeners, which uses the check boxes, and extras must be
        // read before the presenter is built with orderId.
        PushAgent.getInstance(this).onAppStart();
        initViews();
        readIntentExtras();
        bindListeners();
        activeInstance = this;

        //花呗数据填充
        huaBeiStages = new ArrayList<>();
        // Three empty placeholder stages fill the grid until showHuaBeiStages replaces them.
        huaBeiStages.add(new ZYOrderAliPayHuaBeiStageBeen());
        huaBeiStages.add(new ZYOrderAliPayHuaBeiStageBeen());
        huaBeiStages.add(new ZYOrderAliPayHuaBeiStageBeen());
        // The cast holds because huaBeiStages was just created as an ArrayList.
        huaBeiAdapter = new ZYOrderAliPayHuaBeiStageRecyAdapter(this, (ArrayList<ZYOrderAliPayHuaBeiStageBeen>) huaBeiStages, R.layout.order_alipay_huabei_recy_item);
        // Lays out the stage items two per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        huaBeiRecycler.setLayoutManager(manager);
        huaBeiRecycler.setAdapter(huaBeiAdapter);

        // This presenter serves the stage request below; startPay replaces it with a new one when
        // paying.
        paymentRequester = new OrderPayPresenter(this, orderId);
        fillPriceViews();
        // When offline, init returns here, so no stage data is requested and no receiver is
        // registered; prices are still shown.
        if (!ListUtils.isNetworkAvailable(this)) {
            Toast.makeText(
                    OrderNewPayActivity.this,
                    R.string.play_no_connect,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        paymentRequester.selectHuaBeiStage(orderId, couponCash, payDouAmount);
        registerNetReceiver();
    }

    /**
     * Left empty; this screen takes its Alipay data from showOrderPay instead.
     */
    @Override
    public void showAliPayInfo(ZYOrderPayAliInfo body) {
    }

    /**
     * Used by both the back button and the back key to confirm leaving before payment.
     */
    public void showExitDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.ease_im_tip_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        // The status bar becomes white when dark status text is supported and gray
                        // otherwise, keeping the dark text readable.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar.with(dialog)
                                    .statusBarDarkFont(true)
                                    .fitsSystemWindows(true)
                                    .fullScreen(true)
                                    .statusBarColor(R.color.white)
                                    .init();
                        } else {
                            ImmersionBar.with(dialog)
                                    .statusBarDarkFont(true)
                                    .fitsSystemWindows(true)
                                    .fullScreen(true)
                                    .statusBarColor(R.color.text_gray_3)
                                    .init();
                        }

                        //提示
                        holder.setText(R.id.tv_course_down_dialog_title, "提示");
                        //内容
                        holder.setText(R.id.tv_course_down_dialog_content, "这么好的学习机会，确定离开吗？");
                        //去意已决
                        holder.setText(R.id.tv_course_down_dialog_cancel, "去意已决");
                        //继续支付
                        holder.setText(R.id.tv_course_down_dialog_sure, "继续支付");
                        //去意已决
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // onBackPressed is called directly and does not pass through
                                // onKeyDown, so the dialog does not reopen and the screen can
                                // close.
                                onBackPressed();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Continue paying only closes the dialog and leaves the screen as
                                // it was.
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                })
                .setDimAmount(0.0F)
                .setOutCancel(true)
                .setWidth(-2)
                .setHeight(-2)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it no longer holds this destroyed activity.
        if (activeInstance != null) {
            activeInstance = null;
        }

        // Only unregisters when registerNetReceiver ran, which the offline early return in init
        // skips.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the screen only closes through the dialog's leave button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showHuaBeiStages(List<ZYOrderAliPayHuaBeiStageBeen> data) {
        // A null list is treated as empty: the Huabei row stays visible and the grid is emptied.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Only the first item's isShow decides: for example a first item with isShow "0" hides the
        // whole Huabei row, while any other value or an empty list shows it.
        if (data.size() > 0 && TextUtils.equals(data.get(0).getIsShow(), "0")) {
            huaBeiLayout.setVisibility(View.GONE);
        } else {
            huaBeiLayout.setVisibility(View.VISIBLE);
        }
        // Changing the shared list in place keeps the adapter's reference valid before notifying
        // it.
        huaBeiStages.clear();
        huaBeiStages.addAll(data);
        huaBeiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired across the two lifecycle methods.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
