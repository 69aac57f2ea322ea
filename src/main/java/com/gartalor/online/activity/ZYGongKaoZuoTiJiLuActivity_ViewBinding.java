/*
 * Connects the activity's bound fields and its back-button handler to views found under a root
 * view, and releases them again in unbind. The one-argument constructor uses the window's decor
 * view as that root. All three lookups are required, so a missing view fails binding. unbind may
 * run only once: it clears the activity reference first, so a second call throws.
 */
package com.gartalor.online.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.SlidingTabLayout;

public class ZYGongKaoZuoTiJiLuActivity_ViewBinding implements Unbinder {
  private ZYGongKaoZuoTiJiLuActivity activity;

  private View recordManagerBackView;

  @UiThread
  public ZYGongKaoZuoTiJiLuActivity_ViewBinding(ZYGongKaoZuoTiJiLuActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ZYGongKaoZuoTiJiLuActivity_ViewBinding(final ZYGongKaoZuoTiJiLuActivity activity,
      View source) {
    this.activity = activity;

    View view;
    activity.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.record_manager_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.record_manager_tab_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.record_manager_back, "method 'onClick'");
    // Kept so that unbind can detach the listener later.
    recordManagerBackView = view;
    // The listener forwards each accepted click through doClick to the activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYGongKaoZuoTiJiLuActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mSlidingTabLayout = null;
    activity.mViewPager = null;

    recordManagerBackView.setOnClickListener(null);
    recordManagerBackView = null;
  }
}
