/*
 * The exam clock's pause dialog: it cannot be dismissed except by its button, which resumes the
 * clock through OnUnlockListener.
 */
package com.gartalor.online.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LockDialogHelper {

    public interface OnUnlockListener {
        void onUnlock();
    }

    private final Context context;

    public LockDialogHelper(Context context) {
        this.context = context;
    }

    public void showLockDialog(final OnUnlockListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("计时已暂停，休息一下吧~")
                .setCancelable(false)
                .setPositiveButton("继续答题", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onUnlock();
                    }
                })
                .show();
    }
}
