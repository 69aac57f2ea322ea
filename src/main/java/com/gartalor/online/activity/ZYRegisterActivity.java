/*
 * Registration: sends an SMS code to the mobile through SmsCodePresenter, then registers the
 * mobile with the code and a password (typed twice) through RegisterPresenter, and goes back to
 * the login screen.
 */
package com.gartalor.online.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYSmsBean;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordChangeContract;
import com.gartalor.online.contract.SmsContract;
import com.gartalor.online.presenter.RegisterPresenter;
import com.gartalor.online.presenter.SmsCodePresenter;

/**
 * Implements both presenters' view interfaces. SmsCodePresenter reports to onSmsSent, and
 * RegisterPresenter reports to showChangeResult or showError; each presenter is built on a click
 * with this activity as its view.
 */
public class ZYRegisterActivity extends BaseActivity implements SmsContract.SmsView, PasswordChangeContract.View2 {

    /**
     * Set once in init and read only when a button is tapped, always trimmed, so leading or
     * trailing spaces never reach a presenter.
     */
    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordAgain;

    @Override
    public int getLayoutId() {
        // Reuses the code-verification layout; init then retitles the screen and the commit button
        // for registration.
        return R.layout.account_code_verify_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("注册");
        ((TextView) findViewById(R.id.tv_verify_commit)).setText("注册");
        etMobile = findViewById(R.id.et_verify_mobile);
        etCode = findViewById(R.id.et_verify_code);
        etPassword = findViewById(R.id.et_verify_new_pwd);
        etPasswordAgain = findViewById(R.id.et_verify_new_pwd_again);
        bindBackButton();
        findViewById(R.id.tv_verify_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                // An empty or all-space mobile stops here with a toast, and no request is made.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                // Each tap builds a new presenter and sends one request; its answer comes back
                // through onSmsSent.
                new SmsCodePresenter(ZYRegisterActivity.this).sendSms(mobile, 1);
            }
        });
        findViewById(R.id.tv_verify_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // All three are required. For example, a mobile and a password with an empty code
                // show the toast and send nothing.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                    showToast("请填写手机号、验证码和密码");
                    return;
                }
                // The repeat is trimmed too, so "abc " and "abc" count as equal.
                if (!password.equals(etPasswordAgain.getText().toString().trim())) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                // The interested course id from AppPreferences and 0 are passed along with the
                // inputs; checkPassword("") starts the request.
                new RegisterPresenter(mobile, code, password, AppPreferences.getInterestedCourseId(), 0, ZYRegisterActivity.this).checkPassword("");
            }
        });
    }

    @Override
    public void onSmsSent(ZYSmsBean data) {
        // A null reply is treated like success. For example, errMsg "号码已注册" is shown instead of
        // the sent message.
        if (data != null && !TextUtils.isEmpty(data.getErrMsg())) {
            showToast(data.getErrMsg());
        } else {
            showToast("验证码已发送");
        }
    }

    /**
     * Reached only when the server took the registration (an empty errMsg).
     */
    @Override
    public void showChangeResult(ZYZhaoHuiPassword password) {
        showToast("注册成功，请登录");
        // Closing this screen uncovers the one beneath it.
        finish();
    }

    /**
     * RegisterPresenter hands the server's refusal here; this screen has no session to end.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
