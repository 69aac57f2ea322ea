/*
 * Renders a matched-answer row: a nested RecyclerView of answer entries and two feedback buttons,
 * with image taps and feedback choices reported to an AnswerActionListener. Feedback comes from
 * two places: the local feedbackState, which a button tap sets, and the bean's App_YouYongWuYong
 * value, which decides the display when showFeedback is true. onBind first draws from the local
 * state, then lets the bean value redraw, then wires the buttons. Set the listener before any tap,
 * because a tap with no listener does nothing and records nothing.
 */
package com.gartalor.online.adapter.qa;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYQAAItemRecyAdapter;
import com.gartalor.online.been.ZYQuestionAnsterABeen;
import com.gartalor.online.been.ZYQuestionAnsterBeen;
import com.gartalor.online.customview.baseadapter.BaseViewHolder;
import com.gartalor.online.customview.baseadapter.ItemDelegate;
import com.gartalor.online.customview.baseadapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配答案条目，带有用/无用反馈
 */
public class RobotAnswerItem implements ItemDelegate, OnItemClickListener {

    private RecyclerView recyclerView;
    private ZYQAAItemRecyAdapter answerAdapter;
    private Context context;
    private List<ZYQuestionAnsterABeen> answers;
    private List<ItemDelegate> items;
    private AnswerActionListener listener;
    private ZYQuestionAnsterBeen answerBean;
    /**
     * -1 means no local choice yet. A tap on tv_qa_a_y sets 1 and a tap on tv_qa_a_n sets 2, and
     * once the value is above 0 neither button reacts again.
     */
    private int feedbackState = -1;
    //为true时按已有的反馈显示有用无用状态
    private boolean showFeedback;

    /**
     * A null bean leaves answers null, so onBind returns at once. The same happens when the bean's
     * App_PiPeiList is null.
     */
    public RobotAnswerItem(Context context, ZYQuestionAnsterBeen bean){
        this.answerBean = bean;
        if(bean != null) {
            this.answers = bean.getApp_PiPeiList();
        }
        this.context = context;
        items = new ArrayList<>();
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recy_qa_muti_teacher_a;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void onBind(final BaseViewHolder viewHolder) {
        // answers is only non-null when answerBean is non-null, so every later use of answerBean
        // in this method and in its click handlers has a bean present.
        if(answers == null){
            return;
        }
        // The nested adapter is built once and kept across binds, so a recycled row reuses it and
        // only gets fresh data through setData below.
        if(answerAdapter == null) {
            answerAdapter = new ZYQAAItemRecyAdapter(context, answers);
        }
        //其初始状态为未选择
        if(feedbackState == 1){
            // State 1 keeps the two extra views hidden and shows the pressed drawable on
            // tv_qa_a_y. State 2 shows the extra views and presses tv_qa_a_n. Any other value,
            // including the initial -1, shows both buttons unpressed and hides the extra views.
            viewHolder.findView(R.id.tv_qa_robot_a_m).setVisibility(View.GONE);
            viewHolder.findView(R.id.tv_qa_robot_a_d).setVisibility(View.GONE);
            final Drawable y = context.getResources().getDrawable(R.drawable.ic_qa_useful_press);
            viewHolder.findText(R.id.tv_qa_a_y).setCompoundDrawablesWithIntrinsicBounds(y, null, null, null);
            final Drawable n = context.getResources().getDrawable(R.drawable.ic_qa_useless);
            viewHolder.findText(R.id.tv_qa_a_n).setCompoundDrawablesWithIntrinsicBounds(n, null, null, null);
        }else if(feedbackState == 2) {
            viewHolder.findView(R.id.tv_qa_robot_a_m).setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.tv_qa_robot_a_d).setVisibility(View.VISIBLE);
            final Drawable y = context.getResources().getDrawable(R.drawable.ic_qa_useful);
            viewHolder.findText(R.id.tv_qa_a_y).setCompoundDrawablesWithIntrinsicBounds(y, null, null, null);
            final Drawable n = context.getResources().getDrawable(R.drawable.ic_qa_useless_press);
            viewHolder.findText(R.id.tv_qa_a_n).setCompoundDrawablesWithIntrinsicBounds(n, null, null, null);
        }else {
            viewHolder.findView(R.id.tv_qa_robot_a_m).setVisibility(View.GONE);
            viewHolder.findView(R.id.tv_qa_robot_a_d).setVisibility(View.GONE);
            final Drawable y = context.getResources().getDrawable(R.drawable.ic_qa_useful);
            viewHolder.findText(R.id.tv_qa_a_y).setCompoundDrawablesWithIntrinsicBounds(y, null, null, null);
            final Drawable n = context.getResources().getDrawable(R.drawable.ic_qa_useless);
            viewHolder.findText(R.id.tv_qa_a_n).setCompoundDrawablesWithIntrinsicBounds(n, null, null, null);
        }

        // The view is looked up on every bind because the holder may be a different recycled row
        // than last time.
        recyclerView = (RecyclerView) viewHolder.findView(R.id.recy_qa_robot_a);
        recyclerView.setAdapter(answerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        answerAdapter.setData(answers);
        // The cast assumes the RecyclerView still has its default item animator. Turning off
        // change animations stops rows from cross-fading when their data is updated.
        recyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // This item itself receives clicks from the nested rows and filters them in onItemClick.
        answerAdapter.setOnItemClickListener(this);

        // tv_qa_robot_a_d is marked clickable on every bind, whether or not it is visible.
        viewHolder.setClickable(R.id.tv_qa_robot_a_d, true);
        //处理已选择和未选择的情况
        if (showFeedback && TextUtils.equals(answerBean.getApp_YouYongWuYong(), "1")) {
            // When showFeedback is true, the bean's stored "1" or "2" redraws the same two states
            // as above, and any other value redraws the unpressed state, replacing what the local
            // feedbackState drew. When showFeedback is false, the local drawing stands.
            viewHolder.findView(R.id.tv_qa_robot_a_m).setVisibility(View.GONE);
            viewHolder.findView(R.id.tv_qa_robot_a_d).setVisibility(View.GONE);
            final Drawable y = context.getResources().getDrawable(R.drawable.ic_qa_useful_press);
            viewHolder.findText(R.id.tv_qa_a_y).setCompoundDrawablesWithIntrinsicBounds(y, null, null, null);
            final Drawable n = context.getResources().getDrawable(R.drawable.ic_qa_useless);
            viewHolder.findText(R.id.tv_qa_a_n).setCompoundDrawablesWithIntrinsicBounds(n, null, null, null);
        } else if (showFeedback && TextUtils.equals(answerBean.getApp_YouYongWuYong(), "2")) {
            viewHolder.findView(R.id.tv_qa_robot_a_m).setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.tv_qa_robot_a_d).setVisibility(View.VISIBLE);
            final Drawable y = context.getResources().getDrawable(R.drawable.ic_qa_useful);
            viewHolder.findText(R.id.tv_qa_a_y).setCompoundDrawablesWithIntrinsicBounds(y, null, null, null);
            final Drawable n = context.getResources().getDrawable(R.drawable.ic_qa_useless_press);
            viewHolder.findText(R.id.tv_qa_a_n).setCompoundDrawablesWithIntrinsicBounds(n, null, null, null);
        } else if (showFeedback) {
            viewHolder.findView(R.id.tv_qa_robot_a_m).setVisibility(View.GONE);
            viewHolder.findView(R.id.tv_qa_robot_a_d).setVisibility(View.GONE);
            final Drawable y = context.getResources().getDrawable(R.drawable.ic_qa_useful);
            viewHolder.findText(R.id.tv_qa_a_y).setCompoundDrawablesWithIntrinsicBounds(y, null, null, null);
            final Drawable n = context.getResources().getDrawable(R.drawable.ic_qa_useless);
            viewHolder.findText(R.id.tv_qa_a_n).setCompoundDrawablesWithIntrinsicBounds(n, null, null, null);
        }

        // A tap counts only if there is no local choice yet (feedbackState <= 0) and the bean
        // holds neither "1" nor "2", so feedback can be given once per item. The listener is read
        // at tap time, so calling setListener after binding still takes effect.
        viewHolder.findView(R.id.tv_qa_a_y).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackState <= 0 && !TextUtils.equals(answerBean.getApp_YouYongWuYong(), "1") && !TextUtils.equals(answerBean.getApp_YouYongWuYong(), "2")) {
                    if (listener != null) {
                        //回传有用
                        listener.onFeedbackSubmitted(answerBean.getApp_RecordTableId(), "youyong");

                        // Only the tapped button's drawable changes here; the other button keeps
                        // its unpressed image and the extra views stay hidden.
                        final Drawable y = context.getResources().getDrawable(R.drawable.ic_qa_useful_press);
                        viewHolder.findText(R.id.tv_qa_a_y).setCompoundDrawablesWithIntrinsicBounds(y, null, null, null);
                        // When showFeedback is false, a later rebind of this item redraws the
                        // pressed state through the first branch of onBind.
                        feedbackState = 1;
                    }
                }
            }
        });

        viewHolder.findView(R.id.tv_qa_a_n).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackState <= 0 && !TextUtils.equals(answerBean.getApp_YouYongWuYong(), "1") && !TextUtils.equals(answerBean.getApp_YouYongWuYong(), "2")) {
                    if (listener != null) {
                        //回传无用
                        listener.onFeedbackSubmitted(answerBean.getApp_RecordTableId(), "wuyong");

                        // Choosing tv_qa_a_n also reveals the two extra views, which matches what
                        // onBind draws for state 2.
                        viewHolder.findView(R.id.tv_qa_robot_a_m).setVisibility(View.VISIBLE);
                        viewHolder.findView(R.id.tv_qa_robot_a_d).setVisibility(View.VISIBLE);

                        final Drawable n = context.getResources().getDrawable(R.drawable.ic_qa_useless_press);
                        viewHolder.findText(R.id.tv_qa_a_n).setCompoundDrawablesWithIntrinsicBounds(n, null, null, null);
                        feedbackState = 2;
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(@NonNull View v, int pos) {
        // Only taps on the three image views inside a nested row are forwarded, together with that
        // row's image list; other view ids fall through and are ignored. pos indexes answers, the
        // same list that was handed to the nested adapter.
        switch (v.getId()){
            case R.id.iv_qa_a_one:
            case R.id.iv_qa_a_two:
            case R.id.iv_qa_a_three:
                if(listener != null){
                    listener.onImagesClicked(v, answers.get(pos).getApp_ImgList());
                }
                break;
        }
    }

    public void setListener(AnswerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods are called from click handlers. recordId is the bean's App_RecordTableId, and
     * feedback is "youyong" for tv_qa_a_y or "wuyong" for tv_qa_a_n.
     */
    public interface AnswerActionListener {
        void onImagesClicked(@NonNull View v, List<String> images);
        void onFeedbackSubmitted(String recordId, String feedback);
    }
}
