/*
 * Fills the views of a NiceDialog once its layout is inflated. Callers override one of the
 * methods below (convertView or convert, the same step under other names); the dialog calls
 * all of them, and the ones left alone do nothing.
 */
package com.gartalor.online.customview.nicedialog;

public abstract class ViewConvertListener {

    protected void convertView(NiceViewHolder holder, BaseNiceDialog dialog) {
    }

    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }

    protected void convert(NiceViewHolder holder, BaseNiceDialog dialog) {
    }

    /**
     * Runs every variant with the one holder; ViewHolder is a NiceViewHolder, so both overloads of
     * convertView get it.
     */
    void dispatch(ViewHolder holder, BaseNiceDialog dialog) {
        convertView((NiceViewHolder) holder, dialog);
        convertView(holder, dialog);
        convert(holder, dialog);
    }
}
