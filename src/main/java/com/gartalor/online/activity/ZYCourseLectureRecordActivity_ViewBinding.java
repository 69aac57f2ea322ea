/*
 * Binds the lecture record activity's tab layout and pager by id and routes the back button's
 * clicks, with debouncing, to onViewClicked. unbind clears both fields, removes the back listener
 * and throws if called a second time.
 */
package com.gartalor.online.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.SlidingTabLayout;

public class ZYCourseLectureRecordActivity_ViewBinding implements Unbinder {
  private ZYCourseLectureRecordActivity target;

  private View viewBack;

  @UiThread
  public ZYCourseLectureRecordActivity_ViewBinding(ZYCourseLectureRecordActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYCourseLectureRecordActivity_ViewBinding(final ZYCourseLectureRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing or the view is of another type.
    target.courseLectureRecodeTab = Utils.findRequiredViewAsType(source, R.id.course_lecture_recode_tab, "field 'courseLectureRecodeTab'", SlidingTabLayout.class);
    target.courseLectureRecodeTabViewpager = Utils.findRequiredViewAsType(source, R.id.course_lecture_recode_tab_viewpager, "field 'courseLectureRecodeTabViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_course_lecture_recode_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, since that handler serves only this one view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYCourseLectureRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseLectureRecodeTab = null;
    target.courseLectureRecodeTabViewpager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
