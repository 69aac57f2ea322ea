/*
 * Binds the coupon fragment's list, refresh layout and status view from the inflated layout, and
 * sets them back to null on unbind.
 */
package com.gartalor.online.fragment.coupons;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class LedCouponsFragment_ViewBinding implements Unbinder {
  private LedCouponsFragment target;

  @UiThread
  public LedCouponsFragment_ViewBinding(LedCouponsFragment target, View source) {
    this.target = target;

    target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rvCoupons, "field 'rvCoupons'", RecyclerView.class);
    target.srlLedCoupons = Utils.findRequiredViewAsType(source, R.id.srlLedCoupons, "field 'srlLedCoupons'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LedCouponsFragment target = this.target;
    // target is cleared before the fields are nulled, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCoupons = null;
    target.srlLedCoupons = null;
    target.multipleStatusView = null;
  }
}
