/*
 * Binds ZYShiTingActivity's back icon, ViewPager and title to its fields, and routes back-icon
 * clicks to the activity's onClick. The click view is kept so unbind can detach its listener after
 * nulling the fields.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYShiTingActivity_ViewBinding implements Unbinder {
  private ZYShiTingActivity target;

  private View clickView;

  @UiThread
  public ZYShiTingActivity_ViewBinding(ZYShiTingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYShiTingActivity_ViewBinding(final ZYShiTingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the backImage field and the click listener, so a missing id is
    // reported for both.
    view = Utils.findRequiredView(source, R.id.shiting_back, "field 'backImage' and method 'onClick'");
    target.backImage = Utils.castView(view, R.id.shiting_back, "field 'backImage'", ImageView.class);
    // Kept so unbind can remove the listener. The listener captures target, so leaving it attached
    // would keep the activity reachable from the view.
    clickView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.shiting_viewpager, "field 'mViewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYShiTingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.mViewPager = null;
    target.tvTitle = null;

    // Reached only after the target check, so a second unbind throws before it can touch the
    // already-nulled clickView.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
