/*
 * Shows a two-tab screen for one subject. Both tab fragments get the same Bundle, which carries
 * the SubjectId read from the launching Intent, and a ZYTabVpAdapter pages them under the
 * SlidingTabLayout. init starts the push agent and then builds the pager, the bound back view
 * finishes the activity, and onResume and onPause forward lifecycle events to MobclickAgent.
 */
package com.gartalor.online.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.fragment.exam.ZYTiKuGongKaoRecordFragment;
import com.gartalor.online.fragment.exam.ZYTiKuGongKaoShouCangFragment;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.util.ArrayList;

public class ZYGongKaoZuoTiJiLuActivity extends BaseActivity{

    /**
     * Index 0 titles ZYTiKuGongKaoRecordFragment and index 1 titles ZYTiKuGongKaoShouCangFragment,
     * so reordering either this array or the fragment list means reordering the other.
     */
    private final String[] TABTITLES = {"做题记录","试题收藏"};

    @BindView(R.id.record_manager_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.record_manager_tab_viewpager)
    ViewPager mViewPager;

    private int subjectId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tiku_gongkao_record_manager;
    }

    private void initViewPager() {
        ArrayList<Fragment> list = new ArrayList<>();
        // A missing extra yields 0, which is passed to both fragments unchanged.
        subjectId = getIntent().getIntExtra("SubjectId",0);
        Bundle bundle = new Bundle();
        bundle.putInt("SubjectId",subjectId);
        list.add(ZYTiKuGongKaoRecordFragment.newInstance(bundle));
        list.add(ZYTiKuGongKaoShouCangFragment.newInstance(bundle));
        //init Adapter
        ZYTabVpAdapter zyTabVpAdapter = new ZYTabVpAdapter(getSupportFragmentManager(),list,TABTITLES);
        mViewPager.setAdapter(zyTabVpAdapter);
        // Links the tab strip to the pager with tab 0 selected; it comes after setAdapter so the
        // pager already holds both fragments.
        mSlidingTabLayout.setViewPager(mViewPager,0);
    }

    @Override
    public void init() {
        PushAgent.getInstance(this).onAppStart();
        initViewPager();
    }

    @OnClick(R.id.record_manager_back)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.record_manager_back:
                finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
}
