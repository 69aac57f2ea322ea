/*
 * Shows the refund details for each order in the list passed by the launching intent, one at a
 * time, and lets the user submit each record. init binds the views, reads the id list and wires
 * the back and submit buttons. It then creates the presenter and requests the first entry. The
 * presenter answers through showRefund, where code 1 fills the screen from the loaded record and
 * code 3 carries the submit result. Submitting goes through a confirmation dialog and then sends
 * the loaded record's order and table ids. A successful result moves on to the next entry, and
 * running past the end of the list sets RESULT_OK and leaves.
 */
package com.gartalor.online.activity.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.been.OrderRefundBeen;
import com.gartalor.online.been.OrderRefundIdsBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.OrderRefundContract;
import com.gartalor.online.customview.TextTextHorView;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.presenter.RefundPresenter;
import com.gartalor.online.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class OrderRefundMsgActivity extends BaseActivity implements OrderRefundContract.View2 {
    private TextTextHorView refund;//退款编号
    private TextTextHorView refundTime;//申请退款时间
    private TextTextHorView payee;//收款人
    private TextTextHorView payeeIdCard;//收款人证件号
    private TextTextHorView refundType;//退款方式
    private TextView refundTip;//退款提示
    private TextTextHorView address;//收款人开户行所在省份
    private TextTextHorView bank;//收款人开户行
    private TextTextHorView branch;//收款人开户行支行
    private TextTextHorView unionPayAccount;//联行号
    private TextTextHorView refundAccount;//账号
    private TextTextHorView refundMoney;//申请退款金额
    private TextTextHorView serviceCharge;//手续费
    private TextTextHorView refundTaxation;//抵扣税金
    private TextTextHorView trueRefundMoney;//实际退款金额
    private TextTextHorView refundGoods;//退款商品
    private TextTextHorView refundCount;//商品数量
    private TextTextHorView refundCourse;//课程类型
    private TextTextHorView orderNumber;//原订单编号
    private TextTextHorView orderPayTime;//订单支付时间
    private TextTextHorView orderPayAccount;//订单支付账户
    private TextTextHorView serverEndTime;//服务截止日期
    private RefundPresenter presenter;
    /**
     * Stays null until a code 1 response with data arrives, and submitRefund depends on that.
     */
    private OrderRefundBeen refundBean;
    /**
     * Comes from the intent extra and is null when the extra is missing.
     */
    private List<OrderRefundIdsBeen> refundIds;
    /**
     * Index in refundIds of the record being shown; the code 3 handler advances from it.
     */
    private int currentIndex;

    @Override
    public int getLayoutId() {
        return R.layout.order_refund_msg_activity_layout;
    }

    @Override
    public void init() {
        initViews();
        readRefundIds();
        bindClickListeners();
        presenter = new RefundPresenter(this);
        // An empty or missing list closes the screen at once with RESULT_OK.
        requestRefundAt(0);
    }

    private void requestRefundAt(int index) {
        // Any index past the end finishes the screen. For example, with two ids,
        // requestRefundAt(2) after the second submit finds 2 <= 2 and leaves.
        if (refundIds == null || refundIds.size() <= index) {
            setResult(RESULT_OK);
            onBackPressed();
            return;
        }
        // Set before the request so that the result handler advances from the entry that was
        // actually loaded.
        currentIndex = index;
        presenter.loadRefundStatus(refundIds.get(index).getOrderId(), refundIds.get(currentIndex).getSubOrderId());
    }

    private void readRefundIds() {
        // A missing extra leaves the list null, which requestRefundAt treats as nothing left to
        // show.
        refundIds = (List<OrderRefundIdsBeen>) getIntent().getSerializableExtra("refundIds");
    }

    private void bindClickListeners() {
        findViewById(R.id.order_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tvSubmit).setOnClickListener(this::onSubmitClick);
    }

    private void onBackClick(View v) {
        // Every exit path reports RESULT_OK, including leaving before all entries are submitted.
        setResult(RESULT_OK);
        onBackPressed();
    }

    private void onSubmitClick(View v) {
        // Mode 2 asks for confirmation first; nothing is sent until the dialog's submit button is
        // pressed.
        showConfirmDialog(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it takes the same RESULT_OK path instead of the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static Intent createIntent(Context context, List<OrderRefundIdsBeen> ids) {
        Intent intent = new Intent(context, OrderRefundMsgActivity.class);
        // The cast throws ClassCastException if the given list type isn't Serializable, so callers
        // need a serializable list such as ArrayList.
        intent.putExtra("refundIds", (Serializable) ids);
        return intent;
    }

    private void submitRefund() {
        // Nothing to submit while the refund information has not been loaded
        if (refundBean == null) {
            return;
        }
        // Uses the order id and table id of the loaded record, not the ids in refundIds.
        presenter.loadRefundDetail(refundBean.getOrderId(), refundBean.getTableId());
    }

    private void initViews() {
        refund = (TextTextHorView) findViewById(R.id.cusViewRefund);
        refundTime = (TextTextHorView) findViewById(R.id.cusViewRefundTime);
        payee = (TextTextHorView) findViewById(R.id.cusViewPayee);
        payeeIdCard = (TextTextHorView) findViewById(R.id.cusViewPayeeIDCard);
        refundType = (TextTextHorView) findViewById(R.id.cusViewRefundType);
        refundTip = (TextView) findViewById(R.id.tvRefundTip);
        address = (TextTextHorView) findViewById(R.id.cusViewAddress);
        bank = (TextTextHorView) findViewById(R.id.cusViewBank);
        branch = (TextTextHorView) findViewById(R.id.cusViewBranch);
        unionPayAccount = (TextTextHorView) findViewById(R.id.cusViewUnionPayAccount);
        refundAccount = (TextTextHorView) findViewById(R.id.cusViewRefundAccount);
        refundMoney = (TextTextHorView) findViewById(R.id.cusViewRefundMoney);
        serviceCharge = (TextTextHorView) findViewById(R.id.cusViewServiceCharge);
        refundTaxation = (TextTextHorView) findViewById(R.id.cusViewRefundTaxation);
        trueRefundMoney = (TextTextHorView) findViewById(R.id.cusViewTrueRefundMoney);
        refundGoods = (TextTextHorView) findViewById(R.id.cusViewRefundGoods);
        refundCount = (TextTextHorView) findViewById(R.id.cusViewRefundCount);
        refundCourse = (TextTextHorView) findViewById(R.id.cusViewRefundCourse);
        orderNumber = (TextTextHorView) findViewById(R.id.cusViewOrdernumber);
        orderPayTime = (TextTextHorView) findViewById(R.id.cusViewOrderPayTime);
        orderPayAccount = (TextTextHorView) findViewById(R.id.cusViewOrderPayAccount);
        serverEndTime = (TextTextHorView) findViewById(R.id.cusViewServerEndTime);
    }

    @Override
    public void showRefund(ZYBaseHttpObjectBean<OrderRefundBeen> dataBean, int requestCode) {
        // Code 1 is a loaded record: a missing record shows a toast, leaves the previous
        // contents in place and clears refundBean.
        if (requestCode == 1) {
            if (dataBean == null || dataBean.getResultData() == null) {
                ToastUtils.showToast(this, "获取退费信息失败");
                refundBean = null;
                return;
            }
            refundBean = dataBean.getResultData();
            // Refund way "1" hides the account and bank rows and shows the tip instead. Any other
            // value fills those rows, and the product name is also set only on this branch.
            if (TextUtils.equals(refundBean.getRefundWay(), "1")) {
                refundAccount.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                bank.setVisibility(View.GONE);
                branch.setVisibility(View.GONE);
                unionPayAccount.setVisibility(View.GONE);
                refundTip.setVisibility(View.VISIBLE);
            } else {
                refundAccount.setVisibility(View.VISIBLE);
                address.setVisibility(View.VISIBLE);
                bank.setVisibility(View.VISIBLE);
                branch.setVisibility(View.VISIBLE);
                unionPayAccount.setVisibility(View.VISIBLE);
                refundTip.setVisibility(View.GONE);
                refundAccount.setContentText(refundBean.getRefundAccount());
                address.setContentText(refundBean.getBankProvince());
                bank.setContentText(refundBean.getBankName());
                branch.setContentText(refundBean.getBankBranch());
                refundGoods.setContentText(refundBean.getProductName());
            }
            refund.setContentText(refundBean.getSubOrderId());
            refundTime.setContentText(refundBean.getApplyTime());
            payee.setContentText(refundBean.getRefundAccountName());
            payeeIdCard.setContentText(refundBean.getStudentIDNo());
            refundType.setContentText(refundBean.getRefundWayName());
            refundMoney.setTvContentRightText(refundBean.getShouldRefundAmount());
            serviceCharge.setTvContentRightText(refundBean.getHandlingCash());
            refundTaxation.setTvContentRightText(refundBean.getDeductionTaxCash());
            trueRefundMoney.setTvContentRightText(refundBean.getActualRefundAmount());
            // The CNAPS code is set in both cases, although its row is hidden when the refund way
            // is "1".
            unionPayAccount.setContentText(refundBean.getCnapsCode());
            // The label is part of the text itself, so the row shows the label followed by the
            // package count.
            refundCount.setContentText("商品数量:" + refundBean.getPackageCount());
            refundCourse.setContentText(refundBean.getCourseTypeName());
            orderNumber.setContentText(refundBean.getOldSubOrderId());
            orderPayTime.setContentText(refundBean.getCreateDate());
            orderPayAccount.setContentText(refundBean.getStudentAccountId());
            serverEndTime.setContentText(refundBean.getLongServiceLimitDate());
            // After filling the rows, a mode 1 notice asks the user to check the data; its only
            // visible button just dismisses it.
            showConfirmDialog(1);
        } else if (requestCode == 3) {
            // An error code of "0" counts as success. The server message is shown either way, and
            // only success moves on.
            if (TextUtils.equals(dataBean.getErrCode(), "0")) {
                showMessage(dataBean.getErrMsg());
                // Otherwise the next entry is requested, and requestRefundAt closes the screen
                // once the index passes the end of the list.
                if (refundIds == null || refundIds.size() <= currentIndex) {
                    onBackPressed();
                } else {
                    requestRefundAt(currentIndex + 1);
                }
            } else {
                showMessage(dataBean.getErrMsg());
            }
        }
    }

    /**
     * Mode 1 is a one-button notice. Any other value is a confirmation in which the button with
     * the cancel id, labelled as submit, calls submitRefund, and the button with the sure id only
     * dismisses.
     */
    public void showConfirmDialog(final int isEnd) {
        NiceDialog.init().setLayoutId(R.layout.ease_im_tip_dialog_layout).setConvertListener(
                new ViewConvertListener() {
                    private void onDialogButtonClick(BaseNiceDialog dialog, int isEnd, View view) {
                        // Clicks arriving while the activity is finishing are ignored, so no
                        // dismissal or request runs against a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        dialog.dismissAllowingStateLoss();
                        // Mode 1 hides the cancel button, so in practice this path submits only
                        // from the mode 2 dialog.
                        if (isEnd != 1) {
                            submitRefund();
                        }
                    }

                    @Override
                    protected void convertView(NiceViewHolder holder, BaseNiceDialog dialog) {
                        // Picks a white status bar when dark status-bar text is supported and a
                        // gray one otherwise, with dark text in both cases.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar.with(dialog).statusBarDarkFont(true).fitsSystemWindows(true).fullScreen(true).statusBarColor(R.color.white).init();
                        } else {
                            ImmersionBar.with(dialog).statusBarDarkFont(true).fitsSystemWindows(true).fullScreen(true).statusBarColor(R.color.text_gray_3).init();
                        }
                        if (isEnd == 1) {
                            holder.setGone(R.id.tv_course_down_dialog_title);
                            holder.setText(R.id.tv_course_down_dialog_content, "请仔细查看您的退费信息是否真实有效，如无错误，请提交。有错误，请修改后提交。");
                            holder.setGone(R.id.tv_course_down_dialog_cancel);
                            holder.setGone(R.id.viewLine);
                            holder.setText(R.id.tv_course_down_dialog_sure, "好的");

                        } else {
                            holder.setGone(R.id.tv_course_down_dialog_title);
                            holder.setVisible(R.id.tv_course_down_dialog_content_tip);
                            holder.setText(R.id.tv_course_down_dialog_content, "确定提交退费信息吗？");
                            holder.setText(R.id.tv_course_down_dialog_content_tip, "提交后，不可被修改！");
                            holder.setText(R.id.tv_course_down_dialog_cancel, "提交");
                            holder.setText(R.id.tv_course_down_dialog_sure, "再看看");
                            holder.setTextColor(R.id.tv_course_down_dialog_content_tip, 0xFFF85959);
                            holder.setTextColor(R.id.tv_course_down_dialog_cancel, 0xFFF85959);
                            holder.setTextColor(R.id.tv_course_down_dialog_sure, 0xFF666464);
                        }
                        // Here the ids and labels are swapped: the cancel id carries the submit
                        // action and the sure id carries the dismiss action.
                        holder.setOnClickListener(R.id.tv_course_down_dialog_cancel, view -> onDialogButtonClick(dialog, isEnd, view));
                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, view -> dialog.dismissAllowingStateLoss());
                    }
                }).setDimAmount(0).setOutCancel(true).setWidth(-2).setHeight(-2).show(getSupportFragmentManager());
    }
}
