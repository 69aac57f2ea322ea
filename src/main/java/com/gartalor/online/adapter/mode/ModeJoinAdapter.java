/*
 * Binds the mock exams the user has taken. Each row shows the exam name, the paper, the time span
 * and the score, plus two buttons for viewing the result and for retaking. A rank of "1" switches
 * the row to a first-place theme. That theme has white text, a special row background, first-place
 * button backgrounds and a visible llFirstRank badge. Every other rank uses the common theme, and
 * the rank line then shows the formatted rank, or is hidden when the rank is "0". Taps on the two
 * buttons go to the look and again listeners, which are set separately.
 */
package com.gartalor.online.adapter.mode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.base.OnItemClickListener;
import com.gartalor.online.been.event.ModeJoinBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;

public class ModeJoinAdapter extends CommonAdapter<ModeJoinBean.ResultDataBean.ModeMyJoinBean> {
    private OnItemClickListener lookListener;
    private OnItemClickListener againListener;
    public ModeJoinAdapter(Context context, ArrayList<ModeJoinBean.ResultDataBean.ModeMyJoinBean> modeJoinList, int item_all_mode_join) {
        super(context,modeJoinList,item_all_mode_join);
    }

    /**
     * The suppression covers the string concatenation passed to setText for the time span and the
     * score.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, ModeJoinBean.ResultDataBean.ModeMyJoinBean item, final int position) {
        final LinearLayout linearLayout=(LinearLayout) holder.getView(R.id.llModeItemAll);
        final TextView tvMyRank = (TextView) holder.getView(R.id.tvMyRank);
        // All views are looked up before the branch. Both branches then set the same colours and
        // backgrounds, so a recycled row switches cleanly between the first-place and common
        // themes.
        final LinearLayout llFirstRank = (LinearLayout) holder.getView(R.id.llFirstRank);
        //标题名称
        final TextView tvModeTitle = (TextView) holder.getView(R.id.tvModeTitle);
        //成绩
        final TextView tvModeScoreTitle = (TextView) holder.getView(R.id.tvModeScoreTitle);
        //内容
        final TextView tvModeContent = (TextView) holder.getView(R.id.tvModeContent);
        //开始时间
        final TextView tvModeStartTime = (TextView) holder.getView(R.id.tvModeStartTime);
        //分数
        final TextView tvModeScore = (TextView) holder.getView(R.id.tvModeScore);

        TextView itemLook = (TextView) holder.getView(R.id.tvItemLook);
        TextView itemAgain = (TextView) holder.getView(R.id.tvItemAgainDo);
        // The rank is compared as a string, and "1".equals is null-tolerant. A null rank falls
        // into the common theme, where it is not "0" and so is passed on to the rank format.
        if ("1".equals(item.getPaiMing())) {
            itemLook.setBackgroundResource(R.drawable.mode_order_bg_first);
            itemAgain.setBackgroundResource(R.drawable.mode_order_bg_first);
            llFirstRank.setVisibility(View.VISIBLE);
            tvMyRank.setVisibility(View.GONE);
            //标题名称
            tvModeTitle.setTextColor(0xFFFFFFFF);
            //成绩
            tvModeScoreTitle.setTextColor(0xFFFFFFFF);
            //内容
            tvModeContent.setTextColor(0xFFFFFFFF);
            //开始时间
            tvModeStartTime.setTextColor(0xFFFFFFFF);
            //分数
            tvModeScore.setTextColor(0xFFFFFFFF);

            itemLook.setTextColor(0xFFFFFFFF);
            itemAgain.setTextColor(0xFFFFFFFF);
            linearLayout.setBackgroundResource(R.drawable.mode_item_bg_first);
        }else {
            itemLook.setBackgroundResource(R.drawable.mode_order_bg);
            itemAgain.setBackgroundResource(R.drawable.mode_order_bg);
            linearLayout.setBackgroundResource(R.drawable.mode_common_bg);
            // INVISIBLE rather than GONE keeps the badge's space, so rows in the common theme keep
            // the same layout height as the first-place row.
            llFirstRank.setVisibility(View.INVISIBLE);
            tvModeTitle.setTextColor(0xFF242323);
            tvModeContent.setTextColor(0xFF242323);

            // The score title and score share the red accent colour, while the start time is
            // greyed. The first-place branch instead makes all of these white against its own
            // background.
            tvModeScoreTitle.setTextColor(0xFFF85959);
            tvModeStartTime.setTextColor(0xFFA8A5A5);
            tvModeScore.setTextColor(0xFFF85959);
            itemLook.setTextColor(0xFFF85959);
            itemAgain.setTextColor(0xFFF85959);
            if ("0".equals(item.getPaiMing())) {
                tvMyRank.setVisibility(View.GONE);
            }else {
                tvMyRank.setVisibility(View.VISIBLE);
                // The rank string is put into the modeMyRank resource template; for example, rank
                // "5" is substituted into that template's placeholder.
                tvMyRank.setText(String.format(mContext.getString(R.string.modeMyRank),item.getPaiMing()));
            }
        }
        tvModeTitle.setText(item.getExamName());
        tvModeContent.setText(item.getPaperName());
        tvModeStartTime.setText(item.getStratTime() + "-" + item.getEndTime());
        // Concatenating with "" turns the score into text, so setText gets a string and not a
        // resource id.
        tvModeScore.setText(""+item.getExamScore());
        holder.setOnClickListener(R.id.tvItemLook, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lookListener is called without a null check, so setLookListener must be called
                // before this button can be tapped.
                lookListener.onItemClick(item,position);
            }
        });
        holder.setOnClickListener(R.id.tvItemAgainDo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // againListener is likewise called directly, so setAgainListener must come first
                // as well.
                againListener.onItemClick(item,position);
            }
        });
    }

    public void setAgainListener(OnItemClickListener againListener) {
        this.againListener = againListener;
    }
    public void setLookListener(OnItemClickListener lookListener) {
        this.lookListener = lookListener;
    }
}
