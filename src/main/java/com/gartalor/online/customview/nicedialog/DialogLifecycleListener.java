/*
 * Told when a nice dialog is cancelled (back key or a touch outside) and when it is dismissed
 * for any reason; a cancel is followed by a dismiss.
 */
package com.gartalor.online.customview.nicedialog;

public interface DialogLifecycleListener {
    void onCancel();

    void onDismiss();
}
