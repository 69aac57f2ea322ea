/*
 * Shows the rules of the mock-exam contest in a one-button dialog.
 */
package com.gartalor.online.customview;

import android.app.Activity;

import com.gartalor.online.R;

public class ModeRemindDialog {

    private ModeRemindDialog() {
    }

    public static void show(Activity activity) {
        // The positive button gets a null listener, so tapping it only closes the dialog;
        // show(true) also lets a touch outside close it, since MessageDialog starts out
        // cancelable.
        new MessageDialog(activity).builder()
                .setTitle(activity.getString(R.string.customview_mode_remind_title))
                .setMessage(activity.getString(R.string.customview_mode_remind_content))
                .setPositiveButton(activity.getString(R.string.customview_known), null)
                .show(true);
    }
}
