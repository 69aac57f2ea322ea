/*
 * Binds the list of mock-exam papers. Each row shows the directory title, the paper name, the
 * start and end time and an enrolment count. Its action button is styled from the paper's time
 * state, which ListUtils works out from the start and end times. If that state is neither ended
 * nor in progress, the button depends on whether the user has signed up. A tap hands the paper,
 * its position and the button's current label to the listener. The label is what tells the
 * listener which action was meant.
 */
package com.gartalor.online.adapter.mode;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYModeBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

public class ModeAdapter extends CommonAdapter<ZYModeBean.ResultDataBean.PaperListBean> {
    private OnPaperClickListener listener;
    public ModeAdapter(Context context, ArrayList<ZYModeBean.ResultDataBean.PaperListBean> paperList, int item_all_mode) {
        super(context,paperList, item_all_mode);
    }

    /**
     * The listener is called without a null check, so setOnClick must be called before any button
     * can be tapped. The label is read when the tap happens, not when the row is bound. For
     * example, a not-yet-started paper the user has not signed up for sends "预约", while a paper in
     * progress sends "" because its text is cleared.
     */
    private void dispatchClick(ZYModeBean.ResultDataBean.PaperListBean paperListBean , int pos, TextView textView, View view){
        listener.onItemClick(paperListBean,pos,textView.getText().toString().trim());
    }

    @Override
    public void convert(ViewHolder holder, ZYModeBean.ResultDataBean.PaperListBean item, final int position) {
        final TextView textView = (TextView) holder.getView(R.id.tvItemModeButton);
        //设置标题
        holder.setText(R.id.tvModeTitle,item.getDirectoryName());
        //设置试卷名称
        holder.setText(R.id.tvModeContent,item.getPaperName());
        //设置时间
        holder.setText(R.id.tvModeStartTime,item.getStratTime() +"-" +item.getEndTime());
        TextView tvApply = (TextView) holder.getView(R.id.tvApplyNum);
        //模拟考试报名状态 0 未报名
        int isBaoMing = item.getIsBaoMing();
        //模拟考试时间状态 1 进行中 2 已结束
        int status = ListUtils.getTimeStatus(item.getStratTime(),item.getEndTime(),"");
        // This text and colour are the default. They stay only in the final else branch, where the
        // exam is neither ended nor in progress; both other branches replace them with the "人正在参与"
        // wording in red.
        tvApply.setText(item.getEnlistNumber() + "人已报名");
        tvApply.setTextColor(Color.parseColor("#59A8F8"));
        // An ended exam shows the grey "考试结束" button, but the participant count is still worded
        // "正在参与", the same as an exam in progress.
        if (status == 2){
            tvApply.setText(item.getEnlistNumber() + "人正在参与");
            tvApply.setTextColor(Color.parseColor("#F04F3F"));
            textView.setText("考试结束");
            textView.setBackgroundResource(R.drawable.mode_end_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_9));
        }else if (status == 1){
            tvApply.setText(item.getEnlistNumber() + "人正在参与");
            tvApply.setTextColor(Color.parseColor("#F04F3F"));
            textView.setBackgroundResource(R.drawable.mode_start_bg);
            // During the exam the button has no label and relies on the mode_start_bg drawable for
            // its look; its text colour is not set here.
            textView.setText("");
        }else {
            // For a paper that has not started, only 0 counts as not signed up. Any other value
            // shows the "取消预约" button.
            if (isBaoMing == 0) {
                //未报名
                textView.setText("预约");
                textView.setBackgroundResource(R.drawable.mode_order_bg);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_primary_main));
            }else {
                textView.setBackgroundResource(R.drawable.mode_end_bg);
                textView.setText("取消预约");
                textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_9));
            }
        }
        // The lambda keeps hold of item, position and the button. A later tap therefore sends the
        // data from this bind together with the label the button shows at that moment.
        holder.setOnClickListener(R.id.tvItemModeButton,v -> dispatchClick(item,position,textView,v));
    }

    public void setOnClick(OnPaperClickListener listener){
        this.listener=listener;
    }

    public interface OnPaperClickListener{
        void onItemClick(ZYModeBean.ResultDataBean.PaperListBean bean,int pos ,String type);
    }

}
