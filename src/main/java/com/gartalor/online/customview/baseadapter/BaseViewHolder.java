/*
 * Row holder of the baseadapter adapters: the CommonAdapter row holder's cached view look-up under
 * the name findView, with shortcuts for image views, visibility and clickability.
 */
package com.gartalor.online.customview.baseadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.gartalor.online.customview.recyclerview.ViewHolder;

public class BaseViewHolder extends ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The view with this id in the row, cast to the type the caller assigns it to.
     */
    public <T extends View> T findView(int viewId) {
        return getView(viewId);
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
