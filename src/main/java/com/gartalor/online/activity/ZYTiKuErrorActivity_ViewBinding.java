/*
 * Connects the error-list screen's views to its fields and its back button to onClick, and undoes
 * both in unbind. The one-argument constructor searches the activity's whole decor view. unbind
 * clears the fields and the listener, and may run only once.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.SlidingTabLayout;

public class ZYTiKuErrorActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected and rejected.
   */
  private ZYTiKuErrorActivity target;

  private View viewBack;

  @UiThread
  public ZYTiKuErrorActivity_ViewBinding(ZYTiKuErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuErrorActivity_ViewBinding(final ZYTiKuErrorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type.
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_tiku_error_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.errorTab = Utils.findRequiredViewAsType(source, R.id.tiku_error_tab, "field 'errorTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tiku_error_tab_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tiku_error_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click is
    // handled, so one quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLayout = null;
    target.errorTab = null;
    target.mViewPager = null;

    // Removing the listener means the view no longer holds the target through the anonymous class.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
