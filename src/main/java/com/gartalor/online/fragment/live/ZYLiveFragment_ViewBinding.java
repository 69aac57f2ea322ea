/*
 * Binds ZYLiveFragment to its inflated layout. The constructor looks up the tab layout and the
 * pager by id, stores them in the fragment's fields, and forwards debounced clicks on the
 * choose-like icon to the fragment's onClick. unbind undoes all of this and can succeed only once.
 */
package com.gartalor.online.fragment.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.GanxinquSlidingLayout;

public class ZYLiveFragment_ViewBinding implements Unbinder {
  private ZYLiveFragment target;

  /**
   * The icon view is kept here so that unbind can detach the click listener from the same view.
   */
  private View viewChooseLike;

  @UiThread
  public ZYLiveFragment_ViewBinding(final ZYLiveFragment target, View source) {
    this.target = target;

    target.mGanxinquSlidingLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_course_home, "field 'mGanxinquSlidingLayout'", GanxinquSlidingLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_course_home_container, "field 'mViewPager'", ViewPager.class);
    viewChooseLike = Utils.findRequiredView(source, R.id.iv_course_home_choose_like, "method 'onClick'");
    viewChooseLike.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYLiveFragment target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGanxinquSlidingLayout = null;
    target.mViewPager = null;

    viewChooseLike.setOnClickListener(null);
    viewChooseLike = null;
  }
}
