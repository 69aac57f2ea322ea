/*
 * Connects ZYGanXinQuCourseActivity to its layout. The constructor looks up five views into the
 * activity's fields and routes clicks on select_commit and close_ganxinqu to its onClick. unbind
 * clears those fields and detaches the listeners. The two clickable views are kept in fields here
 * because unbind still needs them to remove their listeners.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.AutoHeightViewPager;
import com.gartalor.online.tabview.SlidingTabLayout;

public class ZYGanXinQuCourseActivity_ViewBinding implements Unbinder {
  private ZYGanXinQuCourseActivity target;

  private View viewSelectCommit;

  private View viewCloseGanxinqu;

  @UiThread
  public ZYGanXinQuCourseActivity_ViewBinding(ZYGanXinQuCourseActivity target) {
    // With no explicit root, the lookup starts from the window's decor view, which contains the
    // whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYGanXinQuCourseActivity_ViewBinding(final ZYGanXinQuCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field description in the message, when the ID
    // is absent or the view has another type, so a layout mismatch shows up at bind time.
    target.rvMyBuy = Utils.findRequiredViewAsType(source, R.id.rvMyBuy, "field 'rvMyBuy'", RecyclerView.class);
    target.tvBuyCourseTitle = Utils.findRequiredViewAsType(source, R.id.tvBuyCourseTitle, "field 'tvBuyCourseTitle'", TextView.class);
    target.slCourse = Utils.findRequiredViewAsType(source, R.id.slCourse, "field 'slCourse'", SlidingTabLayout.class);
    target.vpSelect = Utils.findRequiredViewAsType(source, R.id.vpSelect, "field 'vpSelect'", AutoHeightViewPager.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rlBuy, "field 'rlBuy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_commit, "method 'onClick'");
    viewSelectCommit = view;
    // The debouncing listener drops a rapid second tap, so one press of commit leads to one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_ganxinqu, "method 'onClick'");
    viewCloseGanxinqu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYGanXinQuCourseActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyBuy = null;
    target.tvBuyCourseTitle = null;
    target.slCourse = null;
    target.vpSelect = null;
    target.rlBuy = null;

    viewSelectCommit.setOnClickListener(null);
    viewSelectCommit = null;
    viewCloseGanxinqu.setOnClickListener(null);
    viewCloseGanxinqu = null;
  }
}
