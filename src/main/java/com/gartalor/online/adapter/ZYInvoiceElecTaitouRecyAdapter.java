/*
 * Feeds a drop-down list of invoice titles: each row shows the title of an InvoiceShuiHaoItemBeen,
 * the chosen row gets a darker text color and a visible check image, and taps go to a
 * TitleClickListener given at construction. setItems swaps the data and refreshes every row,
 * setSelectedPosition changes which row is marked, and clearListener detaches the callback so
 * later taps are ignored.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.InvoiceShuiHaoItemBeen;

import java.util.List;

/**
 * Describe：电子发票开票--抬头选择选择框的Recycler的Adapter
 */
public class ZYInvoiceElecTaitouRecyAdapter extends RecyclerView.Adapter {

    private List<InvoiceShuiHaoItemBeen> items;
    private Context context;
    private TitleClickListener listener;
    /**
     * Index of the marked row; -1 matches no position, so no row is marked until an index is set.
     */
    private int selectedPosition = -1;

    public ZYInvoiceElecTaitouRecyAdapter(List<InvoiceShuiHaoItemBeen> items, Context context, TitleClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * Only stores the index; rows pick it up the next time they are bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems(List<InvoiceShuiHaoItemBeen> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearListener() {
        if (listener == null) {
            return;
        }
        this.listener = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null or empty list leaves the row as it was inflated, though getItemCount already
        // returns 0 in both cases.
        if (items != null && items.size() > 0) {
            // Both branches set the color and the visibility so a recycled holder never keeps the
            // mark of the row it showed before.
            if (position == selectedPosition) {
                ((TitleViewHolder) holder).getTitleView().setTextColor(context.getResources().getColor(R.color.text_gray_3));
                ((TitleViewHolder) holder).getSelectView().setVisibility(View.VISIBLE);
            } else {
                ((TitleViewHolder) holder).getTitleView().setTextColor(context.getResources().getColor(R.color.text_gray_6));
                ((TitleViewHolder) holder).getSelectView().setVisibility(View.INVISIBLE);
            }
            ((TitleViewHolder) holder).getTitleView().setText(items.get(position).getFaPiaoTaiTou());
            ((TitleViewHolder) holder).getTitleView().setOnClickListener(new View.OnClickListener() {
                // The click reads the list again at the position captured during binding, and
                // sends that title with that same position as the position argument.
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTitleSelected(items.get(position).getFaPiaoTaiTou(), position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this holder type, which is what lets onBindViewHolder cast to
        // TitleViewHolder.
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_drop_down_recy, parent, false));
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView selectView;

        public TextView getTitleView() {
            return titleView;
        }

        public ImageView getSelectView() {
            return selectView;
        }

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_recy_pop_content);
            selectView = view.findViewById(R.id.itv_recy_pop_select);
        }
    }

    public interface TitleClickListener {

        public void onTitleSelected(String name, int position);

        public void onDismiss();
    }

}
