/*
 * Another name of the loading dialog, kept by the error-detail screen.
 */
package com.gartalor.online.customview;

import android.content.Context;

public class LoadingDialog3 extends LoadingDialog {

    public LoadingDialog3(Context context) {
        super(context);
    }
}
