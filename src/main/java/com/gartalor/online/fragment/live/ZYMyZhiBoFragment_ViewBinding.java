/*
 * Binds ZYMyZhiBoFragment to its layout by looking up the refresh layout, the list and the
 * multiple-status view by id and assigning them to the fragment's fields. No click listeners are
 * bound here, since the fragment wires its own through the adapter. unbind nulls the three fields
 * and throws IllegalStateException if called a second time.
 */
package com.gartalor.online.fragment.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.ZYMyRecyclerView;

public class ZYMyZhiBoFragment_ViewBinding implements Unbinder {
  private ZYMyZhiBoFragment target;

  @UiThread
  public ZYMyZhiBoFragment_ViewBinding(ZYMyZhiBoFragment target, View source) {
    this.target = target;

    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_swipe, "field 'freshLayout'", SmartRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.zhibo_list, "field 'mList'", ZYMyRecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYMyZhiBoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.freshLayout = null;
    target.mList = null;
    target.multipleStatusView = null;
  }
}
