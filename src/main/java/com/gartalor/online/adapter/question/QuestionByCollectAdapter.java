/*
 * Binds each collected-question record into a recycled list row with name, time, title and avatar
 * image, and adds a fixed tips line when the adapter was built with type 1. CommonAdapter calls
 * convert once per visible position and passes the record for that position.
 */
package com.gartalor.online.adapter.question;

import android.content.Context;
import android.widget.ImageView;

import com.gartalor.online.R;
import com.gartalor.online.been.QuestionCollectBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.glide.ImageLoader;

import java.util.ArrayList;

public class QuestionByCollectAdapter extends CommonAdapter<QuestionCollectBean.ResultDataBean> {

    /**
     * Set once in the constructor and never changed. Only the value 1 makes convert write tvTips;
     * any other value leaves tvTips as the layout or an earlier bind of the recycled row left it.
     */
    private int type;

    public QuestionByCollectAdapter(Context context, ArrayList<QuestionCollectBean.ResultDataBean> datas, int layoutRes, int type) {
        super(context, datas, layoutRes);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, QuestionCollectBean.ResultDataBean resultDataBean, int position) {
        if (ListUtils.isNotEmpty(resultDataBean.getUserName())){
            holder.setText(R.id.tvName, resultDataBean.getUserName());
            // A name longer than four characters is cut to its first four characters plus "...",
            // so a six-character name shows four characters and the dots. An empty name skips this
            // whole block and clears tvName.
            if (resultDataBean.getUserName().length() > 4) {
                holder.setText(R.id.tvName, resultDataBean.getUserName().substring(0, 4) + "...");
            } else {
                holder.setText(R.id.tvName, resultDataBean.getUserName());
            }
        } else {
            holder.setText(R.id.tvName, "");
        }
        holder.setText(R.id.tvTime, resultDataBean.getTime());
        holder.setText(R.id.tvTitle,resultDataBean.getTitle());
        ImageLoader.loadImage(mContext, resultDataBean.getUserImgUrl(), (ImageView) holder.getView(R.id.ivHead));
        if(type == 1){
            holder.setText(R.id.tvTips,"点赞了你的问答");
        }
    }
}
