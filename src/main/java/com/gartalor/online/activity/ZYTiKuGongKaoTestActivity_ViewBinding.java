/*
 * Connects the topic list view to its field and the back button to onClick(View), and reverses
 * both in unbind. The one-argument form searches the activity's whole decor view. A second unbind
 * throws, because target was already cleared.
 */
package com.gartalor.online.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.MyExpandableListView;

public class ZYTiKuGongKaoTestActivity_ViewBinding implements Unbinder {
  private ZYTiKuGongKaoTestActivity target;

  private View viewBack;

  @UiThread
  public ZYTiKuGongKaoTestActivity_ViewBinding(ZYTiKuGongKaoTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuGongKaoTestActivity_ViewBinding(final ZYTiKuGongKaoTestActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if test_list is missing or is not a
    // MyExpandableListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.test_list, "field 'list'", MyExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewBack = view;
    // Debounced, so a quick double tap calls onClick only once.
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
    ZYTiKuGongKaoTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
