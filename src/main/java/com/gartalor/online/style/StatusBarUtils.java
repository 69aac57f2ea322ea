/*
 * The question screens' status bar helper under the name the record screen uses; it is
 * theme.StatusBarUtils.
 */
package com.gartalor.online.style;

import android.app.Activity;

public class StatusBarUtils {

    public static void applyStatusBar(Activity activity) {
        com.gartalor.online.theme.StatusBarUtils.applyStatusBar(activity);
    }
}
