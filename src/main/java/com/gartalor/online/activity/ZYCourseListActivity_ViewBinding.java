/*
 * Butter Knife binding for ZYCourseListActivity: fills the tab strip, pager, top bar, download
 * selection bar and remind views, and routes clicks on the back, select, download, select-all,
 * quality, switch and remind views to onClick. unbind clears the fields and the listeners once.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * Writes straight into ZYCourseListActivity's fields, so each bound field must be reachable from
 * this package; eighteen fields are bound here and the same eighteen are nulled in unbind.
 */
public class ZYCourseListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ZYCourseListActivity target;

  /**
   * These eight hold every view given a click listener, so unbind can remove each one; the back
   * and select-all views exist only here because the activity has no field for them.
   */
  private View viewCourseListBack;

  private View viewCourseDownView;

  private View viewDownloadView;

  private View viewDownloadSelectAll;

  private View viewRelDownSelectQuality;

  private View viewCourseSwitchView;

  private View viewVRemindHandout;

  private View viewLlRemind;

  @UiThread
  public ZYCourseListActivity_ViewBinding(ZYCourseListActivity target) {
    // Without a source view, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous listeners below can capture it.
   */
  @UiThread
  public ZYCourseListActivity_ViewBinding(final ZYCourseListActivity target, View source) {
    this.target = target;

    // Reused for each click target: found once, then cast into its field, stored for unbind and
    // given its listener.
    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field.
    target.GRemindHandout = Utils.findRequiredViewAsType(source, R.id.GRemindHandout, "field 'GRemindHandout'", Group.class);
    // The remind, download, select, switch and quality views are fields and click targets.
    view = Utils.findRequiredView(source, R.id.llRemind, "field 'llRemind' and method 'onClick'");
    // Casts the view already found; the message names the field if the type is wrong.
    target.llRemind = Utils.castView(view, R.id.llRemind, "field 'llRemind'", LinearLayout.class);
    // Stored so unbind can clear this listener.
    viewLlRemind = view;
    // Butter Knife's debouncing listener lets one click through and drops the others until it
    // re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target calls the same onClick, which has to tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vRemindHandout, "field 'vRemindHandout' and method 'onClick'");
    // Cast to plain View, so any view type at this id is accepted.
    target.vRemindHandout = Utils.castView(view, R.id.vRemindHandout, "field 'vRemindHandout'", View.class);
    viewVRemindHandout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The status view, tab strip and pager are fields only; they get no click handler.
    target.mMultStatusView = Utils.findRequiredViewAsType(source, R.id.course_type_multipleStatusView, "field 'mMultStatusView'", MultipleStatusView.class);
    target.courseTab = Utils.findRequiredViewAsType(source, R.id.class_two_tablayout, "field 'courseTab'", SlidingTabLayout.class);
    target.courseVp = Utils.findRequiredViewAsType(source, R.id.course_two_vp, "field 'courseVp'", ViewPager.class);
    // Field names do not follow the ids: download_view binds mTvDown, while course_down_view below
    // binds mTvDownSelect.
    view = Utils.findRequiredView(source, R.id.download_view, "field 'mTvDown' and method 'onClick'");
    target.mTvDown = Utils.castView(view, R.id.download_view, "field 'mTvDown'", TextView.class);
    viewDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The select view, also a click target, shares onClick with the download view above.
    view = Utils.findRequiredView(source, R.id.course_down_view, "field 'mTvDownSelect' and method 'onClick'");
    target.mTvDownSelect = Utils.castView(view, R.id.course_down_view, "field 'mTvDownSelect'", TextView.class);
    viewCourseDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCourseListTitle = Utils.findRequiredViewAsType(source, R.id.course_list_title, "field 'tvCourseListTitle'", TextView.class);
    // The switch view is both the tvCourseSwitch field and a click target.
    view = Utils.findRequiredView(source, R.id.course_switch_view, "field 'tvCourseSwitch' and method 'onClick'");
    target.tvCourseSwitch = Utils.castView(view, R.id.course_switch_view, "field 'tvCourseSwitch'", TextView.class);
    viewCourseSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top bar, its line and its gradient are bound as plain Views.
    target.viewCourseListTop = Utils.findRequiredViewAsType(source, R.id.view_course_list_top, "field 'viewCourseListTop'", View.class);
    target.vCourseTopLine = Utils.findRequiredViewAsType(source, R.id.v_course_list_top_line, "field 'vCourseTopLine'", View.class);
    target.vCourseTopGrad = Utils.findRequiredViewAsType(source, R.id.v_course_list_top_grad, "field 'vCourseTopGrad'", View.class);
    // The select-all image and text are fields only; clicks on select-all come through
    // download_selectAll further down.
    target.selectAllImg = Utils.findRequiredViewAsType(source, R.id.course_down_img, "field 'selectAllImg'", ImageView.class);
    target.selectAllText = Utils.findRequiredViewAsType(source, R.id.download_selectAll_text, "field 'selectAllText'", TextView.class);
    target.selectDownLayout = Utils.findRequiredViewAsType(source, R.id.download_select_down_layout, "field 'selectDownLayout'", LinearLayout.class);
    // The quality row is clickable, while the quality text inside it, bound next, is not.
    view = Utils.findRequiredView(source, R.id.rel_down_select_quality, "field 'relDownQuality' and method 'onClick'");
    target.relDownQuality = Utils.castView(view, R.id.rel_down_select_quality, "field 'relDownQuality'", RelativeLayout.class);
    viewRelDownSelectQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDownQuality = Utils.findRequiredViewAsType(source, R.id.download_select_quality, "field 'tvDownQuality'", TextView.class);
    // The back and select-all views have no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.course_list_back, "method 'onClick'");
    // Stored only so unbind can remove the listener.
    viewCourseListBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_selectAll, "method 'onClick'");
    viewDownloadSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run once: it nulls every bound field and removes all eight listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZYCourseListActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a call that comes after this point fails the check above.
    this.target = null;

    // Drops the activity's references to the views so they are not used after unbinding.
    target.GRemindHandout = null;
    target.llRemind = null;
    target.vRemindHandout = null;
    target.mMultStatusView = null;
    target.courseTab = null;
    target.courseVp = null;
    target.mTvDown = null;
    target.mTvDownSelect = null;
    target.tvCourseListTitle = null;
    target.tvCourseSwitch = null;
    target.viewCourseListTop = null;
    target.vCourseTopLine = null;
    target.vCourseTopGrad = null;
    target.selectAllImg = null;
    target.selectAllText = null;
    target.selectDownLayout = null;
    target.relDownQuality = null;
    target.tvDownQuality = null;

    // Removing each listener drops the view's reference to the captured target; each stored view
    // is then released as well.
    viewCourseListBack.setOnClickListener(null);
    viewCourseListBack = null;
    viewCourseDownView.setOnClickListener(null);
    viewCourseDownView = null;
    viewDownloadView.setOnClickListener(null);
    viewDownloadView = null;
    viewDownloadSelectAll.setOnClickListener(null);
    viewDownloadSelectAll = null;
    viewRelDownSelectQuality.setOnClickListener(null);
    viewRelDownSelectQuality = null;
    viewCourseSwitchView.setOnClickListener(null);
    viewCourseSwitchView = null;
    viewVRemindHandout.setOnClickListener(null);
    viewVRemindHandout = null;
    viewLlRemind.setOnClickListener(null);
    // After this line every stored view is null, matching the cleared target.
    viewLlRemind = null;
  }
}
