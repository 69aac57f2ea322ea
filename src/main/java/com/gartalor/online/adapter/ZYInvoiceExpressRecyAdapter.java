/*
 * Draws a shipment-tracking timeline: each entry's text and time are shown beside a status icon,
 * with a connector line above and below it. Styling depends only on the row position, so the first
 * row, the second row and every later row each get their own icon and colors, and the last row
 * drops its lower connector. updateItems replaces the list and redraws all rows.
 */
package com.gartalor.online.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYInvoiceExpressBean;

import java.util.List;

/**
 * Describe：电子发票快递详情Recycler Adapter
 */
public class ZYInvoiceExpressRecyAdapter extends RecyclerView.Adapter<ZYInvoiceExpressRecyAdapter.ExpressViewHolder> {

    /**
     * Entries are shown in list order, and position 0 gets the first-row styling.
     */
    private List<ZYInvoiceExpressBean.ZYInvoiceExpressItemBean> items;

    public ZYInvoiceExpressRecyAdapter(List<ZYInvoiceExpressBean.ZYInvoiceExpressItemBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressViewHolder holder, int position) {
        if (items == null || items.size() <= position || items.get(position) == null) {
            return;
        }
        ZYInvoiceExpressBean.ZYInvoiceExpressItemBean bean = items.get(position);
        // Row 0 hides its top line so the timeline starts at the first icon. Row 1 colors its top
        // line like row 0's bottom line so the joint between them reads as one line, and later
        // rows use the second color throughout.
        if (position == 0) {
            holder.statusView.setImageResource(R.drawable.ic_invoice_express_one);
            holder.topLineView.setVisibility(View.INVISIBLE);
            holder.bottomLineView.setBackgroundColor(0xfff20011);
            holder.contentView.setTextColor(0xff333333);
        } else if (position == 1) {
            holder.statusView.setImageResource(R.drawable.ic_invoice_express_two);
            holder.topLineView.setVisibility(View.VISIBLE);
            holder.topLineView.setBackgroundColor(0xfff20011);
            holder.bottomLineView.setBackgroundColor(0xff666666);
            holder.contentView.setTextColor(0xff333333);
        } else {
            holder.statusView.setImageResource(R.drawable.ic_invoice_express_three);
            holder.topLineView.setVisibility(View.VISIBLE);
            holder.topLineView.setBackgroundColor(0xff666666);
            holder.bottomLineView.setBackgroundColor(0xff666666);
            holder.contentView.setTextColor(0xff999999);
        }

        // Runs after the position styling so the last row's bottom line is hidden even when that
        // row is row 0 or 1; a one-entry list therefore shows no lines at all.
        if (position == items.size() - 1) {
            holder.bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getContext())) {
            holder.contentView.setText(bean.getContext());
        } else {
            holder.contentView.setText("--");
        }
        if (!TextUtils.isEmpty(bean.getTime())) {
            // The time is split at spaces across two text views: "A B" shows A and B, a value with
            // no space shows whole above "--", and any parts after the second are dropped.
            String[] timeStr = bean.getTime().split(" ");
            if (timeStr.length > 1) {
                holder.timeFirstView.setText(timeStr[0]);
                holder.timeEndView.setText(timeStr[1]);
            } else {
                holder.timeFirstView.setText(timeStr[0]);
                holder.timeEndView.setText("--");
            }
        } else {
            holder.timeFirstView.setText("--");
            holder.timeEndView.setText("--");
        }
    }

    @NonNull
    @Override
    public ExpressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpressViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recy_invoice_express_item, parent, false));
    }

    class ExpressViewHolder extends RecyclerView.ViewHolder {

        TextView timeFirstView, timeEndView, contentView;
        ImageView statusView;
        View topLineView, bottomLineView;

        public ExpressViewHolder(View view) {
            super(view);
            timeFirstView = view.findViewById(R.id.tv_time_first);
            timeEndView = view.findViewById(R.id.tv_time_end);
            statusView = view.findViewById(R.id.iv_invoice_express_stat);
            bottomLineView = view.findViewById(R.id.v_line_bot);
            topLineView = view.findViewById(R.id.v_line_top);
            contentView = view.findViewById(R.id.tv_invoice_express_content);
        }
    }

    /**
     * Replaces the list reference and redraws every row, because the position-based styling of
     * other rows can change when the list size changes.
     */
    public void updateItems(List<ZYInvoiceExpressBean.ZYInvoiceExpressItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
