/*
 * Row holder of the app's CommonAdapter: finds and caches the row's views by id and sets text,
 * colour, visibility and click listeners on them.
 */
package com.gartalor.online.customview.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The view with this id in the row, cast to the type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public TextView findText(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        findText(viewId).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        findText(viewId).setTextColor(color);
    }

    /**
     * Shows the view, or takes it out of the layout when visible is false.
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
