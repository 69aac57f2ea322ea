/*
 * Shows a single-page screen: it reads an exam id and name from the launching intent, titles the
 * screen with the name, and hosts one ZYShiTingFragment for that id in a ViewPager. init relies on
 * the annotated fields already being bound. The back icon finishes the activity, and pause and
 * resume are reported to Umeng analytics.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.fragment.ZYShiTingFragment;

import java.util.ArrayList;
import java.util.List;

public class ZYShiTingActivity extends BaseActivity {

    @BindView(R.id.shiting_back)
    ImageView backImage;
    @BindView(R.id.shiting_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @Override
    public int getLayoutId() {
        return R.layout.activity_shiting;
    }

    @Override
    public void init() {
        // A missing "ExamId" defaults to 3. A null name is still passed to the fragment, while the
        // title falls back to a fixed label.
        int key = getIntent().getIntExtra("ExamId",3);
        String name = getIntent().getStringExtra("ExamName");

        if (name != null) {
            tvTitle.setText(name);
        } else {
            tvTitle.setText("栏目");
        }

        List<Fragment> fragmentsList = new ArrayList<>();

        // The list always holds exactly one fragment, so the pager has a single page.
        fragmentsList.add(ZYShiTingFragment.newInstance(key,name));

        ZYTabVpAdapter mVpAdapter = new ZYTabVpAdapter(getSupportFragmentManager(),
                fragmentsList, null);
        mViewPager.setAdapter(mVpAdapter);
    }

    @OnClick(R.id.shiting_back)
    public void onClick(View view) {
        if (view.getId() == R.id.shiting_back) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call so each visible session is counted between them.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
