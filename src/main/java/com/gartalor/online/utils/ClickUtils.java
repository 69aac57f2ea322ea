/*
 * Drops repeated taps: each check answers true only when at least a second has passed since the
 * last tap it let through.
 */
package com.gartalor.online.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastCanClick;
    private static long lastNotFastClick;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastCanClick < MIN_INTERVAL) {
            return false;
        }
        lastCanClick = now;
        return true;
    }

    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastNotFastClick < MIN_INTERVAL) {
            return false;
        }
        lastNotFastClick = now;
        return true;
    }
}
