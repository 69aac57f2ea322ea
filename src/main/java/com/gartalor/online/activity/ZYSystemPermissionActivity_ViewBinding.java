/*
 * Binds ZYSystemPermissionActivity's RecyclerView field and wires the back icon to onViewClicked.
 * It keeps the back icon's view so unbind can detach that listener. The back icon has no field of
 * its own; it is looked up only to attach the click.
 */
package com.gartalor.online.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYSystemPermissionActivity_ViewBinding implements Unbinder {
  private ZYSystemPermissionActivity target;

  private View clickView;

  @UiThread
  public ZYSystemPermissionActivity_ViewBinding(ZYSystemPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYSystemPermissionActivity_ViewBinding(final ZYSystemPermissionActivity target,
      View source) {
    this.target = target;

    target.recySystemPermissionContent = Utils.findRequiredViewAsType(source, R.id.recy_system_permission_content, "field 'recySystemPermissionContent'", RecyclerView.class);
    View view;
    // The id must exist in the layout even though no field holds it; if it is missing, the
    // exception names the method instead.
    view = Utils.findRequiredView(source, R.id.iv_lv_back, "method 'onViewClicked'");
    clickView = view;
    // Debounced, so a rapid double tap on back calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYSystemPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above instead of reaching the nulled
    // clickView.
    this.target = null;

    target.recySystemPermissionContent = null;

    // Detaching the listener drops its captured reference to the activity, so the view no longer
    // keeps the activity reachable.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
