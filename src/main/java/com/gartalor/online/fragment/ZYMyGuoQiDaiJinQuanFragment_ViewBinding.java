/*
 * Binds the three views used by ZYMyGuoQiDaiJinQuanFragment (refresh layout, status view and
 * recycler list) from the inflated root. Each field is set only after its id is found and cast to
 * the field's type. unbind sets the fields back to null, which is why the fragment checks
 * smartRefreshLayout for null before using it.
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

public class ZYMyGuoQiDaiJinQuanFragment_ViewBinding implements Unbinder {
  private ZYMyGuoQiDaiJinQuanFragment target;

  @UiThread
  public ZYMyGuoQiDaiJinQuanFragment_ViewBinding(ZYMyGuoQiDaiJinQuanFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.my_daijinquan_listview, "field 'mListView'", ZYMyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYMyGuoQiDaiJinQuanFragment target = this.target;
    // After the first unbind, target is null, so any later call fails right away instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.multipleStatusView = null;
    target.mListView = null;
  }
}
