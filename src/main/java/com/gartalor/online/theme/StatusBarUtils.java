/*
 * Status bar of the question screens: coloured like the page for the current day/night mode, with
 * dark icons by day and light ones by night; switching themes stores the mode and applies it.
 */
package com.gartalor.online.theme;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartalor.online.R;

public class StatusBarUtils {

    private static final int MODE_DAY = 1;
    private static final int MODE_NIGHT = 2;

    public static void applyStatusBar(Activity activity) {
        boolean day = ChoiceStyler.isDayMode(activity);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(
                day ? R.color.ti_ku_content_bg_color_day : R.color.ti_ku_content_bg_color_night));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (day) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Stores night mode and sets the given theme; views inflated from now on take it.
     */
    public static void setNightTheme(Activity activity, int themeRes) {
        ChoiceStyler.setThemeMode(activity, MODE_NIGHT);
        activity.setTheme(themeRes);
        applyStatusBar(activity);
    }

    public static void setDayTheme(Activity activity, int themeRes) {
        ChoiceStyler.setThemeMode(activity, MODE_DAY);
        activity.setTheme(themeRes);
        applyStatusBar(activity);
    }
}
