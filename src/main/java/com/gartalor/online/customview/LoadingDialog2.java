/*
 * The loading dialog most screens keep: showDialog and showLoading show it; close and
 * dismissLoading close it; isDialogShowing and isLoading tell whether it is up.
 */
package com.gartalor.online.customview;

import android.content.Context;

public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context);
    }

    public void showDialog() {
        show();
    }

    public void showLoading() {
        show();
    }

    public void close() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public boolean isLoading() {
        return isShowing();
    }
}
