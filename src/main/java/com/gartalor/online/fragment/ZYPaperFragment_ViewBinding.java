/*
 * Wires views from an inflated layout into five fields of a ZYPaperFragment and later clears them.
 * The constructor resolves each view by id from the given source view and writes it straight into
 * the fragment's fields. Calling unbind once releases those references, and the stored target
 * tracks whether that has happened.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class ZYPaperFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; set to null by unbind so a repeat call can be detected.
   */
  private ZYPaperFragment target;

  @UiThread
  public ZYPaperFragment_ViewBinding(ZYPaperFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type; the quoted field
    // name labels that error.
    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.fragment_course_list, "field 'mCourseList'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.tiku_list_multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame_course, "field 'freshLayout'", SmartRefreshLayout.class);
    target.llTiKuRemind = Utils.findRequiredViewAsType(source, R.id.llTiKuRemind, "field 'llTiKuRemind'", LinearLayout.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tvTraffic, "field 'tvTraffic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYPaperFragment target = this.target;
    // A second unbind throws instead of passing silently, so double teardown shows up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without keeping those views
    // reachable.
    target.mCourseList = null;
    target.multipleStatusView = null;
    target.freshLayout = null;
    target.llTiKuRemind = null;
    target.tvTraffic = null;
  }
}
