/*
 * RecyclerView adapter over a list with one row layout: it inflates the layout into a ViewHolder
 * and hands each row with its item and position to convert, which a subclass overrides. A tap on
 * a row goes to the OnItemClickListener, if one is set. The list is the caller's own, so changes
 * show after notifyDataSetChanged; data, datas and mDatas all name it, and inflater and mInflater
 * the one LayoutInflater.
 */
package com.gartalor.online.customview.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.customview.recyclerview.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected List<T> datas;
    protected List<T> data;
    protected LayoutInflater mInflater;
    protected LayoutInflater inflater;
    private OnItemClickListener<T> onItemClickListener;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
        this.datas = datas;
        this.data = datas;
        this.mInflater = LayoutInflater.from(context);
        this.inflater = mInflater;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (onItemClickListener != null) {
            // Set before convert, so a row that handles its own taps can replace it.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = viewHolder.getBindingAdapterPosition();
                    if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(mDatas.get(current), current);
                    }
                }
            });
        }
        convert(viewHolder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected void convert(ViewHolder holder, T t, int position) {
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
