/*
 * Butter Knife binding for QuestionDetailFragment. The constructor assigns each @BindView field
 * from the inflated view, and unbind clears them and forgets the fragment.
 */
package com.gartalor.online.fragment.question;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;

public class QuestionDetailFragment_ViewBinding implements Unbinder {
  private QuestionDetailFragment target;

  @UiThread
  public QuestionDetailFragment_ViewBinding(QuestionDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain all six views.
    target.rvQuestionList = Utils.findRequiredViewAsType(source, R.id.avtivity_myquestiondetial_list, "field 'rvQuestionList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tvShareCount, "field 'tvShareCount'", TextView.class);
    target.tvGiveLikeCount = Utils.findRequiredViewAsType(source, R.id.tvGiveLikeCount, "field 'tvGiveLikeCount'", TextView.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tvCollectCount, "field 'tvCollectCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailFragment target = this.target;
    // A second unbind throws IllegalStateException, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views; after this, any code that touches
    // these views needs a null check, as showLoading does.
    target.rvQuestionList = null;
    target.mRefreshLayout = null;
    target.tvBack = null;
    target.tvShareCount = null;
    target.tvGiveLikeCount = null;
    target.tvCollectCount = null;
  }
}
