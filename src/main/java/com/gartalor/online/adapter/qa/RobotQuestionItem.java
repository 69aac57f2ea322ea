/*
 * Renders a question row whose nested RecyclerView lists candidate answers and reports the one the
 * user taps to an AnswerSelectListener. The nested adapter is created on the first bind and
 * reused, and it gets the same answers list on every bind. The listener is looked up only when a
 * tap happens, so it may be set before or after binding.
 */
package com.gartalor.online.adapter.qa;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYQAQItemRecyAdapter;
import com.gartalor.online.been.ZYQuestionAnsterABeen;
import com.gartalor.online.customview.baseadapter.BaseViewHolder;
import com.gartalor.online.customview.baseadapter.ItemDelegate;
import com.gartalor.online.customview.baseadapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RobotQuestionItem implements ItemDelegate {

    private Context context;
    private List<ZYQuestionAnsterABeen> answers;
    private List<ItemDelegate> items;
    private AnswerSelectListener listener;
    private RecyclerView recyclerView;
    ZYQAQItemRecyAdapter adapter;

    public RobotQuestionItem(Context context, List<ZYQuestionAnsterABeen> answers){
        this.context = context;
        this.answers = answers;
        items = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.recy_qa_muti_teacher_q;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void onBind(BaseViewHolder viewHolder) {
        // Creating the adapter only when it is null keeps one adapter for the lifetime of this
        // item, however many times the row is rebound or recycled.
        if(adapter == null) {
            adapter = new ZYQAQItemRecyAdapter(context, answers);
        }
        recyclerView = (RecyclerView) viewHolder.findView(R.id.recy_qa_robot_q);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setData(answers);
        recyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Each bind installs a new click listener in place of the previous one. pos is used to
        // index this item's own answers list, which assumes the nested adapter shows the entries
        // in that same order. With no listener set, the tap is dropped.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View v, int pos) {
                if(listener != null){
                    listener.onAnswerSelected(answers.get(pos));
                }
            }
        });

        // tv_qa_robot_q_d is made clickable through the view holder on every bind, because the
        // holder may be a recycled one.
        viewHolder.setClickable(R.id.tv_qa_robot_q_d, true);
    }

    public void setListener(AnswerSelectListener listener) {
        this.listener = listener;
    }

    public interface AnswerSelectListener {
        void onAnswerSelected(ZYQuestionAnsterABeen bean);
    }
}
