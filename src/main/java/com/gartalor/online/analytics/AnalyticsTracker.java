/*
 * Collects tracked button clicks: each one goes to Umeng as an event and is kept here until the
 * report upload takes and clears them. helper.AnalyticsTracker.init gives it the app context.
 */
package com.gartalor.online.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {

    private static Context context;
    private static final List<AnalyticsEvent> events = new ArrayList<>();

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    public static synchronized void track(AnalyticsEvent event) {
        events.add(event);
        if (context != null) {
            MobclickAgent.onEvent(context, event.getEventName(), event.params);
        }
    }

    /** The events tracked since the last clear, oldest first. */
    public static synchronized List<AnalyticsEvent> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void clear() {
        events.clear();
    }
}
