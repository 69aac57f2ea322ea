/*
 * Shows the user's coupons in a tab strip over a pager, in one of two modes chosen by the
 * coupons_type extra. Type 1, which is also the default when the extra is absent, shows three tabs
 * whose fragments get types 0, 1 and 2. Any other value shows two package-scoped tabs with types 4
 * and 5 for the id in coupons_package_id.
 */
package com.gartalor.online.activity.coupons;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.fragment.coupons.MyCouponsFragment;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.util.ArrayList;

public class MyCouponsActivity extends BaseActivity {

    @BindView(R.id.daijinquan_indicator)
    SlidingTabLayout daijinquan_indicatorl;
    @BindView(R.id.vpMyCoupons)
    ViewPager vpMyCoupons;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llLed)
    LinearLayout llLed;
    @BindView(R.id.tvGoLed)
    TextView tvGoLed;

    @Override
    public void init() {
        String[] titles;
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (getIntent().getIntExtra("coupons_type", 1) == 1) {
            fragments.add(MyCouponsFragment.newInstance(0));
            fragments.add(MyCouponsFragment.newInstance(1));
            fragments.add(MyCouponsFragment.newInstance(2));
            titles = new String[]{"可用券", "已用券", "过期券"};
        } else {
            // Falls back to package id 0 when the extra is missing.
            int id = getIntent().getIntExtra("coupons_package_id", 0);
            fragments.add(MyCouponsFragment.newInstanceWithPackage(4, id));
            fragments.add(MyCouponsFragment.newInstanceWithPackage(5, id));
            titles = new String[]{"可用优惠券", "不可用优惠券"};
            // tvExchange is wired only in package mode, and it is looked up directly rather than
            // through a bound field.
            findViewById(R.id.tvExchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        tvGoLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon category screen.
                startActivity(new Intent(context, LedCouponsActivity.class));
            }
        });
        // This runs after both branches, so the titles and fragments always have equal length and
        // matching order.
        daijinquan_indicatorl.setViewPager(vpMyCoupons, titles, this, fragments, 0);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupons;
    }

}
