/*
 * Tells tablets from phones by the screen size class (large or bigger counts as a tablet).
 */
package com.gartalor.online.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class DeviceUtils {

    public static boolean isTablet(Activity activity) {
        return (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
