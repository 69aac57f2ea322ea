/*
 * Binds a list, an empty-state layout and its text view into a ZYPaperTypeFragment, then releases
 * them on unbind. It follows the same pattern as the other binder: required lookups in the
 * constructor, one-time clearing afterwards.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYPaperTypeFragment_ViewBinding implements Unbinder {
  private ZYPaperTypeFragment target;

  @UiThread
  public ZYPaperTypeFragment_ViewBinding(ZYPaperTypeFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched type fails here, so the fragment never receives a null or
    // wrongly cast view.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.course_type_list, "field 'mListView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.no_classtype_data_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYPaperTypeFragment target = this.target;
    // The target is read into a local and then cleared, so any later call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.emptyLayout = null;
    target.tvNoData = null;
  }
}
