/*
 * Formats a number of seconds as a clock text "HH:mm:ss", e.g. 3725 gives "01:02:05".
 */
package com.gartalor.online.utils;

import java.util.Locale;

public class TimeFormat {

    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
