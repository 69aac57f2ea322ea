/*
 * Connects the favourites activity's back view to its onClick method and later releases that link.
 * The one-argument constructor looks the view up under the window's decor view. unbind may run
 * only once, because a second call throws.
 */
package com.gartalor.online.activity.tiku.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class TiKuShouCangActivity_ViewBinding implements Unbinder {
  private TiKuShouCangActivity targetActivity;

  private View viewBack;

  @UiThread
  public TiKuShouCangActivity_ViewBinding(TiKuShouCangActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TiKuShouCangActivity_ViewBinding(final TiKuShouCangActivity target, View source) {
    this.targetActivity = target;

    View view;
    // findRequiredView throws if the layout has no R.id.back, so the layout and this binding must
    // agree.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so the activity's switch matches R.id.back.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiKuShouCangActivity target = targetActivity;
    // targetActivity doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
