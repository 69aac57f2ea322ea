/*
 * Stand-in for the BokeCC live module: sets the live SDK up for the application. There is no CC
 * service to reach, so it only keeps the application.
 */
package com.bokecc.livemodule;

import android.app.Application;

public class LiveSDKHelper {
    private static Application application;

    public static void initSDK(Application app) {
        application = app;
    }
}
