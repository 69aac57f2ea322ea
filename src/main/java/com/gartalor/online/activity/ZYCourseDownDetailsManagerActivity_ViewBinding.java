/*
 * Connects the activity's annotated fields and its click handler to the views of the inflated
 * layout. The constructor looks up each view by id in the source view, casts it to the field's
 * type and assigns it. For the five clickable ids it attaches a debouncing listener that forwards
 * to onViewClicked, which switches on the id. The clickable views are also kept here so unbind can
 * detach their listeners and clear every bound field; after that the activity's view fields are
 * null.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.tabview.SlidingTabLayout;

public class ZYCourseDownDetailsManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ZYCourseDownDetailsManagerActivity target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View viewRemind;

  private View viewDelete;

  private View viewBack;

  private View viewDetailsDelete;

  private View viewSelectAll;

  @UiThread
  public ZYCourseDownDetailsManagerActivity_ViewBinding(ZYCourseDownDetailsManagerActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYCourseDownDetailsManagerActivity_ViewBinding(final ZYCourseDownDetailsManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a view of another type fails here, at bind time, and the
    // quoted field name appears in that error.
    target.ivCourseDownDetailsDelete = Utils.findRequiredViewAsType(source, R.id.iv_course_down_details_delete, "field 'ivCourseDownDetailsDelete'", ImageView.class);
    target.tvDownDetailsDelete = Utils.findRequiredViewAsType(source, R.id.tv_down_details_delete, "field 'tvDownDetailsDelete'", TextView.class);
    target.courseDownDetailsTab = Utils.findRequiredViewAsType(source, R.id.course_down_details_tab, "field 'courseDownDetailsTab'", SlidingTabLayout.class);
    target.courseDownDetailsTabViewpager = Utils.findRequiredViewAsType(source, R.id.course_down_details_tab_viewpager, "field 'courseDownDetailsTabViewpager'", ViewPager.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.course_down_details_manager_multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.courseDownDetailsProgressBar = Utils.findRequiredViewAsType(source, R.id.course_down_details_progress_layout, "field 'courseDownDetailsProgressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    // llRemind is both a field and a click source, so the view is found once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.llRemind, "field 'llRemind' and method 'onViewClicked'");
    target.llRemind = Utils.castView(view, R.id.llRemind, "field 'llRemind'", LinearLayout.class);
    viewRemind = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.downGroup = Utils.findRequiredViewAsType(source, R.id.group_course_down_select_delete, "field 'downGroup'", Group.class);
    target.tvDownSelectAll = Utils.findRequiredViewAsType(source, R.id.download_selectAll_text, "field 'tvDownSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_down_delete, "field 'tvDownDelete' and method 'onViewClicked'");
    target.tvDownDelete = Utils.castView(view, R.id.tv_course_down_delete, "field 'tvDownDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDownSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_course_down_select_all, "field 'ivDownSelectAll'", ImageView.class);
    // The back and toggle views have no field; they are looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.down_detalis_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_course_down_details_delete, "method 'onViewClicked'");
    viewDetailsDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_course_down_select, "method 'onViewClicked'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYCourseDownDetailsManagerActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the init callback's null check on mMultipleStatusView detect an
    // unbound activity.
    target.ivCourseDownDetailsDelete = null;
    target.tvDownDetailsDelete = null;
    target.courseDownDetailsTab = null;
    target.courseDownDetailsTabViewpager = null;
    target.mMultipleStatusView = null;
    target.courseDownDetailsProgressBar = null;
    target.progressText = null;
    target.llRemind = null;
    target.downGroup = null;
    target.tvDownSelectAll = null;
    target.tvDownDelete = null;
    target.ivDownSelectAll = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDetailsDelete.setOnClickListener(null);
    viewDetailsDelete = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
  }
}
