/*
 * The current connection, in the two forms the callers take: as a number for the pay screens'
 * network listener (-1 none, 0 mobile, 1 Wi-Fi) and, from an activity, as the connection's type
 * name ("WIFI", "MOBILE", or "" with no connection) that goes into play error reports.
 */
package com.gartalor.online.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtils {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getNetworkType(Activity activity) {
        NetworkInfo info = activeNetwork(activity);
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getTypeName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
