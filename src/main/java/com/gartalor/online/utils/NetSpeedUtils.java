/*
 * The download speed of the whole device since the previous call, as text like "128Kb/s",
 * measured from the received-bytes counter of TrafficStats.
 */
package com.gartalor.online.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

public class NetSpeedUtils {

    private static long lastBytes = -1;
    private static long lastTime;

    public static String getNetSpeed() {
        long bytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastBytes >= 0 && bytes >= lastBytes && now > lastTime) {
            speed = (bytes - lastBytes) * 1000 / (now - lastTime) / 1024;
        }
        lastBytes = bytes;
        lastTime = now;
        return speed + "Kb/s";
    }
}
