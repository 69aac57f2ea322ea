/*
 * Binds the views and click handlers of TheTopicTimeActivity from its layout and releases them
 * again. The constructor looks up each required view by id, assigns it to the activity's field,
 * and routes clicks on the start button and back arrow to the activity's onClick. unbind reverses
 * all of this and may only run once.
 */
package com.gartalor.online.activity.mode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.TimeView;

public class TheTopicTimeActivity_ViewBinding implements Unbinder {
  private TheTopicTimeActivity target;

  private View tvButtonView;

  private View ivBackView;

  @UiThread
  public TheTopicTimeActivity_ViewBinding(TheTopicTimeActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheTopicTimeActivity_ViewBinding(final TheTopicTimeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAllTitleCount = Utils.findRequiredViewAsType(source, R.id.tvAllTitleCount, "field 'tvAllTitleCount'", TextView.class);
    target.tvAllScore = Utils.findRequiredViewAsType(source, R.id.tvAllScore, "field 'tvAllScore'", TextView.class);
    // The start button is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tvButton, "field 'tvButton' and method 'onClick'");
    target.tvButton = Utils.castView(view, R.id.tvButton, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    // The DebouncingOnClickListener drops repeated taps in quick succession before forwarding to
    // the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvIntroduce = Utils.findRequiredViewAsType(source, R.id.rvIntroduce, "field 'rvIntroduce'", RecyclerView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeTitle, "field 'tvTimeTitle'", TextView.class);
    target.timeModeStart = Utils.findRequiredViewAsType(source, R.id.timeModeStart, "field 'timeModeStart'", TimeView.class);
    // The back arrow has only a click binding and no field, so its view is kept solely so that
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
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
    TheTopicTimeActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and then cleared first, which marks the binding as released
    // before the fields are nulled.
    this.target = null;

    target.tvTitle = null;
    target.tvAllTitleCount = null;
    target.tvAllScore = null;
    target.tvButton = null;
    target.rvIntroduce = null;
    target.tvTimeTitle = null;
    target.timeModeStart = null;

    // Removing the listeners stops clicks from reaching an activity whose views have already been
    // released.
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
