/*
 * Shows short or long Android toasts from a text or a string resource. The many names are the
 * ones the screens call; all but showLong show a short toast.
 */
package com.gartalor.online.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Every alias routes through show, so a change to show reaches every short toast at once, while
 * showLong builds its own toast and has to be changed separately.
 */
public class ToastUtils {

    /**
     * Toast.show must run on a thread with a Looper, normally the main thread, so callers on
     * background threads have to post to it first.
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    /**
     * The resource overloads resolve resId with context.getString before calling show, which
     * throws Resources.NotFoundException for an unknown id.
     */
    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showText(Context context, String msg) {
        show(context, msg);
    }

    public static void showNotice(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccessToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showErrorToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showResource(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showShortRes(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
