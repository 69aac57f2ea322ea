/*
 * A top row delegate for the Q&A list with a fixed layout and no data; binding only marks its two
 * views clickable.
 */
package com.gartalor.online.adapter.qa;

import com.gartalor.online.R;
import com.gartalor.online.customview.baseadapter.BaseViewHolder;
import com.gartalor.online.customview.baseadapter.ItemDelegate;

/**
 * 问答列表顶部条目
 */
public class RobotTopItem implements ItemDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.recy_qa_muti_top;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void onBind(BaseViewHolder viewHolder) {
        // Both views are set on every bind, since the holder may be a recycled one.
        viewHolder.setClickable(R.id.tv_qa_top_m, true);
        viewHolder.setClickable(R.id.tv_qa_top_my, true);
    }
}
