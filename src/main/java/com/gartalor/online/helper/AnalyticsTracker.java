/*
 * Start-up entry of the click tracker, run by the application once privacy consent is given; the
 * tracker itself is analytics.AnalyticsTracker.
 */
package com.gartalor.online.helper;

import android.content.Context;

public class AnalyticsTracker {

    public static void init(Context context) {
        com.gartalor.online.analytics.AnalyticsTracker.init(context);
    }
}
