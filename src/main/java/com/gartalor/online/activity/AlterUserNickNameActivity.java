/*
 * Change nickname: edits the nickname passed as "NickName", sends it to the nickname change and,
 * once it is taken, returns it under the same key to UserInfoActivity (request code 9).
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.contract.CommonContract;
import com.gartalor.online.presenter.NickNamePresenter;

public class AlterUserNickNameActivity extends BaseActivity implements CommonContract.View2 {

    private EditText etNickName;
    /**
     * The name in flight, returned once the change is taken.
     */
    private String nickName;

    @Override
    public int getLayoutId() {
        return R.layout.alter_nick_name_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("修改昵称");
        etNickName = findViewById(R.id.et_nick_name);
        String current = getIntent().getStringExtra("NickName");
        if (!TextUtils.isEmpty(current)) {
            etNickName.setText(current);
            etNickName.setSelection(current.length());
        }
        bindBackButton();
        findViewById(R.id.tv_common_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etNickName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入昵称");
                    return;
                }
                nickName = name;
                new NickNamePresenter(AlterUserNickNameActivity.this).loadCommon(name);
            }
        });
    }

    /**
     * Every answer but errCode "100" lands here; one with an errMsg was refused.
     */
    @Override
    public void showCommon(ZYCommonBean result) {
        if (result != null && !TextUtils.isEmpty(result.geterrMsg())) {
            showToast(result.geterrMsg());
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("NickName", nickName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
