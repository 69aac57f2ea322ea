/*
 * Binds and releases ZYQuestionDetailActivity's single pager field.
 */
package com.gartalor.online.activity.question;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYQuestionDetailActivity_ViewBinding implements Unbinder {
  private ZYQuestionDetailActivity activity;

  @UiThread
  public ZYQuestionDetailActivity_ViewBinding(ZYQuestionDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ZYQuestionDetailActivity_ViewBinding(ZYQuestionDetailActivity activity, View source) {
    this.activity = activity;

    // Throws if the layout has no view with this id or the view is not a ViewPager, so init cannot
    // receive a null pager from this binding.
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.vpQuestionDetail, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYQuestionDetailActivity activity = this.activity;
    // Calling unbind a second time throws, since the activity reference is cleared before the
    // field.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.viewPager = null;
  }
}
