/*
 * Lists exam countdowns, one row per entry, with the exam name and either a ready-made date text
 * or a days-remaining string. The day count is built from a format resource, and its digits are
 * highlighted by fixed character offsets. The span therefore lands on the number only if that
 * resource places it at index 4.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYCountDownBean;
import com.gartalor.online.customview.HighlightSpan;

import java.util.List;

/**
 * 类描述：考试列表Adapter
 */

public class ZYCountDownAdapter extends RecyclerView.Adapter<ZYCountDownAdapter.Holder> {

    private Context context;
    /**
     * Held by reference; getItemCount reads its size on each call.
     */
    private List<ZYCountDownBean.CountDownListBean> countDownList;

    public ZYCountDownAdapter(Context context, List<ZYCountDownBean.CountDownListBean> countDownList) {
        this.context = context;
        this.countDownList = countDownList;
    }


    @Override
    public int getItemCount() {
        return countDownList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.nameView.setText(countDownList.get(position).getExamName());
        // A non-empty getDateNameNew replaces the countdown text entirely.
        if (TextUtils.isEmpty(countDownList.get(position).getDateNameNew())) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(context.getResources().getString(R.string.homeCountDown2), "" + countDownList.get(position).getDays()));
            // The span covers offsets 4 up to 4 plus the digit count; for example, 12 days
            // highlights characters 4 and 5.
            spannable.setSpan(new HighlightSpan(context, 17, 0xFFF85959), 4, ("" + countDownList.get(position).getDays()).length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.timeView.setText(spannable);
        } else {
            holder.timeView.setText(countDownList.get(position).getDateNameNew());
        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params, but the row's root is not attached here.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_count_down_item, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.count_down_name);
            timeView = (TextView) itemView.findViewById(R.id.count_down_time);
        }
    }

}
