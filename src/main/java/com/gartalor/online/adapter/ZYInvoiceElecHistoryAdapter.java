/*
 * Binds invoice-history rows into a RecyclerView: each item's creation date, invoice type, status
 * and amount are turned into display text, and two row controls report the tapped item to one
 * shared ItemClickListener. The RecyclerView calls onCreateViewHolder to inflate a row and find
 * its six text views once, then calls onBindViewHolder for each position. The listener is set
 * separately with setOnClickListener and is read at click time, so setting it after binding still
 * works.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYInvoiceElecHistoryBean;

import java.util.List;

/**
 * Describe：电子发票历史记录列表Adapter
 */
public class ZYInvoiceElecHistoryAdapter extends RecyclerView.Adapter<ZYInvoiceElecHistoryAdapter.HistoryViewHolder> {

    /**
     * Rows read from this list by position; it can be null, in which case the list shows no rows.
     */
    private List<ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean> items;
    private Context context;

    public ZYInvoiceElecHistoryAdapter(Context context, List<ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // Returns early on a null list, a position past the end or a null entry, which leaves the
        // row's previous contents in place.
        if (items == null || items.size() <= position || items.get(position) == null) {
            return;
        }
        final ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean bean = items.get(position);
        if (!TextUtils.isEmpty(bean.getCreateDate())) {
            holder.timeView.setText(bean.getCreateDate());
        } else {
            holder.timeView.setText("--");
        }
        // The invoice type code is matched as a string: "3", "5" and "4" each pick a fixed label,
        // and any other value, including null, shows "--".
        if (TextUtils.equals(bean.getFaPiaoLeiXing(), "3")) {
            holder.typeView.setText("增值税专用发票（纸质）");
        } else if (TextUtils.equals(bean.getFaPiaoLeiXing(), "5")) {
            holder.typeView.setText("增值税普通发票（纸质）");
        } else if (TextUtils.equals(bean.getFaPiaoLeiXing(), "4")) {
            holder.typeView.setText("增值税普通发票（电子发票）");
        } else {
            holder.typeView.setText("--");
        }
        // Status codes "5" and "7" share one label, and an unmatched or null status falls back to
        // the same label as "1".
        if (TextUtils.equals(bean.getStatus(), "1")) {
            holder.stateView.setText("待开票");
        } else if (TextUtils.equals(bean.getStatus(), "2")) {
            holder.stateView.setText("已开票");
        } else if (TextUtils.equals(bean.getStatus(), "5")) {
            holder.stateView.setText("已退票");
        } else if (TextUtils.equals(bean.getStatus(), "7")) {
            holder.stateView.setText("已退票");
        }else if (TextUtils.equals(bean.getStatus(), "6")) {
            holder.stateView.setText("部分冲红");
        } else if (TextUtils.equals(bean.getStatus(), "4")) {
            holder.stateView.setText("被驳回");
            // Only status "4" rows get this handler on reasonView, and the visibility step below
            // shows that view only for status "4".
            holder.reasonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(bean);
                }
            });
        } else {
            holder.stateView.setText("待开票");
        }
        // Status "5" and "7" amounts get a leading minus and their own color, so a price of 100.00
        // with status "7" shows -100.00; all other statuses show the price unsigned in a second
        // color.
        if (TextUtils.equals(bean.getStatus(), "7")||TextUtils.equals(bean.getStatus(), "5")) {
            if (!TextUtils.isEmpty(bean.getInvoicePrice())) {
                holder.moneyView.setTextColor(0xff59a8f8);
                holder.moneyView.setText("-" + bean.getInvoicePrice());
            } else {
                holder.moneyView.setText("--");
            }
        }else {
            holder.moneyView.setTextColor(0xfff85959);
            if (!TextUtils.isEmpty(bean.getInvoicePrice())) {
                holder.moneyView.setText(bean.getInvoicePrice());
            } else {
                holder.moneyView.setText("--");
            }
        }
        // Visibility is set in both branches because the holder may be recycled from a status "4"
        // row.
        if (TextUtils.equals(bean.getStatus(), "4")) {
            holder.reasonView.setVisibility(View.VISIBLE);
        } else {
            holder.reasonView.setVisibility(View.GONE);
        }
        // This button and the reason link both pass the same bound item to the listener; a null
        // listener makes the tap do nothing.
        holder.watchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(bean);
            }
        });
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recy_invoice_history_item, parent, false));
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView stateView, timeView, typeView, moneyView, watchView,reasonView;

        public HistoryViewHolder(View view) {
            super(view);
            stateView = view.findViewById(R.id.tvInvoiceState);
            timeView = view.findViewById(R.id.tv_invoice_time);
            typeView = view.findViewById(R.id.tv_invoice_type);
            moneyView = view.findViewById(R.id.tv_invoice_money);
            watchView = view.findViewById(R.id.btn_watch_invoice);
            reasonView = view.findViewById(R.id.lookReason);
        }
    }

    /**
     * Shared by every row; it is assigned through setOnClickListener and may stay null.
     */
    private ItemClickListener listener;

    public void setOnClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        public void onItemClick(ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean bean);
    }

}
