/*
 * A small dialog with a spinner and a loading text, shown over a screen while a request runs.
 */
package com.gartalor.online.customview;

import android.app.Dialog;
import android.content.Context;

import com.gartalor.online.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.customview_dialog);
        setContentView(R.layout.customview_loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
