/*
 * Binds SelectInterestedFragment's exam grid to its field; unbind clears it.
 */
package com.gartalor.online.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class SelectInterestedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here marks the bindings as cleared, so a second unbind
   * throws.
   */
  private SelectInterestedFragment target;

  @UiThread
  public SelectInterestedFragment_ViewBinding(SelectInterestedFragment target, View source) {
    this.target = target;

    // Throws if select_interested_list is missing from source or is not a RecyclerView, quoting
    // the field name in the message.
    target.examListView = Utils.findRequiredViewAsType(source, R.id.select_interested_list, "field 'examListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInterestedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so the check above rejects any repeat call.
    this.target = null;

    target.examListView = null;
  }
}
