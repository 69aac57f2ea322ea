/*
 * Butter Knife binding for ZYCourseFragment: fills the learnt-hide box, the rank views, the lesson
 * list, its status view and refresh layout. No listeners; unbind only clears the fields, once.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZYCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; unbind reads it, clears it and uses the null to reject a second
   * call.
   */
  private ZYCourseFragment target;

  @UiThread
  public ZYCourseFragment_ViewBinding(ZYCourseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field.
    target.cbCourseListLearntHide = Utils.findRequiredViewAsType(source, R.id.cb_course_list_learnt_hide, "field 'cbCourseListLearntHide'", CheckBox.class);
    target.tvCourseListHideRank = Utils.findRequiredViewAsType(source, R.id.tv_course_list_hide_rank, "field 'tvCourseListHideRank'", TextView.class);
    // Bound as a plain View, so any view class under that id passes the type check.
    target.vCourseListHideTip = Utils.findRequiredViewAsType(source, R.id.v_course_list_hide_tip, "field 'vCourseListHideTip'", View.class);
    // A ConstraintLayout Group applies its visibility to the views it references, so this one
    // field lets the fragment show or hide the rank views together.
    target.groupCourseListHideRank = Utils.findRequiredViewAsType(source, R.id.group_course_list_hide_rank, "field 'groupCourseListHideRank'", Group.class);
    target.rlCourseCategoryList = Utils.findRequiredViewAsType(source, R.id.rl_course_category_list, "field 'rlCourseCategoryList'", RecyclerView.class);
    // The type check against the app's MultipleStatusView fails at bind time, not at first use, if
    // the layout puts another class under this id.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.course_list_multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_course_list, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above throws on any repeat call even though this
    // class registers no listeners to undo.
    this.target = null;

    // After this the fragment's view fields are all null, so the fragment must not touch them once
    // unbind has run.
    target.cbCourseListLearntHide = null;
    target.tvCourseListHideRank = null;
    target.vCourseListHideTip = null;
    target.groupCourseListHideRank = null;
    target.rlCourseCategoryList = null;
    target.mMultipleStatusView = null;
    target.mSmartRefreshLayout = null;
  }
}
