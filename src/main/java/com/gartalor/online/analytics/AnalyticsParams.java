/*
 * Parameters every tracked event carries (the user's group id and the device id), and the device
 * id and IP address the report upload sends; the device facts are utils.DeviceInfo's.
 */
package com.gartalor.online.analytics;

import android.content.Context;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsParams {

    /** A new map for one event; callers add their own entries to it. */
    public static Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_group_id", AppPreferences.getGroupId());
        Context context = AnalyticsTracker.getContext();
        if (context != null) {
            params.put("device_id", DeviceInfo.getDeviceId(context));
        }
        return params;
    }

    public static Map<String, String> getCommonParams() {
        return defaultParams();
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getIp(Context context) {
        return DeviceInfo.getIpAddress(context);
    }
}
