/*
 * One tracked button click: its button id, the Umeng event name, the time it happened and the
 * event's parameters (params and properties are the same map).
 */
package com.gartalor.online.analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class AnalyticsEvent {

    public final Map<String, String> params;
    public final Map<String, String> properties;
    private final String buttonId;
    private final String eventName;
    private final long createdAt = System.currentTimeMillis();

    public AnalyticsEvent(String buttonId, String eventName, Map<String, String> params) {
        this.buttonId = buttonId;
        this.eventName = eventName;
        this.params = params;
        this.properties = params;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getEventName() {
        return eventName;
    }

    /** When the click happened, e.g. "2024-05-01 08:30:00". */
    public String getCreateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(createdAt));
    }

    /** When the click happened, in seconds since 1970. */
    public String getTimeSec() {
        return String.valueOf(createdAt / 1000);
    }
}
