/*
 * Shows a back button and a tab strip over a pager of coupon lists, with one tab per coupon
 * category. init hands this activity to a presenter as its category view. showCouponCategories
 * turns the categories it receives into tabs, always starting with a fixed first tab whose
 * fragment gets id 0.
 */
package com.gartalor.online.activity.coupons;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.been.LedCouponsBean;
import com.gartalor.online.contract.CouponContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.fragment.coupons.LedCouponsFragment;
import com.gartalor.online.presenter.CouponPresenter;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

public class LedCouponsActivity extends BaseActivity implements CouponContract.CategoryView {

    @BindView(R.id.daijinquan_indicator)
    SlidingTabLayout daijinquan_indicatorl;
    @BindView(R.id.vpMyCoupons)
    ViewPager vpMyCoupons;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Override
    public void init() {
        // The presenter is created just for this request, and no reference to it is kept.
        new CouponPresenter(this).getData();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_led_coupons;
    }

    @Override
    public void showCouponCategories(ArrayList<LedCouponsBean.DataBean> ledCouponsBeans) {
        if (ListUtils.isNotEmpty(ledCouponsBeans)) {
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(LedCouponsFragment.newInstance(0));
            // Titles and fragments share indices, with slot 0 for the fixed tab. For categories
            // with ids 3 and 7, the fragments carry ids 0, 3 and 7, and the titles hold the fixed
            // title followed by the names of 3 and 7.
            String idNames[] = new String[ledCouponsBeans.size() + 1];
            idNames[0]= "全部";
            for (int i = 0; i < ledCouponsBeans.size(); i++) {
                fragments.add(LedCouponsFragment.newInstance(ledCouponsBeans.get(i).getId()));
                idNames[i + 1] = ledCouponsBeans.get(i).getName();
            }
            daijinquan_indicatorl.setViewPager(vpMyCoupons, idNames, this, fragments, 0);
        } else {
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(LedCouponsFragment.newInstance(0));
            // With an empty list this allocates a single slot, so only the fixed tab is shown.
            String idNames[] = new String[ledCouponsBeans.size() + 1];
            idNames[0]= "全部";
            daijinquan_indicatorl.setViewPager(vpMyCoupons, idNames, this, fragments, 0);
        }
    }
}
