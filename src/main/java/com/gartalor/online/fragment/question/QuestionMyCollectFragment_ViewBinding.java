/*
 * Binds the fragment's three view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind.
 */
package com.gartalor.online.fragment.question;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class QuestionMyCollectFragment_ViewBinding implements Unbinder {
  private QuestionMyCollectFragment target;

  @UiThread
  public QuestionMyCollectFragment_ViewBinding(QuestionMyCollectFragment target, View source) {
    this.target = target;

    target.srlQuestionCollect = Utils.findRequiredViewAsType(source, R.id.srlQuestionCollect, "field 'srlQuestionCollect'", SmartRefreshLayout.class);
    target.multipleStatusViewQuestionCollect = Utils.findRequiredViewAsType(source, R.id.multipleStatusViewQuestionCollect, "field 'multipleStatusViewQuestionCollect'", MultipleStatusView.class);
    target.rvQuestionCollect = Utils.findRequiredViewAsType(source, R.id.rvQuestionCollect, "field 'rvQuestionCollect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionMyCollectFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks, as in showLoading, see that the views
    // are gone.
    target.srlQuestionCollect = null;
    target.multipleStatusViewQuestionCollect = null;
    target.rvQuestionCollect = null;
  }
}
