/*
 * Shows each option of an already answered question for review, with no click handling. Every bind
 * resets the option to normal styling, then marks options whose label appears in the subject's own
 * user answer. It then marks those in its correct answer, so the correct-answer look wins where
 * both apply. Types 1 and 3 use the single-choice label styles; all others use the multi-choice
 * ones.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.style.ChoiceStyler;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 类描述：题库练习错题选择题Adapter
 */

public class ZYChooseParsingAdapter extends CommonAdapter<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> {
    private List<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> choices;
    private String userAnswer;
    private ZYTiKuKaoShi.ZYTiKuKaoShiBean subject;
    private Context context;
    // 试题列表的下标
    private int subjectIndex;

    private boolean isMultiChoice;

    /**
     * @param context           上下文
     * @param layoutId
     * @param datas             数据源
     * @param isMultiChoice     是否选择了多选
     * @param subject
     * @param subjectIndex      选题列表的下标
     * @param userAnswer        用户的当前选项
     */
    public ZYChooseParsingAdapter(Context context, int layoutId, List<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> datas,
                                  boolean isMultiChoice, ZYTiKuKaoShi.ZYTiKuKaoShiBean
                                          subject, int subjectIndex, String userAnswer) {
        super(context, layoutId, datas);
        this.choices = datas;
        this.context = context;
        this.isMultiChoice = isMultiChoice;
        this.subjectIndex = subjectIndex;
        this.userAnswer = userAnswer;
        this.subject = subject;
    }

    @Override
    protected void convert(ViewHolder holder, final ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean choice,
                           final int position) {
        LinearLayout layout = holder.getView(R.id.item_choice_linera);

        TextView tvLable = holder.getView(R.id.kaoshi_answer_a);
        TextView tvText = holder.getView(R.id.kaoshi_choice_content);
        ImageView ivState = holder.getView(R.id.ivChoiceState);
        // Label and text come from the stored list by position rather than from the choice
        // argument; the text is parsed as HTML.
        tvLable.setText(choices.get(position).getLabel());
        tvText.setText(Html.fromHtml(choices.get(position).getText()));
        // Reset first, because a recycled holder may keep a highlighted background or label from
        // another option.
        ChoiceStyler.setNormalBackground(context, layout);
        ChoiceStyler.setNormalTextColor(context, tvLable);
        ChoiceStyler.setNormalTextColor(context, tvText);
        ivState.setVisibility(View.GONE);
        if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
            ChoiceStyler.setSingleLabelNormal(context, tvLable);
        } else {
            ChoiceStyler.setMultiLabelNormal(context, tvLable);
        }

        // Labels are matched by substring, so a user answer of "BD" marks both B and D. An empty
        // or null user answer skips this step.
        if (!TextUtils.isEmpty(subject.getUserAnswer())) {
            // 用户答案回显
            if (subject.getUserAnswer().contains(choice.getLabel())) {
                // 设置选中背景色的mDrawable
                ChoiceStyler.setUserAnswerBackground(context, layout);
                ChoiceStyler.setLabelHighlightTextColor(context, tvLable);
                if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                    ChoiceStyler.setSingleLabelUserAnswer(context, tvLable);
                } else {
                    ChoiceStyler.setMultiLabelUserAnswer(context, tvLable);
                }
                ChoiceStyler.setUserAnswerIcon(context, ivState);
                ivState.setVisibility(View.VISIBLE);
            } else {
                // 去掉选中背景色的mDrawable
                ChoiceStyler.setNormalBackground(context, layout);
                // Options that don't match hide the state icon, which a recycled holder may still
                // show.
                ivState.setVisibility(View.GONE);
            }

        }

        // Runs last, so an option found in both answers ends with the correct icon, label and
        // background.
        if (!TextUtils.isEmpty(subject.getAnswer())) {
            // 正确答案回显
            if (subject.getAnswer().contains(choice.getLabel())) {
                // 设置选中背景色的mDrawable
                ChoiceStyler.setCorrectAnswerIcon(context, ivState);
                ivState.setVisibility(View.VISIBLE);
                if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                    ChoiceStyler.setSingleLabelCorrect(context, tvLable);
                } else {
                    ChoiceStyler.setMultiLabelCorrect(context, tvLable);
                }
                ChoiceStyler.setCorrectAnswerBackground(context, layout);
                ChoiceStyler.setLabelHighlightTextColor(context, tvLable);
            }
        } else {
            // 去掉选中背景色的mDrawable
            ChoiceStyler.setNormalBackground(context, layout);
            // With no correct answer, the icon is hidden and the background reset, removing any
            // user-answer marking set above.
            ivState.setVisibility(View.GONE);
        }
    }
}
