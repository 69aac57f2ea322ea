/*
 * Logs one message to android.util.Log under the caller's tag.
 */
package com.gartalor.online.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
