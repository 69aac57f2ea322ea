/*
 * Butter Knife binding for ZYMainFragment: the constructor fills the tab layout and pager fields
 * from the source view and routes clicks on the choose-like image to the fragment's onClick
 * through a debouncing listener. unbind clears the fields and the listener and may run only once.
 */
package com.gartalor.online.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.GanxinquSlidingLayout;

public class ZYMainFragment_ViewBinding implements Unbinder {
  private ZYMainFragment target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View chooseLikeView;

  @UiThread
  public ZYMainFragment_ViewBinding(final ZYMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_course_home, "field 'mSlidingTabLayout'", GanxinquSlidingLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_course_home_container, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_course_home_choose_like, "method 'onClick'");
    chooseLikeView = view;
    // The debouncing listener ignores repeat clicks that come before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYMainFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    chooseLikeView.setOnClickListener(null);
    chooseLikeView = null;
  }
}
