/*
 * Shows a course package before purchase and creates its order. init fills the labels from a
 * serialized package in the Intent and sets the starting prices. Picking a coupon opens
 * MyCouponsActivity; the returned coupon id makes the presenter re-quote, which arrives through
 * showOrderCenterCash and updates the amounts. The buy button submits the order, and
 * showCreatedOrder either goes straight to the order list when nothing is owed or opens
 * OrderNewPayActivity with the new order's ids and amounts.
 */
package com.gartalor.online.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.activity.coupons.MyCouponsActivity;
import com.gartalor.online.been.OrderCenterCashBean;
import com.gartalor.online.been.ZYCreateOrderBean;
import com.gartalor.online.been.ZYHomeDataBean;
import com.gartalor.online.contract.OrderContract;
import com.gartalor.online.presenter.OrderCreatePresenter;
import com.gartalor.online.utils.ListUtils;

public class OrderPayCenterActivity extends BaseActivity implements OrderContract.View2 {
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.tvClassType)
    TextView tvClassType;
    @BindView(R.id.tvClassMoney)
    TextView tvClassMoney;
    @BindView(R.id.tvFangXiang)
    TextView tvFangXiang;
    @BindView(R.id.tvActualMoney)
    TextView tvActualMoney;
    @BindView(R.id.tvCouponsMoney)
    TextView tvCouponsMoney;
    @BindView(R.id.tvUseCoupons)
    TextView tvUseCoupon;
    @BindView(R.id.pay_order_but)
    TextView buy;
    /**
     * Set from the coupon picker's result and null until one is chosen; passed to submitOrder as
     * it stands.
     */
    private String couponId;
    private ZYHomeDataBean.ResultDataBean.PackageListBean packageBean;
    private OrderCreatePresenter orderPresenter;

    private String actualCash;
    /**
     * "0" until a quote arrives; then replaced by the response's payDou, which may be null.
     */
    private String payDou = "0";
    private String originalCash;

    /**
     * Sends the current quote fields; offline, the no-network error is shown instead.
     */
    private void submitOrder() {
        if (ListUtils.isNetworkAvailable(this))
            orderPresenter.submitOrder(packageBean.getPackageId(), actualCash, payDou, originalCash, couponId);
        else showError(getString(R.string.no_network));
    }

    @OnClick({R.id.order_pay_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_pay_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay_center;
    }

    @Override
    public void showOrderCenterCash(OrderCenterCashBean bean) {
        // The cash fields change only when the quote has a non-empty cash, so a partial response
        // keeps the earlier price.
        if (bean.getData() != null) {
            if (!TextUtils.isEmpty(bean.getData().getCash())) {
                actualCash = bean.getData().getCash();
                tvActualMoney.setText(bean.getData().getCash());
                payDou = bean.getData().getPayDou();
                originalCash = bean.getData().getOriginalCash();
            }
            if (!TextUtils.isEmpty(bean.getData().getPayDou())) {
                tvCouponsMoney.setText(bean.getData().getPayDou());
            }
        }
    }

    @Override
    public void showCreatedOrder(ZYCreateOrderBean bean) {
        if (bean == null || bean.getResultData() == null) return;
        ZYCreateOrderBean.ResultDataBean data = bean.getResultData();
        // Empty cash or the strings "0.00", "0.0" or "0" count as free: "0.00" goes to the order
        // list, while "0.01" opens the pay screen.
        if (TextUtils.isEmpty(data.getCash()) || TextUtils.equals("0.00", data.getCash()) ||
                TextUtils.equals("0.0", data.getCash()) ||
                TextUtils.equals("0", data.getCash())) {
            ZYApplication.getInstance().finishSecondaryActivities();
            startActivity(new Intent(OrderPayCenterActivity.this, OrderManagerActivity.class)
                    .putExtra("isSuccess", 1));
        } else {
            // Argument order maps tradeNo to paymentRecordId, payDou to discountCash and
            // originalCash to totalCash.
            OrderNewPayActivity.start2(OrderPayCenterActivity.this, data.getOrderId(), data.getTradeNo(),
                    data.getCash(), data.getPayDou(), data.getOriginalCash());
        }
        // Runs in both branches, so this screen never stays behind the next one.
        finish();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent == null) return;
        // Created once, and reused by submitOrder and the coupon re-quote.
        if (orderPresenter == null)
            orderPresenter = new OrderCreatePresenter(OrderPayCenterActivity.this);
        packageBean = (ZYHomeDataBean.ResultDataBean.PackageListBean) intent.getSerializableExtra("key_course_BEEN");
        if (packageBean != null) {
            tvClassName.setText(packageBean.getPackageName());
            tvClassMoney.setText("￥" + packageBean.getPrice());
            tvFangXiang.setText(packageBean.getFangXiang());
            tvClassType.setText(packageBean.getFangXiang());
            tvActualMoney.setText("￥" + packageBean.getPrice());
            // Appending "" turns the price into a string for both the actual and original amounts
            // until a quote replaces them.
            actualCash = packageBean.getPrice() + "";
            originalCash = packageBean.getPrice() + "";
        }
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
        tvUseCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPayCenterActivity.this.context, MyCouponsActivity.class);
                intent.putExtra("coupons_type", 2);
                intent.putExtra("coupons_package_id", packageBean.getPackageId());
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used when opening the coupon picker.
        if (requestCode == 100 && data != null) {
            // Re-quotes with the chosen coupon; couponId is stored so a later submitOrder carries
            // it.
            orderPresenter.payOrder(packageBean.getPackageId() + "", data.getStringExtra("coupons_id"));
            couponId = data.getStringExtra("coupons_id");
        }
    }
}
