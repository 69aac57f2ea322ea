/*
 * Base for question detail lists whose rows take one of two layouts, chosen by a reply flag.
 * getItemViewType returns the layout resource id itself, and onCreateViewHolder inflates that id
 * directly, so the two methods must stay in step. onCreateViewHolder never reads the layout given
 * to the super constructor. Subclasses fill rows through convertItem.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYMyQuestion;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

/*
    问题详情的适配器
 */
public abstract class QuestionDetailAdapter extends CommonAdapter<ZYMyQuestion.ZYMyQuestionBeen>{

    public QuestionDetailAdapter(Context context, ArrayList<ZYMyQuestion.ZYMyQuestionBeen> mDatas) {
        super(context, mDatas,-1);
    }

    @Override
    public int getItemViewType(int position) {

        //视图类型直接使用布局id
        if (ListUtils.isNotEmpty(datas)) {
            // A reply flag of 0 picks the first layout and any other value picks the second.
            int isReply=datas.get(position).getIsReplay();
            if (isReply==0){
                return R.layout.activity_questiondetial_item;
            }else{
                return R.layout.activity_questiondetial_item2;
            }
        }else{
            // With empty data the first layout is returned.
            return R.layout.activity_questiondetial_item;
        }
    }

    /**
     * 具体的数据转化为View的过程，由子类去实现
     * @param holder
     * @param t
     * @param position
     */
    @Override
    public void convert(ViewHolder holder, ZYMyQuestion.ZYMyQuestionBeen t, int position) {
        convertItem(holder, t, position);
    }

    private View inflateItemView(int itemViewType,  ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself, while the
        // parent still supplies layout params for the row root.
        return inflater.inflate(itemViewType, parent, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=inflateItemView(i,viewGroup);
        return new ViewHolder(view);
    }

    /**
     * 抽象方法，由子类实现
     * @param holder
     * @param t
     * @param position
     */
    protected abstract void convertItem(ViewHolder holder, ZYMyQuestion.ZYMyQuestionBeen t, int position);

}
