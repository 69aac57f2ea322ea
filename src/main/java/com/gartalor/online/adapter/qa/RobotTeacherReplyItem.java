/*
 * A chat row delegate that shows a reply text, a header with a time, and optional extra controls;
 * the list adapter asks it for its layout and calls onBind with the row's view holder. Every
 * display choice comes from fields set before binding: text and showHeader in the constructor, and
 * mine through setMine.
 */
package com.gartalor.online.adapter.qa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gartalor.online.R;
import com.gartalor.online.customview.baseadapter.BaseViewHolder;
import com.gartalor.online.customview.baseadapter.ItemDelegate;
import com.gartalor.online.utils.ListUtils;

public class RobotTeacherReplyItem implements ItemDelegate {

    private String text;
    private boolean showHeader = true;
    private boolean mine;
    private Context context;

    public RobotTeacherReplyItem(Context context, String text, boolean showH){
        this.text = text;
        this.showHeader = showH;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recy_qa_muti_teacher;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void onBind(BaseViewHolder viewHolder) {
        // An empty or null text clears the text view so no earlier row's text remains.
        if(!TextUtils.isEmpty(text)) {
            viewHolder.findText(R.id.tv_qa_robot_c).setText(text);
        } else {
            viewHolder.findText(R.id.tv_qa_robot_c).setText("");
        }

        // The time string is fetched again on every bind instead of being stored, so it reflects
        // the moment the row was last bound.
        viewHolder.findText(R.id.tv_qa_t_time).setText(ListUtils.getCurrentTime());

        // The header label and the time are always shown or hidden together.
        if(showHeader){
            viewHolder.findView(R.id.tv_qa_robot_m).setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.tv_qa_t_time).setVisibility(View.VISIBLE);
        }else{
            viewHolder.findView(R.id.tv_qa_robot_m).setVisibility(View.GONE);
            viewHolder.findView(R.id.tv_qa_t_time).setVisibility(View.GONE);
        }

        // mine is false unless setMine(true) was called before this bind. Only then are the two
        // extra views shown and tv_qa_robot_d made clickable.
        if(mine){
            viewHolder.findView(R.id.tv_qa_robot_d).setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.tv_qa_robot_my).setVisibility(View.VISIBLE);
            viewHolder.setClickable(R.id.tv_qa_robot_d, true);
        }else{
            viewHolder.findView(R.id.tv_qa_robot_d).setVisibility(View.GONE);
            viewHolder.findView(R.id.tv_qa_robot_my).setVisibility(View.GONE);
        }
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

}
