/*
 * Binds ZYLoginVerificationDeviceActivity for ButterKnife. It looks up the required device
 * RecyclerView under the root view and wires the back icon to onViewClicked through a debouncing
 * listener. unbind clears the list field and that listener once; calling it again throws
 * IllegalStateException.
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

public class ZYLoginVerificationDeviceActivity_ViewBinding implements Unbinder {
  private ZYLoginVerificationDeviceActivity target;

  private View viewBack;

  @UiThread
  public ZYLoginVerificationDeviceActivity_ViewBinding(ZYLoginVerificationDeviceActivity target) {
    // Searches from the window's decor view, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYLoginVerificationDeviceActivity_ViewBinding(final ZYLoginVerificationDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyLvDeviceList = Utils.findRequiredViewAsType(source, R.id.recy_lv_device_list, "field 'recyLvDeviceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_lv_device_back, "method 'onViewClicked'");
    // Kept only so unbind can detach the listener.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYLoginVerificationDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyLvDeviceList = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
