/*
 * Binds the answer options of one exam question into a RecyclerView and turns taps into answer
 * state. Each bind first resets an option to normal styling. It then either redisplays the
 * in-progress selection from selectedIndexes or, in read-only or parsing view, marks the user's
 * answer and the correct answer by label. A tap reads the option's current background to choose
 * between select and deselect, updates the caller-owned selectedPositions list, stores it in
 * answerMap under the question id and posts numbered messages to eventHandler. Question types 1
 * and 3 take the single-choice path; 2 and 4 take the multi-choice path.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.style.ChoiceStyler;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.utils.ListUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 类描述：题库考试选择题Adapter
 */

public class ZYChooseAdapter extends CommonAdapter<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> {
    /**
     * Same list as the one given to the base adapter; option label and text are read from it by
     * position.
     */
    private List<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> choices;
    /**
     * Option positions stored as strings. They are used to redisplay earlier picks and, when
     * parsing is on, to block further taps on a single-choice question once any entry exists.
     */
    private List<String> selectedIndexes;
    /**
     * The caller's list, changed in place on every tap. The same instance is put into answerMap,
     * so the map always reflects its latest contents.
     */
    private List<Integer> selectedPositions;
    /**
     * Read only through contains(label), so a label matches anywhere in the text; for example,
     * label "B" matches "AB".
     */
    private StringBuilder userAnswerBuilder;
    private ZYTiKuKaoShi.ZYTiKuKaoShiBean subject;
    private Context context;
    private Handler eventHandler;
    // 试题列表的下标
    private int subjectIndex;
    /**
     * Keyed by the question's sbjId turned into a string; the value is the selectedPositions list
     * itself.
     */
    private Map<String, List<Integer>> answerMap;
    private String title;
    private RecyclerView recyclerView;
    /**
     * When true, taps are handled even in read-only mode, and each one posts the answer map to
     * eventHandler.
     */
    private Boolean isSubmitMode;
    /**
     * Sent as arg2 of the what=2 message.
     */
    private int answerPosition;
    private ViewPager viewPager;
    private int pageCount;
    private int pagerIndex;
    private boolean readOnly;

    /**
     * @param context                  上下文
     * @param layoutId
     * @param datas                    数据源
     * @param readOnly                 是否只读模式
     * @param selectedIndexes          选中的选项
     * @param selectedPositions        选中的选项
     * @param userAnswerBuilder        用户的答案
     * @param subject
     * @param subjectIndex             选题列表的下标
     * @param title
     * @param eventHandler
     * @param answerMap
     * @param recyclerView
     * @param isSubmitMode
     * @param answerPosition           选择题在选择答案列表的下标
     * @param viewPager
     * @param pagerIndex
     * @param pageCount
     */
    public ZYChooseAdapter(Context context, int layoutId, List<ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean> datas,
            boolean readOnly, List<String> selectedIndexes,
            List<Integer> selectedPositions,
            StringBuilder userAnswerBuilder, ZYTiKuKaoShi.ZYTiKuKaoShiBean
                    subject, int subjectIndex, String title, Handler
                    eventHandler, Map<String, List<Integer>> answerMap, RecyclerView
                    recyclerView, boolean isSubmitMode, int
                    answerPosition, ViewPager viewPager,
            int pagerIndex, int pageCount) {
        super(context, layoutId, datas);
        this.choices = datas;
        this.context = context;
        this.selectedIndexes = selectedIndexes;
        this.readOnly = readOnly;
        this.selectedPositions = selectedPositions;
        this.userAnswerBuilder = userAnswerBuilder;
        this.subjectIndex = subjectIndex;
        this.title = title;
        this.subject = subject;
        this.eventHandler = eventHandler;
        this.answerMap = answerMap;
        this.recyclerView = recyclerView;
        this.isSubmitMode = isSubmitMode;
        this.answerPosition = answerPosition;
        this.viewPager = viewPager;
        this.pageCount = pageCount;
        this.pagerIndex = pagerIndex;
    }

    @Override
    protected void convert(ViewHolder holder, final ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean choice,
            final int position) {
        LinearLayout layout = holder.getView(R.id.item_choice_linera);
        TextView tvLable = holder.getView(R.id.kaoshi_answer_a);
        TextView tvText = holder.getView(R.id.kaoshi_choice_content);
        ImageView ivState = holder.getView(R.id.ivChoiceState);
        tvLable.setText(choices.get(position).getLabel());
        tvText.setText(Html.fromHtml(choices.get(position).getText()));
        // Reset to normal styling first, since a recycled holder may still carry a selected,
        // user-answer or correct-answer look from an earlier bind.
        ChoiceStyler.setNormalBackground(context, layout);
        ChoiceStyler.setNormalTextColor(context, tvLable);
        ChoiceStyler.setNormalTextColor(context, tvText);
        ivState.setVisibility(View.GONE);
        if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
            ChoiceStyler.setSingleLabelNormal(context, tvLable);
        } else {
            ChoiceStyler.setMultiLabelNormal(context, tvLable);
        }
        // 非只读模式，且未开启查看解析时，回显已选选项
        if (!readOnly && !AppPreferences.isViewParsingOn()) {
            if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                ChoiceStyler.setSingleLabelNormal(context, tvLable);
            } else {
                ChoiceStyler.setMultiLabelNormal(context, tvLable);
            }
            // Any entry equal to this position marks the option selected and stops the loop.
            // Entries before the match only reapply normal styling, so the final look is selected
            // exactly when some entry matches.
            for (int i = 0; i < selectedIndexes.size(); i++) {
                int j = 0;
                try {
                    // 如果不是数字会报错
                    j = Integer.parseInt(selectedIndexes.get(i));
                } catch (NumberFormatException e) {
                }
                // An entry that fails to parse leaves j at 0, so it matches the first option.
                if (j == position) {
                    ChoiceStyler.setSelectedBackground(context, layout);
                    // 反显选中答案字体颜色
                    ChoiceStyler.setSelectedTextColor(context, tvText);
                    ChoiceStyler.setLabelHighlightTextColor(context, tvLable);
                    if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                        ChoiceStyler.setSingleLabelSelected(context, tvLable);
                    } else {
                        // 反显选中答案字体颜色
                        ChoiceStyler.setMultiLabelSelected(context, tvLable);
                    }
                    break;
                } else {
                    if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                        ChoiceStyler.setSingleLabelNormal(context, tvLable);
                    } else {
                        ChoiceStyler.setMultiLabelNormal(context, tvLable);
                    }
                    ChoiceStyler.setNormalBackground(context, layout);
                    ChoiceStyler.setNormalTextColor(context, tvLable);
                    ChoiceStyler.setNormalTextColor(context, tvText);
                }
            }
        }
        // 只读模式或者已选集合为空时
        else if (readOnly || ListUtils.isEmpty(selectedPositions)) {
            // 用户答案回显
            if (!TextUtils.isEmpty(userAnswerBuilder)) {
                // Reached only in read-only mode or with parsing on. With parsing on, not
                // read-only and picks already made, the option keeps just the normal styling. The
                // test is a substring check, so a builder holding "AC" gives both A and C the
                // user-answer style and icon.
                if (userAnswerBuilder.toString().contains(choice.getLabel())) {
                    // 设置选中背景色的mDrawable
                    ChoiceStyler.setUserAnswerBackground(context, layout);
                    ChoiceStyler.setLabelHighlightTextColor(context, tvLable);
                    ivState.setVisibility(View.VISIBLE);
                    ChoiceStyler.setUserAnswerIcon(context, ivState);
                    if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                        ChoiceStyler.setSingleLabelUserAnswer(context, tvLable);
                    } else {
                        ChoiceStyler.setMultiLabelUserAnswer(context, tvLable);
                    }
                } else {
                    // 去掉选中背景色的mDrawable
                    ChoiceStyler.setNormalBackground(context, layout);
                    ivState.setVisibility(View.GONE);
                }
            }
            // 正确答案回显
            if (!TextUtils.isEmpty(subject.getAnswer())) {
                // Runs after the user-answer step, so for an option that is both the user's and
                // the correct one, the correct icon, label and background win.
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
                // With no correct answer, the icon is hidden and the background reset, even if the
                // user-answer step had shown them.
                ivState.setVisibility(View.GONE);
            }
        }
        // 为选项视图设置点击事件监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false in submit mode, where the check below relies on isSubmitMode alone.
                boolean isEnable = false;
                // 是否已经提交
                if (!isSubmitMode) {
                    // 是否已经查看了解析
                    if (AppPreferences.isViewParsingOn()) {
                        // With parsing on, a single-choice question accepts taps only while
                        // selectedIndexes is empty; a multi-choice one only while
                        // subject.isMuliteChoiceVisible() is false.
                        if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                            if (selectedIndexes.size() > 0)
                                isEnable = false;
                            else
                                isEnable = true;
                        } else {
                            // 多选题多选是否已经查看解析，以确定是否可点
                            isEnable = !subject.isMuliteChoiceVisible();
                        }
                    } else// 如果没有查看了解析
                    {
                        isEnable = true;
                    }
                }
                // Evaluates as (!readOnly && isEnable) || isSubmitMode.
                if (!readOnly && isEnable || isSubmitMode) {
                    // Views are looked up from the tapped item rather than taken from the holder
                    // captured at bind time.
                    LinearLayout llChoice = v.findViewById(R.id.item_choice_linera);
                    TextView tvChoiceLable = v.findViewById(R.id.kaoshi_answer_a);
                    TextView tvChoiceContent = v.findViewById(R.id.kaoshi_choice_content);
                    // 选项未选中时背景图片的constantState
                    Drawable.ConstantState selectedCS;
                    // 判断当前环境的日夜模式
                    if (ChoiceStyler.getThemeMode(context) == 1) {
                        selectedCS = ContextCompat.getDrawable(context, R.drawable
                                .ti_ku_choice_bg_day).getConstantState();
                    } else {
                        selectedCS = ContextCompat.getDrawable(context, R.drawable
                                .ti_ku_choice_bg_night).getConstantState();
                    }
                    // Selection state is read from the view itself. A background whose constant
                    // state equals the unselected drawable means the option is not yet selected;
                    // anything else is treated as selected and gets cleared.
                    if (llChoice.getBackground().getCurrent()
                            .getConstantState().equals(selectedCS)) {
                        // 当前选项未选中，设为选中
                        // 设置选中背景色的mDrawable
                        ChoiceStyler.setSelectedBackground(context, llChoice);
                        // 反显选中答案字体颜色
                        ChoiceStyler.setLabelHighlightTextColor(context, tvChoiceLable);
                        // Applied for both question types; the multi-choice branch below then
                        // replaces it with the multi label style.
                        ChoiceStyler.setSingleLabelSelected(context, tvChoiceLable);
                        ChoiceStyler.setSelectedTextColor(context, tvChoiceContent);
                        // 如果是单选题
                        if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                            // 单选题选中当前选项时，其他选项恢复未选中样式
                            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                if (recyclerView.getChildAt(i) == null) {
                                    continue;
                                }
                                LinearLayout llChoice2 = recyclerView.getChildAt(i)
                                        .findViewById(R.id.item_choice_linera);
                                TextView tvChoiceLable2 = recyclerView.getChildAt(i)
                                        .findViewById(R.id.kaoshi_answer_a);
                                TextView tvChoiceContent2 = recyclerView.getChildAt(i)
                                        .findViewById(R.id.kaoshi_choice_content);
                                if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i))
                                        != position) {
                                    ChoiceStyler.setNormalBackground(context, llChoice2);
                                    ChoiceStyler.setNormalTextColor(context, tvChoiceLable2);
                                    ChoiceStyler.setSingleLabelNormal(context, tvChoiceLable2);
                                    ChoiceStyler.setNormalTextColor(context, tvChoiceContent2);
                                }
                            }
                            //清除已经选择的答案
                            selectedPositions.clear();
                        } else {
                            // 反显选中答案字体颜色
                            ChoiceStyler.setMultiLabelSelected(context, tvChoiceLable);
                        }
                        // For single choice the list was just cleared, so it ends holding only
                        // this position. For multi choice, positions accumulate in tap order.
                        selectedPositions.add(position);
                    } else {
                        // 当前选项已选中，取消选中
                        // 去掉选中背景色的mDrawable
                        ChoiceStyler.setNormalBackground(context, llChoice);
                        // 反显未选中答案字体颜色
                        ChoiceStyler.setNormalTextColor(context, tvChoiceContent);
                        ChoiceStyler.setNormalTextColor(context, tvChoiceLable);
                        // 单选题单选时在设置字体颜色
                        if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                            ChoiceStyler.setSingleLabelNormal(context, tvChoiceLable);
                        } else {
                            ChoiceStyler.setMultiLabelNormal(context, tvChoiceLable);
                        }
                        // remove(i) takes the int overload, so it deletes by index rather than by
                        // value.
                        for (int i = 0; i < selectedPositions.size(); i++) {
                            if (selectedPositions.get(i) == position) {
                                selectedPositions.remove(i);
                            }
                        }
                    }
                    // In submit mode the map is stored before any message is sent.
                    if (isSubmitMode) {
                        answerMap.put(subject.getSbjId() + "", selectedPositions);
                        // what=2 carries answerMap as obj, 1 as arg1 and answerPosition as arg2.
                        Message msg = eventHandler.obtainMessage();
                        msg.what = 2;
                        msg.obj = answerMap;
                        msg.arg1 = 1;
                        msg.arg2 = answerPosition;
                        eventHandler.sendMessage(msg);
                        // 单选题选中答案后通知翻页
                        if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                            if (selectedPositions.size() > 0) {
                                // what=3 carries the viewPager and pagerIndex. It is sent only for
                                // single-choice types while a position stays selected.
                                Message msgNext = eventHandler.obtainMessage();
                                msgNext.what = 3;
                                msgNext.obj = viewPager;
                                msgNext.arg1 = pagerIndex;
                                eventHandler.sendMessage(msgNext);
                            }
                        }
                        // 多选题选中答案,
                        if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                            // 多选题已选中答案时通知
                            if (selectedPositions.size() > 0) {
                                // what=15 has no payload and is sent only when at least one
                                // position remains after the tap.
                                Message msgMultite = eventHandler.obtainMessage();
                                msgMultite.what = 15;
                                eventHandler.sendMessage(msgMultite);
                            }
                        }
                    } else {
                        // Outside submit mode, what=1 for single choice and what=14 for multi
                        // choice are sent with no payload while a selection remains. Deselecting
                        // the last option sends nothing.
                        if (subject.getSbjType() == 1 || subject.getSbjType() == 3) {
                            if (selectedPositions.size() > 0) {
                                Message msg = eventHandler.obtainMessage();
                                msg.what = 1;
                                eventHandler.sendMessage(msg);
                            }
                        }
                        // 多选题选中答案,
                        if (subject.getSbjType() == 2 || subject.getSbjType() == 4) {
                            // 多选题已选中答案时通知
                            if (selectedPositions.size() > 0) {
                                Message msg = eventHandler.obtainMessage();
                                msg.what = 14;
                                eventHandler.sendMessage(msg);
                            }
                        }
                        // Stored after the messages are queued. A handler on this thread's looper
                        // handles them only after onClick returns, so it sees the updated map.
                        // Types outside 1 to 4 send no message but still update the map.
                        answerMap.put(subject.getSbjId() + "", selectedPositions);
                    }
                }
            }
        });
    }
}
