/*
 * Colours each day cell of a date strip from three bean flags: whether it is the clicked day,
 * whether its live state is 1, and its date state. Every branch sets the background, the text
 * colour and the label visibility, so a recycled cell never keeps a previous day's look.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.MyLiveDateBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;

import java.util.List;

public class MyLiveDateAdapter extends CommonAdapter<MyLiveDateBean> {
    public MyLiveDateAdapter(Context context, List<MyLiveDateBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyLiveDateBean itemData, int position) {
        TextView tvDate = (TextView) holder.getView(R.id.tvDate);
        ImageView ivLabel = (ImageView) holder.getView(R.id.ivLabel);

        // A clicked day always shows the label. A live state of 1 keeps the schedule background
        // with white text; otherwise the cell is white with text colour 0xff222222.
        if (itemData.isClickState()) {
            if (itemData.getDateLiveState() == 1) {
                tvDate.setBackgroundResource(R.drawable.schedule_item_bg);
                tvDate.setTextColor(Color.WHITE);
            } else {
                tvDate.setBackgroundResource(R.color.white);
                tvDate.setTextColor(0xff222222);
            }
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            if (itemData.getDateLiveState() == 1) {
                tvDate.setBackgroundResource(R.drawable.schedule_item_bg);
                tvDate.setTextColor(Color.WHITE);
                ivLabel.setVisibility(View.INVISIBLE);
            } else {
                tvDate.setBackgroundResource(R.color.white);
                // For unclicked days whose live state is not 1, a date state of 1 gets the darker
                // text and any other value gets the lighter 0xffA8A5A5.
                if (itemData.getDateState() == 1) {
                    tvDate.setTextColor(0xff222222);
                } else {
                    tvDate.setTextColor(0xffA8A5A5);
                }
                ivLabel.setVisibility(View.INVISIBLE);
            }

        }

        tvDate.setText(String.valueOf(itemData.getDate()));
    }
}
