/*
 * Connects the coupon list screen's tab strip, pager, back button, llLed and tvGoLed fields to
 * their views by id, and nulls them again on unbind. The one-argument constructor searches the
 * activity's decor view, while the two-argument form takes any root. A missing id or a wrong view
 * type makes binding fail.
 */
package com.gartalor.online.activity.coupons;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.SlidingTabLayout;

public class MyCouponsActivity_ViewBinding implements Unbinder {
  private MyCouponsActivity target;

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
    // The layout must be set before binding, since views are found under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target, View source) {
    this.target = target;

    target.daijinquan_indicatorl = Utils.findRequiredViewAsType(source, R.id.daijinquan_indicator, "field 'daijinquan_indicatorl'", SlidingTabLayout.class);
    target.vpMyCoupons = Utils.findRequiredViewAsType(source, R.id.vpMyCoupons, "field 'vpMyCoupons'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llLed = Utils.findRequiredViewAsType(source, R.id.llLed, "field 'llLed'", LinearLayout.class);
    target.tvGoLed = Utils.findRequiredViewAsType(source, R.id.tvGoLed, "field 'tvGoLed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponsActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daijinquan_indicatorl = null;
    target.vpMyCoupons = null;
    target.ivBack = null;
    target.llLed = null;
    target.tvGoLed = null;
  }
}
