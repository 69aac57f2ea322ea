/*
 * Shows a confirm or cancel screen for a scanned QR-code login. init builds the presenter, reads
 * the RandomNumber extra and wires the buttons. Confirm sends 1 and cancel sends 0, each with that
 * number, through QrCodePresenter.requestData. The reply arrives in showData, which shows any
 * message and then always leaves the screen.
 */
package com.gartalor.online.activity.qrcodelogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.GenericContract;
import com.gartalor.online.presenter.QrCodePresenter;

/**
 * 二维码扫码登录
 */
public class QrCodeLoginActivity extends BaseActivity implements GenericContract.View2 {

    private QrCodePresenter loginPresenter;
    /**
     * Read once from the launching intent. It stays null when there are no extras and becomes
     * empty when the key is missing; in either case submitLogin refuses to send.
     */
    private String randomNumber;

    private void loadRandomNumber() {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) randomNumber = extras.getString("RandomNumber", "");
    }

    // 1 confirms the login, 0 cancels it
    private void submitLogin(int i) {
        if (TextUtils.isEmpty(randomNumber)) {
            showToast("数据异常请退出重试");
            return;
        }
        // Rebuilds the presenter if it is null, so a tap never reaches a missing presenter even
        // though init already made one.
        if (loginPresenter == null) loginPresenter = new QrCodePresenter(this);
        loginPresenter.requestData(i, randomNumber);
    }

    private void bindClickListeners() {
        findViewById(R.id.ivQrLoginBack).setOnClickListener(this::onBackClicked);
        findViewById(R.id.tvQrLoginSure).setOnClickListener(this::onSureClicked);
        findViewById(R.id.tvQrLoginCancel).setOnClickListener(this::onCancelClicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onSureClicked(View v) {
        submitLogin(1);
    }

    private void onCancelClicked(View v) {
        submitLogin(0);
    }

    private void initViews() {
        bindClickListeners();
    }


    @Override
    public void showData(ZYBaseHttpObjectBean zyBaseHttpObjectBean) {
        // A null reply counts as a failed authorisation. Every path through this method closes the
        // screen, so one scan allows one answer.
        if (zyBaseHttpObjectBean == null) {
            showToast("授权失败，请重新扫码授权");
            onBackPressed();
            return;
        }
        if (!TextUtils.isEmpty(zyBaseHttpObjectBean.getErrMsg())) {
            showToast(zyBaseHttpObjectBean.getErrMsg());
        }
        onBackPressed();
    }

    @Override
    public void init() {
        loginPresenter = new QrCodePresenter(this);
        loadRandomNumber();
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.qr_code_login_activity;
    }
}
