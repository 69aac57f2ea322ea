/*
 * Butter Knife binding for ZYAskQuestionFragment: assigns each @BindView field from the inflated
 * view and routes clicks on the type, commit, photo and check views to onClick; unbind clears them.
 */
package com.gartalor.online.fragment.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.customview.ZYAudioRecordView;
import com.gartalor.online.R;

/**
 * Binds ZYAskQuestionFragment's views. The constructor assigns ten fields by id and type. Five
 * views get debouncing click listeners that all call target.onClick with the clicked view: the
 * type selector, the commit button, the question-type selector, the photo card and the check text.
 * Each of these clicked views is also kept here so unbind can detach its listener. unbind nulls
 * the fragment's fields first and the listeners after. It uses target as the bound flag, so it can
 * run only once.
 */
public class ZYAskQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees this and throws.
   */
  private ZYAskQuestionFragment target;

  private View viewQuestionAskSelectType;

  /**
   * The commit button has no fragment field, so this is the only reference unbind can use to clear
   * its listener.
   */
  private View viewQuestionAskCommit;

  private View viewQuestionTypeSelectType;

  private View viewCardQuestionTakePhoto;

  private View viewTvCheckTheItem;

  @UiThread
  public ZYAskQuestionFragment_ViewBinding(final ZYAskQuestionFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at once, naming the quoted field, so a layout
    // change shows up as soon as the binding is made.
    target.getQuestionAskContent = Utils.findRequiredViewAsType(source, R.id.question_ask_content, "field 'getQuestionAskContent'", EditText.class);
    // The askQuestionTitle field takes the view with id ask_question_audio. Because the field name
    // and the id differ, a layout rename has to follow the id.
    target.askQuestionTitle = Utils.findRequiredViewAsType(source, R.id.ask_question_audio, "field 'askQuestionTitle'", TextView.class);
    target.audio_record_view = Utils.findRequiredViewAsType(source, R.id.audio_record_view, "field 'audio_record_view'", ZYAudioRecordView.class);
    target.rvQuestionImg = Utils.findRequiredViewAsType(source, R.id.rvQuestionImg, "field 'rvQuestionImg'", RecyclerView.class);
    target.llQuestionTitle = Utils.findRequiredViewAsType(source, R.id.lin_ask_question_audio, "field 'llQuestionTitle'", LinearLayout.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    // When a view is both a field and a click target, it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.question_ask_selectType, "field 'question_ask_selectType' and method 'onClick'");
    target.question_ask_selectType = Utils.castView(view, R.id.question_ask_selectType, "field 'question_ask_selectType'", TextView.class);
    // Kept apart from the fragment field because unbind nulls that field before it removes the
    // listener.
    viewQuestionAskSelectType = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the last one it passed
    // on, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound; the fragment has no field for the commit button.
    view = Utils.findRequiredView(source, R.id.question_ask_commit, "method 'onClick'");
    viewQuestionAskCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_type_selectType, "field 'question_type_selectType' and method 'onClick'");
    target.question_type_selectType = Utils.castView(view, R.id.question_type_selectType, "field 'question_type_selectType'", TextView.class);
    viewQuestionTypeSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo card is bound as a CardView. If the layout changes it to another type, castView
    // throws.
    view = Utils.findRequiredView(source, R.id.cardQuestionTakePhoto, "field 'cardQuestionTakePhoto' and method 'onClick'");
    target.cardQuestionTakePhoto = Utils.castView(view, R.id.cardQuestionTakePhoto, "field 'cardQuestionTakePhoto'", CardView.class);
    viewCardQuestionTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCheckTheItem, "field 'tvCheckTheItem' and method 'onClick'");
    target.tvCheckTheItem = Utils.castView(view, R.id.tvCheckTheItem, "field 'tvCheckTheItem'", TextView.class);
    viewTvCheckTheItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYAskQuestionFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in a different order from the one they were bound in; the order does
    // not matter, as long as every bound field is cleared.
    target.question_ask_selectType = null;
    target.question_type_selectType = null;
    target.getQuestionAskContent = null;
    target.askQuestionTitle = null;
    target.audio_record_view = null;
    target.rvQuestionImg = null;
    target.llQuestionTitle = null;
    target.tvCheckTheItem = null;
    target.ivGif = null;
    target.cardQuestionTakePhoto = null;

    // The listeners are detached so the views no longer call into the fragment, and then the held
    // views are released.
    viewQuestionAskSelectType.setOnClickListener(null);
    viewQuestionAskSelectType = null;
    viewQuestionAskCommit.setOnClickListener(null);
    viewQuestionAskCommit = null;
    viewQuestionTypeSelectType.setOnClickListener(null);
    viewQuestionTypeSelectType = null;
    viewCardQuestionTakePhoto.setOnClickListener(null);
    viewCardQuestionTakePhoto = null;
    viewTvCheckTheItem.setOnClickListener(null);
    viewTvCheckTheItem = null;
  }
}
