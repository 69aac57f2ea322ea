/*
 * Row holder of the baseadapter adapters: finds and caches the row's views by id, with shortcuts
 * for text and image views, visibility and clickability.
 */
package com.gartalor.online.customview.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The view with this id in the row, cast to the type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public TextView findText(int viewId) {
        return findView(viewId);
    }

    public ImageView findImage(int viewId) {
        return findView(viewId);
    }

    /**
     * true takes the view out of the layout, false shows it.
     */
    public void setGone(int viewId, boolean gone) {
        findView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setClickable(int viewId, boolean clickable) {
        findView(viewId).setClickable(clickable);
    }
}
