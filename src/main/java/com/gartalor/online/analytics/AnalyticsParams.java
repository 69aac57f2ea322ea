/*
 * Parameters every tracked event carries (the user's group id and the device id), and the device
 * id and IP address the report upload sends.
 */
package com.gartalor.online.analytics;

import android.content.Context;
import android.provider.Settings;

import com.gartalor.online.api.AppPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsParams {

    /** A new map for one event; callers add their own entries to it. */
    public static Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_group_id", AppPreferences.getGroupId());
        Context context = AnalyticsTracker.getContext();
        if (context != null) {
            params.put("device_id", getDeviceId(context));
        }
        return params;
    }

    public static Map<String, String> getCommonParams() {
        return defaultParams();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The first IPv4 address of a network interface other than loopback, or "" with none. */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
