/*
 * Connects the error-detail screen's tab bar, pager, title and delete label to its fields. Taps on
 * the delete label and on the back button both go to onClick(View), which tells them apart by id.
 * The one-argument form searches the window's decor view. unbind releases the fields and listeners
 * and throws if called twice.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.SlidingTabLayout;

public class ZYTiKuErrorDetailAvtivity_ViewBinding implements Unbinder {
  private ZYTiKuErrorDetailAvtivity target;

  private View viewDelete;

  private View viewBack;

  @UiThread
  public ZYTiKuErrorDetailAvtivity_ViewBinding(ZYTiKuErrorDetailAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuErrorDetailAvtivity_ViewBinding(final ZYTiKuErrorDetailAvtivity target, View source) {
    this.target = target;

    View view;
    target.errorTab = Utils.findRequiredViewAsType(source, R.id.error_type_tab, "field 'errorTab'", SlidingTabLayout.class);
    target.errorViewPager = Utils.findRequiredViewAsType(source, R.id.tiku_error_viewpager, "field 'errorViewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.error_detail_title, "field 'title'", TextView.class);
    // One lookup serves two bindings: the same view is cast into deleteTv and also gets the click
    // listener. That is why the description names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onClick'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so onClick can switch on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_detail_list_back, "method 'onClick'");
    viewBack = view;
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
    ZYTiKuErrorDetailAvtivity target = this.target;
    // this.target is set to null on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTab = null;
    target.errorViewPager = null;
    target.title = null;
    target.deleteTv = null;

    // Listeners are detached before the view references are dropped, so neither view keeps the
    // activity reachable.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
