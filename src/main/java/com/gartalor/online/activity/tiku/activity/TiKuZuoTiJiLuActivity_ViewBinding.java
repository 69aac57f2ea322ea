/*
 * Hooks the record activity's back view to its onClick method and undoes that hook on unbind. The
 * single-argument constructor searches from the window's decor view. Calling unbind twice throws,
 * since the target is cleared on the first call.
 */
package com.gartalor.online.activity.tiku.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class TiKuZuoTiJiLuActivity_ViewBinding implements Unbinder {
  private TiKuZuoTiJiLuActivity targetActivity;

  private View viewBack;

  @UiThread
  public TiKuZuoTiJiLuActivity_ViewBinding(TiKuZuoTiJiLuActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TiKuZuoTiJiLuActivity_ViewBinding(final TiKuZuoTiJiLuActivity target, View source) {
    this.targetActivity = target;

    View view;
    // Throws when the layout lacks R.id.back, so layout and binding must stay in step.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view through so the activity's switch sees R.id.back.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiKuZuoTiJiLuActivity target = targetActivity;
    // A null targetActivity marks bindings already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    // Clearing the listener releases the anonymous class's hold on the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
