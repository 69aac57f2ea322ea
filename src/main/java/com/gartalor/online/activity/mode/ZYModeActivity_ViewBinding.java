/*
 * Binds ZYModeActivity's ViewPager and its three click targets (back, tips, end mode) from the
 * layout, and clears them again in unbind. Each click goes to the activity's single onClick, which
 * branches on the view id. The click views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.gartalor.online.activity.mode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYModeActivity_ViewBinding implements Unbinder {
  private ZYModeActivity target;

  private View ivBackView;

  private View tvModeTipsView;

  private View tvModeEndView;

  @UiThread
  public ZYModeActivity_ViewBinding(ZYModeActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYModeActivity_ViewBinding(final ZYModeActivity target, View source) {
    this.target = target;

    View view;
    // This throws, naming the field, if the layout lacks a ViewPager with this id.
    target.modeVP = Utils.findRequiredViewAsType(source, R.id.modeVP, "field 'modeVP'", ViewPager.class);
    // Each click target must exist in the layout, or binding fails with an exception naming the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // Rapid repeated taps are filtered by the debouncing listener before the activity's onClick
    // sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModeTips, "method 'onClick'");
    tvModeTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModeEnd, "method 'onClick'");
    tvModeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYModeActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeVP = null;

    // Detaching the listeners stops later clicks from reaching the activity after its fields are
    // nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    tvModeTipsView.setOnClickListener(null);
    tvModeTipsView = null;

    tvModeEndView.setOnClickListener(null);
    tvModeEndView = null;
  }
}
