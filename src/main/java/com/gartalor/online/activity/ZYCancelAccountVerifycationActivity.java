/*
 * Account cancellation, after the safety dialog: sends an SMS code to the account's mobile, then
 * sends the code to the cancellation. Once the account is gone, the session is cleared and the
 * login screen opens.
 */
package com.gartalor.online.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordVerifyContract;
import com.gartalor.online.presenter.PasswordRecoveryPresenter;

/**
 * Reuses the password-recovery layout and presenter: the same contract answers both the SMS
 * request and the cancellation through showResetResult.
 */
public class ZYCancelAccountVerifycationActivity extends BaseActivity implements PasswordVerifyContract.View2 {

    private EditText etMobile;
    private EditText etCode;
    private PasswordRecoveryPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.account_code_verify_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("注销账号");
        TextView tvTip = findViewById(R.id.tv_verify_tip);
        tvTip.setText("注销后账号的学习记录和已购课程将无法找回，请谨慎操作");
        tvTip.setVisibility(View.VISIBLE);
        // Cancellation needs only the mobile and the code, so the two new-password fields are
        // hidden.
        findViewById(R.id.et_verify_new_pwd).setVisibility(View.GONE);
        findViewById(R.id.et_verify_new_pwd_again).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_verify_commit)).setText("确认注销");
        etMobile = findViewById(R.id.et_verify_mobile);
        etCode = findViewById(R.id.et_verify_code);
        // Prefilled with the stored mobile; each click reads the field again, so an edited number
        // is what gets sent.
        etMobile.setText(AppPreferences.getMobile());
        // One presenter serves both buttons, so answers to either request arrive in
        // showResetResult told apart only by the code.
        presenter = new PasswordRecoveryPresenter(this);
        bindBackButton();
        findViewById(R.id.tv_verify_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                // SMS type 4: account cancellation.
                presenter.sendCode(4, mobile);
            }
        });
        findViewById(R.id.tv_verify_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    showToast("请填写手机号和验证码");
                    return;
                }
                // The cancellation goes through resetPassword with the code and mobile; its answer
                // comes back with code 2.
                presenter.resetPassword(code, mobile);
            }
        });
    }

    /**
     * code 1 answers the SMS request, code 2 the cancellation.
     */
    @Override
    public void showResetResult(ZYZhaoHuiPassword result, int code) {
        // An errMsg refuses either request and keeps the screen open; a null result passes on as
        // if it had none, so with code 2 the session is still cleared.
        if (result != null && !TextUtils.isEmpty(result.getErrMsg())) {
            showToast(result.getErrMsg());
            return;
        }
        if (code == 2) {
            // Clears the session and opens login with the message and page type 0; finishing this
            // screen keeps it off the back stack.
            AppPreferences.clearSessionAndGoLogin(this, "账号已注销", 0);
            finish();
        } else {
            // Any answer other than code 2 is taken as the SMS having been sent.
            showToast("验证码已发送");
        }
    }
}
