/*
 * RecyclerView adapter over a list whose rows are bound by the subclass: getLayoutId picks the
 * row layout for a view type, convert fills it from the item and bindExtra adds anything more.
 * Taps on the row, and on any child view marked clickable in the row layout, go to the
 * OnItemClickListener with the tapped view and the row position.
 */
package com.gartalor.online.customview.baseadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public abstract int getLayoutId(int viewType);

    public abstract void convert(BaseViewHolder holder, T item, int position);

    public abstract void bindExtra(BaseViewHolder viewHolder, int pos);

    /**
     * Shows the given list; the adapter keeps the caller's list object.
     */
    public void setData(List<T> data) {
        this.items = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        View.OnClickListener forward = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        };
        view.setOnClickListener(forward);
        forwardClickableChildren(view, forward);
        return holder;
    }

    private static void forwardClickableChildren(View view, View.OnClickListener listener) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.isClickable()) {
                child.setOnClickListener(listener);
            }
            forwardClickableChildren(child, listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, items.get(position), position);
        bindExtra(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
