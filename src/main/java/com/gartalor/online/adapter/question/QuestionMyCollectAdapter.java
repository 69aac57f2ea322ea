/*
 * Binds collected-question records into rows that show only the title and the time. It sets no
 * name, avatar or tips, so the row layout passed to the constructor needs only tvTitle and tvTime.
 */
package com.gartalor.online.adapter.question;

import android.content.Context;

import com.gartalor.online.R;
import com.gartalor.online.been.QuestionCollectBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;

public class QuestionMyCollectAdapter extends CommonAdapter<QuestionCollectBean.ResultDataBean> {
    public QuestionMyCollectAdapter(Context context, ArrayList<QuestionCollectBean.ResultDataBean> datas, int layoutRes) {
        super(context, datas, layoutRes);
    }

    @Override
    public void convert(ViewHolder holder, QuestionCollectBean.ResultDataBean resultDataBean, int position) {
        holder.setText(R.id.tvTitle, resultDataBean.getTitle());
        holder.setText(R.id.tvTime,resultDataBean.getTime());
    }
}
