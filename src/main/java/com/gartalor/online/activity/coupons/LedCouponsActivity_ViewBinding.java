/*
 * Connects the coupon category screen's tab strip, pager, back button and status view fields to
 * their views by id, and nulls them on unbind. The lookup starts from the window decor view unless
 * another root is passed. It fails if a view is missing or has another type.
 */
package com.gartalor.online.activity.coupons;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.tabview.SlidingTabLayout;

public class LedCouponsActivity_ViewBinding implements Unbinder {
  private LedCouponsActivity target;

  @UiThread
  public LedCouponsActivity_ViewBinding(LedCouponsActivity target) {
    // The content view must already be in place, since the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LedCouponsActivity_ViewBinding(LedCouponsActivity target, View source) {
    this.target = target;

    target.daijinquan_indicatorl = Utils.findRequiredViewAsType(source, R.id.daijinquan_indicator, "field 'daijinquan_indicatorl'", SlidingTabLayout.class);
    target.vpMyCoupons = Utils.findRequiredViewAsType(source, R.id.vpMyCoupons, "field 'vpMyCoupons'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LedCouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.daijinquan_indicatorl = null;
    target.vpMyCoupons = null;
    target.ivBack = null;
    target.multipleStatusView = null;
  }
}
