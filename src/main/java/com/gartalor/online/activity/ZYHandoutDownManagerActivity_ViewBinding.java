/*
 * Binds the handout download manager's view fields and routes clicks on its back, delete,
 * select-all and downloading views to onClick; unbind clears the fields and the listeners.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.cardview.ZYCustomCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;

public class ZYHandoutDownManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private ZYHandoutDownManagerActivity target;

  /**
   * These five hold the clicked views only so that unbind can detach their listeners. Three of
   * them (back, select and downloading) have no matching field in the activity.
   */
  private View viewHandoutDownBack;

  private View viewTvHandoutDownDelete;

  private View viewViewCourseDownSelect;

  private View viewTvCourseDownDelete;

  private View viewViewHandoutDownloading;

  @UiThread
  public ZYHandoutDownManagerActivity_ViewBinding(ZYHandoutDownManagerActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window. The content view must already be set, or the required lookups below find nothing and
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYHandoutDownManagerActivity_ViewBinding(final ZYHandoutDownManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from the layout or
    // the view has another type. The quoted text only names the field in that message. Any layout
    // change must keep these ids and view types.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.course_handout_down_manager_multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.groupDownSelectDelete = Utils.findRequiredViewAsType(source, R.id.group_course_down_select_delete, "field 'groupDownSelectDelete'", Group.class);
    target.ivDownSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_course_down_select_all, "field 'ivDownSelectAll'", ImageView.class);
    target.recyHandoutDown = Utils.findRequiredViewAsType(source, R.id.recy_handout_down, "field 'recyHandoutDown'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_handout_down_list, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvDownSelectAll = Utils.findRequiredViewAsType(source, R.id.download_selectAll_text, "field 'tvDownSelectAll'", TextView.class);
    target.handoutDownProgress = Utils.findRequiredViewAsType(source, R.id.course_handout_down_progress_layout, "field 'handoutDownProgress'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.progressHandoutDownloading = Utils.findRequiredViewAsType(source, R.id.progress_handout_downloading, "field 'progressHandoutDownloading'", ProgressBar.class);
    target.tvHandoutDownProgressNum = Utils.findRequiredViewAsType(source, R.id.tv_handout_down_progress_num, "field 'tvHandoutDownProgressNum'", TextView.class);
    target.mCustomCardView = Utils.findRequiredViewAsType(source, R.id.cardv_const_handout_downloading, "field 'mCustomCardView'", ZYCustomCardView.class);
    // The back view is only listened to, not stored in the activity. Its quoted text says so for
    // the error message.
    view = Utils.findRequiredView(source, R.id.handout_down_back, "method 'onClick'");
    viewHandoutDownBack = view;
    // All five listeners call the same target.onClick, so that method must tell the views apart by
    // id. The debouncing listener drops a repeat click that arrives before it re-enables clicks,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handout_down_delete, "field 'tvHandoutDownDelete' and method 'onClick'");
    // The view found once is cast to TextView for the field, so the field and the click listener
    // refer to the same view.
    target.tvHandoutDownDelete = Utils.castView(view, R.id.tv_handout_down_delete, "field 'tvHandoutDownDelete'", TextView.class);
    viewTvHandoutDownDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_course_down_select, "method 'onClick'");
    viewViewCourseDownSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The course delete view gets the same treatment as the handout delete view: stored in its own
    // field and routed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_course_down_delete, "field 'tvDownDelete' and method 'onClick'");
    target.tvDownDelete = Utils.castView(view, R.id.tv_course_down_delete, "field 'tvDownDelete'", TextView.class);
    viewTvCourseDownDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_handout_downloading, "method 'onClick'");
    viewViewHandoutDownloading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYHandoutDownManagerActivity target = this.target;
    // target is cleared on the next line, so any call after the first one throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Code that runs after unbind
    // sees null for these fields.
    target.mMultipleStatusView = null;
    target.groupDownSelectDelete = null;
    target.ivDownSelectAll = null;
    target.tvDownDelete = null;
    target.recyHandoutDown = null;
    target.mSmartRefreshLayout = null;
    target.tvHandoutDownDelete = null;
    target.tvDownSelectAll = null;
    target.handoutDownProgress = null;
    target.progressText = null;
    target.progressHandoutDownloading = null;
    target.tvHandoutDownProgressNum = null;
    target.mCustomCardView = null;

    // Each listener captures target, so it is removed before the held view is dropped.
    viewHandoutDownBack.setOnClickListener(null);
    viewHandoutDownBack = null;
    viewTvHandoutDownDelete.setOnClickListener(null);
    viewTvHandoutDownDelete = null;
    viewViewCourseDownSelect.setOnClickListener(null);
    viewViewCourseDownSelect = null;
    viewTvCourseDownDelete.setOnClickListener(null);
    viewTvCourseDownDelete = null;
    viewViewHandoutDownloading.setOnClickListener(null);
    viewViewHandoutDownloading = null;
  }
}
