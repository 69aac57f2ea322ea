/*
 * RecyclerView adapter whose rows are ItemDelegates: each row names its own layout and view type
 * and binds itself, then bindExtra lets the subclass add to it. A new list is applied through
 * DiffUtil with the DiffCallback the subclass sets, or in full when none is set.
 */
package com.gartalor.online.customview.baseadapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of ItemDelegates and asks each one for its view type, layout and binding.
 * getItemViewType records each view type's layout in layouts, and onCreateViewHolder reads it to
 * inflate a row. setData swaps in a copy of the new list. It then either diffs that copy against
 * the old list through the subclass's DiffCallback or refreshes everything.
 */
public abstract class BaseMultiAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ItemDelegate> items = new ArrayList<>();
    /**
     * Maps view type to layout id and is filled as types are asked for. Delegates that share a
     * view type must share a layout, since the last one asked replaces the entry.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    private DiffCallback<ItemDelegate> diffCallback;

    public abstract void bindExtra(BaseViewHolder viewHolder, int pos);

    public void setDiffCallback(DiffCallback<ItemDelegate> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void setData(List<ItemDelegate> data) {
        final List<ItemDelegate> oldItems = items;
        // The incoming list is copied, so later changes to the caller's list reach the adapter
        // only through another setData; null becomes an empty list.
        final List<ItemDelegate> newItems = data == null ? new ArrayList<ItemDelegate>() : new ArrayList<>(data);
        // items takes the new list before updates are dispatched, so rows bound during dispatch
        // read from it.
        items = newItems;
        if (diffCallback == null) {
            notifyDataSetChanged();
            return;
        }
        // calculateDiff runs on the calling thread; oldItems and newItems are captured so the diff
        // compares these two snapshots.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return diffCallback.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        ItemDelegate item = items.get(position);
        layouts.put(item.getItemType(), item.getLayoutId());
        return item.getItemType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView asks getItemViewType for a position before creating its holder, so layouts
        // already holds this type.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        items.get(position).onBind(holder);
        bindExtra(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
