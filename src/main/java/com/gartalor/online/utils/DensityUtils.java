/*
 * Converts density-independent pixels to screen pixels.
 */
package com.gartalor.online.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return ListUtils.dp2px(context, dp);
    }
}
