/*
 * Change password: sends an SMS code to the account's mobile, then sends the code with the new
 * password (typed twice) to the password change.
 */
package com.gartalor.online.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.contract.PasswordRecoveryContract3;
import com.gartalor.online.contract.PasswordVerifyContract;
import com.gartalor.online.presenter.ChangePasswordPresenter;
import com.gartalor.online.presenter.PasswordRecoveryPresenter;

/**
 * Both flows share one screen and one layout: the send button asks for an SMS code, the commit
 * button sends the change, and each reply comes back through one of the two View2 methods below.
 */
public class ZYUpdatePasswordActivity extends BaseActivity implements PasswordRecoveryContract3.View2, PasswordVerifyContract.View2 {

    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordAgain;

    @Override
    public int getLayoutId() {
        return R.layout.account_code_verify_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("修改密码");
        etMobile = findViewById(R.id.et_verify_mobile);
        etCode = findViewById(R.id.et_verify_code);
        etPassword = findViewById(R.id.et_verify_new_pwd);
        etPasswordAgain = findViewById(R.id.et_verify_new_pwd_again);
        // The field starts with the saved mobile but stays editable, so whatever it holds when a
        // button is tapped is what gets sent.
        etMobile.setText(AppPreferences.getMobile());
        bindBackButton();
        findViewById(R.id.tv_verify_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a mobile made only of spaces counts as empty and gets the prompt
                // instead of a request.
                String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                // SMS type 2: password change.
                new PasswordRecoveryPresenter(ZYUpdatePasswordActivity.this).sendCode(2, mobile);
            }
        });
        findViewById(R.id.tv_verify_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Mobile, code and the first password must all be non-empty after trimming. The second
        // password field is checked only by the comparison below, so leaving it empty while the
        // first is filled reports a mismatch rather than a missing field.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            showToast("请填写手机号、验证码和新密码");
            return;
        }
        if (!password.equals(etPasswordAgain.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
            return;
        }
        // The presenter gets the trimmed mobile, code and password, with this activity as its
        // view.
        new ChangePasswordPresenter(mobile, code, password, this).cancelRequest();
    }

    /**
     * Answer of the SMS request.
     */
    @Override
    public void showResetResult(ZYZhaoHuiPassword result, int code) {
        // A null result and a result with an empty errMsg both end in the code-sent toast.
        if (result != null && !TextUtils.isEmpty(result.getErrMsg())) {
            showToast(result.getErrMsg());
        } else {
            showToast("验证码已发送");
        }
    }

    /**
     * Answer of the password change; an empty errMsg means it was changed.
     */
    @Override
    public void showPassword(ZYZhaoHuiPassword password) {
        // A null answer takes the success path too: the toast shows and the screen closes.
        if (password != null && !TextUtils.isEmpty(password.getErrMsg())) {
            showToast(password.getErrMsg());
            return;
        }
        showToast("密码修改成功");
        finish();
    }
}
