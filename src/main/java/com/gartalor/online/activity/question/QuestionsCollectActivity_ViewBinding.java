/*
 * Connects QuestionsCollectActivity's three ButterKnife fields to views found under a source view,
 * and clears them again on unbind.
 */
package com.gartalor.online.activity.question;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.SlidingTabLayout;

public class QuestionsCollectActivity_ViewBinding implements Unbinder {
  private QuestionsCollectActivity activity;

  @UiThread
  public QuestionsCollectActivity_ViewBinding(QuestionsCollectActivity activity) {
    // With no explicit source, the activity's window decor view is searched, so the layout must
    // already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsCollectActivity_ViewBinding(QuestionsCollectActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is absent or the view is of another type. A layout change that
    // drops or retypes one of these views therefore fails here rather than later.
    activity.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    activity.slidingTabLayoutWonCollect = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutWonCollect, "field 'slidingTabLayoutWonCollect'", SlidingTabLayout.class);
    activity.vpCollect = Utils.findRequiredViewAsType(source, R.id.vpCollect, "field 'vpCollect'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsCollectActivity activity = this.activity;
    // A second unbind throws, because the activity reference is cleared before the fields.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivBack = null;
    activity.slidingTabLayoutWonCollect = null;
    activity.vpCollect = null;
  }
}
