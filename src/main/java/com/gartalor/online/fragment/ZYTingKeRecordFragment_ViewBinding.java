/*
 * Binds the fragment's list, empty layout and refresh frame from the inflated layout, and sets
 * them back to null on unbind.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.ZYMyRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ZYTingKeRecordFragment_ViewBinding implements Unbinder {
  private ZYTingKeRecordFragment target;

  @UiThread
  public ZYTingKeRecordFragment_ViewBinding(ZYTingKeRecordFragment target, View source) {
    this.target = target;

    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.fragment_course_list, "field 'mCourseList'", ZYMyRecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_course_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    target.freshLayout = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame_course, "field 'freshLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTingKeRecordFragment target = this.target;
    // unbind runs only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseList = null;
    target.noDataLayout = null;
    target.freshLayout = null;
  }
}
