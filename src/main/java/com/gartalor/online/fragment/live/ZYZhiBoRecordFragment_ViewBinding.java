/*
 * Assigns ZYZhiBoRecordFragment's three view fields from the inflated layout by id, and clears
 * them again on unbind. findRequiredViewAsType throws at bind time when an id is missing or names
 * a view of another type, so layout and field types must match.
 */
package com.gartalor.online.fragment.live;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class ZYZhiBoRecordFragment_ViewBinding implements Unbinder {
  private ZYZhiBoRecordFragment target;

  @UiThread
  public ZYZhiBoRecordFragment_ViewBinding(ZYZhiBoRecordFragment target, View source) {
    this.target = target;

    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_swipe, "field 'freshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYZhiBoRecordFragment target = this.target;
    // Unbinding works once: target is nulled first, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freshLayout = null;
    target.multipleStatusView = null;
    target.mListView = null;
  }
}
