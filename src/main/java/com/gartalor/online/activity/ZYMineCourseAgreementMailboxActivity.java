/*
 * Sends the course agreements chosen in CourseAgreementFragment to an e-mail address; while the
 * address has no "@" yet, common mail suffixes are offered after what was typed.
 */
package com.gartalor.online.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.adapter.EmailAdapter;
import com.gartalor.online.been.CourseAgreementInfo;
import com.gartalor.online.been.CourseAgreementSendInfo;
import com.gartalor.online.contract.CourseAgreementContract;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.presenter.AgreementPresenter2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opened to mail agreements; finishes with RESULT_OK only after a send with no error message, and
 * finishes with no result if the user backs out.
 */
public class ZYMineCourseAgreementMailboxActivity extends BaseActivity implements CourseAgreementContract.View2 {

    private EditText etAddress;
    private RecyclerView rvSuffix;
    private EmailAdapter emailAdapter;
    private AgreementPresenter2 presenter;

    /**
     * The three values below come from the starting intent and are passed to saveAgreement when
     * the user taps send.
     */
    private boolean selectAll;//是否全选
    private String selectId;//选择的id
    private int agreementType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_course_agreement_mailbox;
    }

    @Override
    public void init() {
        selectAll = getIntent().getBooleanExtra("selectAll", false);
        selectId = getIntent().getStringExtra("selectId");
        // Defaults to 0 when absent; at send it maps 0 to "1", 1 to "20", and any other value,
        // such as 2, to "2".
        agreementType = getIntent().getIntExtra("agreement_type", 0);
        ((TextView) findViewById(R.id.tv_mailbox_count)).setText("已选择" + getIntent().getIntExtra("selectNum", 0) + "份协议");
        bindBackButton();
        etAddress = findViewById(R.id.et_mailbox_address);
        rvSuffix = findViewById(R.id.rv_mailbox_suffix);
        // The same five suffixes are offered whatever is typed; setPrefix hands the typed text to
        // the adapter.
        emailAdapter = new EmailAdapter(this, new ArrayList<>(Arrays.asList("@qq.com", "@163.com", "@126.com", "@sina.com", "@139.com")), R.layout.item_pop_drop_down_recy);
        emailAdapter.setOnMyClick(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                // The new text contains "@", so afterTextChanged runs again and hides the
                // suggestion list.
                etAddress.setText(item);
                // Puts the cursor at the end so typing continues after the chosen text.
                etAddress.setSelection(item.length());
            }
        });
        rvSuffix.setLayoutManager(new LinearLayoutManager(this));
        rvSuffix.setAdapter(emailAdapter);
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // For example, "abc" shows the list, "abc@" hides it, and "   " trims to empty and
                // hides it.
                if (text.length() == 0 || text.contains("@")) {
                    rvSuffix.setVisibility(View.GONE);
                } else {
                    emailAdapter.setPrefix(text);
                    rvSuffix.setVisibility(View.VISIBLE);
                }
            }
        });
        // Created after the views and before the send listener exists, so a tap always finds a
        // presenter.
        presenter = new AgreementPresenter2(this);
        findViewById(R.id.tv_mailbox_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; any other trimmed text is sent as the address, with
                // no check of its form.
                String address = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入邮箱地址");
                    return;
                }
                // The category follows the list the agreements came from, as in CourseAgreementFragment.onRefresh.
                presenter.saveAgreement(selectAll ? 1 : 0, selectId, address,
                        agreementType == 0 ? "1" : (agreementType == 1 ? "20" : "2"));
            }
        });
    }

    /**
     * An empty errMsg means the mail was sent; the fragment then ends multi-select and reloads.
     */
    @Override
    public void showSendResult(CourseAgreementSendInfo result) {
        // A null result counts as success; only a non-empty errMsg keeps the screen open and shows
        // that message.
        if (result != null && !TextUtils.isEmpty(result.getErrMsg())) {
            showToast(result.getErrMsg());
            return;
        }
        showToast("发送成功");
        // Set before finish so the result reaches the screen that started this one.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Left empty because this screen only sends and never shows an agreement.
     */
    @Override
    public void showAgreement(CourseAgreementInfo result) {
    }
}
