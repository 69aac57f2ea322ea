/*
 * Connects ZYCourseHomeItemFragment's annotated fields and click handler to the inflated layout.
 * The constructor looks up each view by id, casts it and assigns it to the fragment. It also wires
 * five views to forward clicks to onViewClicked through DebouncingOnClickListener. It keeps those
 * five views so that unbind can remove their listeners. unbind may run only once, and afterwards
 * the fragment's bound fields are null.
 */
package com.gartalor.online.fragment.revision;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.MyExpandableListView;

public class ZYCourseHomeItemFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private ZYCourseHomeItemFragment target;

  /**
   * These view references are kept only so that unbind can detach their click listeners;
   * rlCourseLive is both a bound field and a click source.
   */
  private View rlCourseLiveView;

  private View offlineView;

  private View listenRecordView;

  private View collectionView;

  private View lasttimeContinueView;

  /**
   * Must run after the layout is inflated: a required view missing from source makes the lookup
   * throw, and the quoted description names the field or method in that error.
   */
  @UiThread
  public ZYCourseHomeItemFragment_ViewBinding(final ZYCourseHomeItemFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCourseHomeItemListenTime = Utils.findRequiredViewAsType(source, R.id.tv_course_home_item_listen_time, "field 'tvCourseHomeItemListenTime'", TextView.class);
    target.todayTimeText = Utils.findRequiredViewAsType(source, R.id.today_time_text, "field 'todayTimeText'", TextView.class);
    target.tvCourseHomeLasttimeContent = Utils.findRequiredViewAsType(source, R.id.tv_course_home_lasttime_content, "field 'tvCourseHomeLasttimeContent'", TextView.class);
    target.elvCourseHomeList = Utils.findRequiredViewAsType(source, R.id.elv_course_home_list, "field 'elvCourseHomeList'", MyExpandableListView.class);
    target.multCourseHomeList = Utils.findRequiredViewAsType(source, R.id.mult_course_home_list, "field 'multCourseHomeList'", MultipleStatusView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardv_course_home_last_time, "field 'cardView'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_course_home_item, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_course_home_live = Utils.findRequiredViewAsType(source, R.id.tv_course_home_live, "field 'tv_course_home_live'", TextView.class);
    // rlCourseLive is fetched once with findRequiredView, cast separately, and reused for its
    // click listener.
    view = Utils.findRequiredView(source, R.id.rlCourseLive, "field 'rlCourseLive' and method 'onViewClicked'");
    target.rlCourseLive = Utils.castView(view, R.id.rlCourseLive, "field 'rlCourseLive'", RelativeLayout.class);
    rlCourseLiveView = view;
    // All five listeners route to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMsgNotice = Utils.findRequiredViewAsType(source, R.id.ivMsgNotice, "field 'ivMsgNotice'", ImageView.class);
    // These four views only take clicks; no fragment field is assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_course_home_offline, "method 'onViewClicked'");
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_home_listen_record, "method 'onViewClicked'");
    listenRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_home_collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_home_lasttime_continue, "method 'onViewClicked'");
    lasttimeContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYCourseHomeItemFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseHomeItemListenTime = null;
    target.todayTimeText = null;
    target.tvCourseHomeLasttimeContent = null;
    target.elvCourseHomeList = null;
    target.multCourseHomeList = null;
    target.cardView = null;
    target.mSmartRefreshLayout = null;
    target.tv_course_home_live = null;
    target.rlCourseLive = null;
    target.ivMsgNotice = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    rlCourseLiveView.setOnClickListener(null);
    rlCourseLiveView = null;
    offlineView.setOnClickListener(null);
    offlineView = null;
    listenRecordView.setOnClickListener(null);
    listenRecordView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    lasttimeContinueView.setOnClickListener(null);
    lasttimeContinueView = null;
  }
}
