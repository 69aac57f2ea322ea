/*
 * Vouchers ("代金券"): the user's voucher total over tabs of the current vouchers and of the expired
 * and used ones. The current-voucher page reports the total through setDaiJinQuanCount.
 */
package com.gartalor.online.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.fragment.ZYMyDaiJinQuanFragment;
import com.gartalor.online.fragment.ZYMyGuoQiDaiJinQuanFragment;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.util.ArrayList;

public class ZYDaiJinQuanManagerActivity extends BaseActivity {

    private TextView tvCount;

    @Override
    public int getLayoutId() {
        return R.layout.daijinquan_manager_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("我的代金券");
        bindBackButton();
        tvCount = findViewById(R.id.tv_daijinquan_count);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ZYMyDaiJinQuanFragment.newInstance());
        // Type 0: expired vouchers; any other type: used ones.
        fragments.add(ZYMyGuoQiDaiJinQuanFragment.newInstance(0));
        fragments.add(ZYMyGuoQiDaiJinQuanFragment.newInstance(1));
        String[] titles = {"代金券明细", "已过期", "已使用"};
        ViewPager viewPager = findViewById(R.id.common_tab_viewpager);
        viewPager.setOffscreenPageLimit(2);
        ((SlidingTabLayout) findViewById(R.id.common_tab)).setViewPager(viewPager, titles, this, fragments, 0);
    }

    /**
     * The voucher total as the server gives it, e.g. "30".
     */
    public void setDaiJinQuanCount(String count) {
        tvCount.setText("可用代金券：" + count);
    }
}
