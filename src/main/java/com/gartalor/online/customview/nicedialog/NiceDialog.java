/*
 * A BaseNiceDialog built in one chain: pick the layout, give a ViewConvertListener that fills it,
 * set the window options and show. init, create and newInstance all start a new dialog;
 * setLayoutRes is setLayoutId.
 */
package com.gartalor.online.customview.nicedialog;

public class NiceDialog extends BaseNiceDialog {
    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    public static NiceDialog create() {
        return new NiceDialog();
    }

    public static NiceDialog newInstance() {
        return new NiceDialog();
    }

    @Override
    protected int layoutId() {
        return layoutId;
    }

    @Override
    protected void bindViews(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.dispatch(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setLayoutRes(int layoutId) {
        return setLayoutId(layoutId);
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
