/*
 * Assigns ModeJoinFragment's three view fields from the inflated layout by id, and clears them
 * again on unbind. findRequiredViewAsType throws at bind time when an id is missing or names a
 * view of another type, so layout and field types must match.
 */
package com.gartalor.online.fragment.mode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class ModeJoinFragment_ViewBinding implements Unbinder {
  private ModeJoinFragment target;

  @UiThread
  public ModeJoinFragment_ViewBinding(ModeJoinFragment target, View source) {
    this.target = target;

    target.multiModeBefore = Utils.findRequiredViewAsType(source, R.id.multiModeBefore, "field 'multiModeBefore'", MultipleStatusView.class);
    target.refreshModeBefore = Utils.findRequiredViewAsType(source, R.id.refreshModeBefore, "field 'refreshModeBefore'", SmartRefreshLayout.class);
    target.rvModeBefore = Utils.findRequiredViewAsType(source, R.id.rvModeBefore, "field 'rvModeBefore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeJoinFragment target = this.target;
    // Unbinding works once: target is nulled first, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiModeBefore = null;
    target.refreshModeBefore = null;
    target.rvModeBefore = null;
  }
}
