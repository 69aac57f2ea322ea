/*
 * Binds the mock exams the user missed. Each row shows the exam name, the paper and the
 * start-to-end time. Each row has two buttons: one goes to absentListener and one goes to
 * rankListener. Both listeners receive the row's item and position.
 */
package com.gartalor.online.adapter.mode;

import android.content.Context;
import android.view.View;

import com.gartalor.online.R;
import com.gartalor.online.base.OnItemClickListener;
import com.gartalor.online.been.event.ModeJoinBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;

public class ModeNoJoinAdapter extends CommonAdapter<ModeJoinBean.ResultDataBean.ModeMyJoinBean> {
    private OnItemClickListener absentListener;
    private OnItemClickListener rankListener;
    public ModeNoJoinAdapter(Context context, ArrayList<ModeJoinBean.ResultDataBean.ModeMyJoinBean> modeJoinList, int item_all_mode_no_join) {
        super(context,modeJoinList,item_all_mode_no_join);
    }
    @Override
    public void convert(ViewHolder holder, ModeJoinBean.ResultDataBean.ModeMyJoinBean item, final int position) {
//标题名称
        holder.setText(R.id.tvModeTitle,item.getExamName());
//内容
        holder.setText(R.id.tvModeContent,item.getPaperName());
//开始时间
        holder.setText(R.id.tvModeStartTime,item.getStratTime() + "-" + item.getEndTime());
        // The tvItemBuKao button sends the item to absentListener. There is no null check, so
        // setAbsentListener must be called before the list can be tapped.
        holder.setOnClickListener(R.id.tvItemBuKao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                absentListener.onItemClick(item,position);
            }
        });
        // The tvLookRank button sends the item to rankListener, which likewise must already be
        // set.
        holder.setOnClickListener(R.id.tvLookRank, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankListener.onItemClick(item,position);
            }
        });
    }
    /**
     * Replacing either listener affects every row at once, because each click handler reads the
     * field when the tap happens.
     */
    public void setAbsentListener(OnItemClickListener absentListener) {
        this.absentListener = absentListener;
    }
    public void setRankListener(OnItemClickListener rankListener) {
        this.rankListener = rankListener;
    }

}
