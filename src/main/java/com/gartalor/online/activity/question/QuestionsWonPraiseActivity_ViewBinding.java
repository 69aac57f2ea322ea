/*
 * Connects the four ButterKnife fields of QuestionsWonPraiseActivity to views under a source view.
 * On unbind it releases them, so the activity no longer holds those views.
 */
package com.gartalor.online.activity.question;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class QuestionsWonPraiseActivity_ViewBinding implements Unbinder {
  private QuestionsWonPraiseActivity activity;

  @UiThread
  public QuestionsWonPraiseActivity_ViewBinding(QuestionsWonPraiseActivity activity) {
    // Uses the window decor view as the search root, so the content view has to be set first.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsWonPraiseActivity_ViewBinding(QuestionsWonPraiseActivity activity, View source) {
    this.activity = activity;

    // Every lookup is required. A missing id or a view of the wrong class throws, and the message
    // names the field.
    activity.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    activity.multipleStatusViewWonPraise = Utils.findRequiredViewAsType(source, R.id.multipleStatusViewWonPraise, "field 'multipleStatusViewWonPraise'", MultipleStatusView.class);
    activity.rvWonPraise = Utils.findRequiredViewAsType(source, R.id.rvWonPraise, "field 'rvWonPraise'", RecyclerView.class);
    activity.srlQuestionWonPraise = Utils.findRequiredViewAsType(source, R.id.srlQuestionWonPraise, "field 'srlQuestionWonPraise'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsWonPraiseActivity activity = this.activity;
    // Unbinding twice throws, because clearing the stored activity first makes the second call
    // detectable.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the fields drops the activity's references to its views.
    activity.ivBack = null;
    activity.multipleStatusViewWonPraise = null;
    activity.rvWonPraise = null;
    activity.srlQuestionWonPraise = null;
  }
}
