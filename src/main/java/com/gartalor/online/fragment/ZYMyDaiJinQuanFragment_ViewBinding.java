/*
 * Attaches a ZYMyDaiJinQuanFragment to three views from its inflated layout and later detaches it.
 * The constructor finds each view by id in source, casts it to its field's type and stores it on
 * the fragment. unbind later sets those fields back to null.
 */
package com.gartalor.online.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.ZYMyRecyclerView;

public class ZYMyDaiJinQuanFragment_ViewBinding implements Unbinder {
  private ZYMyDaiJinQuanFragment target;

  @UiThread
  public ZYMyDaiJinQuanFragment_ViewBinding(ZYMyDaiJinQuanFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so all three views must exist in the layout.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.my_daijinquan_listview, "field 'mListView'", ZYMyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYMyDaiJinQuanFragment target = this.target;
    // Clearing target first means a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.multipleStatusView = null;
    target.mListView = null;
  }
}
