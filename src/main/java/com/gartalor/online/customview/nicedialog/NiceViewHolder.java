/*
 * Looks up and caches the views of one inflated dialog layout (or any root view), so convert
 * listeners can fill them by id: text, colour, visibility and click listeners.
 */
package com.gartalor.online.customview.nicedialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class NiceViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public NiceViewHolder(View view) {
        this.convertView = view;
    }

    public static NiceViewHolder create(View view) {
        return new NiceViewHolder(view);
    }

    /**
     * Returns the view with the given id under the root, found once and then taken from the
     * cache; the result is cast to whatever type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setVisible(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
    }

    public void setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
    }

    /**
     * Same as setGone: the view is taken out of the layout.
     */
    public void hideView(int viewId) {
        setGone(viewId);
    }
}
