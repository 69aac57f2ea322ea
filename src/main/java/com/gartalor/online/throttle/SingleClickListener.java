/*
 * Click listener that forwards a click to onSingleClick only if more than one second has passed
 * since the last forwarded click.
 */
package com.gartalor.online.throttle;

import android.view.View;

import java.util.Calendar;

public abstract class SingleClickListener implements View.OnClickListener {
    private static final String TAG = "NoDoubleListener";
    public static final int CLICK_INTERVAL = 1000; //设置不可点击的间隔毫秒
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        long time = currentClickTime - lastClickTime;
        // Exactly 1000 ms still counts as too soon, and dropped clicks do not move lastClickTime.
        if (time > CLICK_INTERVAL) {
            lastClickTime = currentClickTime;
            onSingleClick(view);
        }
    }

    protected abstract void onSingleClick(View view);
}
