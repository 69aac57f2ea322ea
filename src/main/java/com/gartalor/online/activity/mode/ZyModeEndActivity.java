/*
 * Shows two tabbed pages for one exam. init reads the exam id from the launching intent and builds
 * a joined and a not-joined fragment for that id. It hands them to the sliding tab layout together
 * with the view pager and the two tab titles.
 */
package com.gartalor.online.activity.mode;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.fragment.mode.ModeJoinFragment;
import com.gartalor.online.fragment.mode.ModeNoJoinFragment;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Mock exam contest: joined / not joined tabs.
 */

public class ZyModeEndActivity extends BaseActivity {
    @BindView(R.id.slMode)
    SlidingTabLayout slMode;
    @BindView(R.id.vpMode)
    ViewPager vpMode;
    private ArrayList<Fragment> fragments;
    private String[] tabTitles = {"\u5df2\u53c2\u4e0e", "\u672a\u53c2\u4e0e"};
    private int examId;
    @Override
    public void init() {
        fragments=new ArrayList<>();
        // A missing ExamId extra yields 0, and both fragments are built with that value.
        examId = getIntent().getIntExtra("ExamId",0);
        fragments.add(ModeJoinFragment.newInstance(examId));
        fragments.add(ModeNoJoinFragment.newInstance(examId));
        slMode.setViewPager(vpMode,tabTitles,this,fragments,0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zy_mode_end;
    }

    @OnClick(R.id.icModeBack)
    public void onClick(View v) {
        finish();
    }
}
