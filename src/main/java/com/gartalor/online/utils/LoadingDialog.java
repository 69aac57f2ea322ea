/*
 * Screen helper of an activity (not a dialog, despite the name the screens use): screen height,
 * status bar colour and height, and where views sit on screen.
 */
package com.gartalor.online.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class LoadingDialog {

    private final Activity activity;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public int getScreenHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setStatusBarColor(int colorRes) {
        new StatusBarUtil(activity).setStatusBarColor(colorRes);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int[] getLocationOnScreen(ImageView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * [x, y] on screen.
     */
    public static List getViewLocation(View view) {
        return ViewUtils.getLocationList(view);
    }

    /**
     * [width, height].
     */
    public static int[] getViewSize(View view) {
        return ViewUtils.getLocationArray(view);
    }
}
