/*
 * Hosts the mock-exam mode screen: one ZYModeFragment inside a ViewPager, built for the exam id
 * taken from the launching Intent. The toolbar buttons close the screen, show a reminder dialog,
 * or open ZyModeEndActivity with the same exam id.
 */
package com.gartalor.online.activity.mode;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.adapter.ZYTabAdapter;
import com.gartalor.online.customview.ModeRemindDialog;
import com.gartalor.online.fragment.mode.ZYModeFragment;

import java.util.ArrayList;

public class ZYModeActivity extends BaseActivity {


    @BindView(R.id.modeVP)
    ViewPager modeVP;
    private int examId;

    @Override
    public void init() {
        // Kept in a field so the end-mode button can forward the same id. It is 0 when the extra
        // is absent.
        examId = getIntent().getIntExtra("ExamId", 0);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The pager holds a single page, created with the exam id and an empty second argument.
        fragmentList.add(ZYModeFragment.newInstance(getIntent().getIntExtra("ExamId", 0), ""));
        ZYTabAdapter adapter = new ZYTabAdapter(getSupportFragmentManager(), fragmentList, null);
        modeVP.setAdapter(adapter);
    }


    @OnClick({R.id.ivBack, R.id.tvModeTips, R.id.tvModeEnd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvModeTips:
                ModeRemindDialog.show(this);
                break;
            case R.id.tvModeEnd:
                // The id is forwarded as an int extra under the same "ExamId" key that this screen
                // reads.
                Intent intent = new Intent(mContext, ZyModeEndActivity.class);
                intent.putExtra("ExamId", examId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zymode;
    }
}
