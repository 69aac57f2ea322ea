/*
 * Butter Knife binding for ZYMyQuestionFragment: the constructor looks up each annotated view by
 * id in the source view, casts it to its field's type and assigns it, and unbind clears those
 * fields again.
 */
package com.gartalor.online.fragment.question;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class ZYMyQuestionFragment_ViewBinding implements Unbinder {
  private ZYMyQuestionFragment target;

  @UiThread
  public ZYMyQuestionFragment_ViewBinding(ZYMyQuestionFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a wrong view type fails here with the field
    // named in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.llQuestionSearch = Utils.findRequiredViewAsType(source, R.id.llQuestionSearch, "field 'llQuestionSearch'", LinearLayout.class);
    target.flQuestionSearch = Utils.findRequiredViewAsType(source, R.id.flQuestionSearch, "field 'flQuestionSearch'", FrameLayout.class);
    target.myQuestionListview = Utils.findRequiredViewAsType(source, R.id.avtivity_myquestion_list, "field 'myQuestionListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYMyQuestionFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which the null checks in showQuestions and
    // showLoading guard against.
    target.mRefreshLayout = null;
    target.multipleStatusView = null;
    target.llQuestionSearch = null;
    target.flQuestionSearch = null;
    target.myQuestionListview = null;
  }
}
