/*
 * Debug logging to android.util.Log under the caller's tag.
 */
package com.gartalor.online.utils;

import android.util.Log;

public class LogUtils {

    /**
     * d and debug are identical debug-level writes, and String.valueOf turns a null msg into the
     * text "null" before it is logged.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Info level, the same as LogUtil.log.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
