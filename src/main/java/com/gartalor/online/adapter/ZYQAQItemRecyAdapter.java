/*
 * Binds a question entry of a thread into recy_qa_teacher_item_q, showing only its reply content
 * after FaceManager.getFaceText has processed it with the stored context.
 */
package com.gartalor.online.adapter;

import android.content.Context;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYQuestionAnsterABeen;
import com.gartalor.online.customview.baseadapter.BaseAdapter;
import com.gartalor.online.customview.baseadapter.BaseViewHolder;
import com.gartalor.online.customview.face.FaceManager;

import java.util.List;

public class ZYQAQItemRecyAdapter extends BaseAdapter<ZYQuestionAnsterABeen> {

    private List<ZYQuestionAnsterABeen> list;
    private Context context;

    public ZYQAQItemRecyAdapter(Context context, List<ZYQuestionAnsterABeen> data) {
        this.list=data;
        this.context=context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recy_qa_teacher_item_q;
    }

    @Override
    public void convert(BaseViewHolder holder, ZYQuestionAnsterABeen bean, final int position) {
        // The bean is used without a null check, so every item must be non-null. No other field of
        // the bean is displayed.
        holder.findText(R.id.tv_qa_teacher_item_q)
                .setText(FaceManager.getInstance().getFaceText(context,bean.getApp_ReplayContent()));
    }

    @Override
    public void bindExtra(BaseViewHolder viewHolder, int pos) {

    }
}
