/*
 * Per-key timer that decides whether a call comes too soon after the last accepted one.
 */
package com.gartalor.online.throttle;

import java.util.Calendar;

/**
 * 防抖计时器
 */
public class ClickTimer {
    public static final int CLICK_INTERVAL = 1000; //设置不可调用的间隔毫秒
    private long lastCallTime = 0;

    private String methodName;

    public ClickTimer(String methodName) {
        this.methodName = methodName;
    }

    //判断是否过于频繁
    public boolean isThrottled() {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        long time = currentClickTime - lastCallTime;
        // Only accepted calls reset lastCallTime. A rejected call, or one at exactly 1000 ms,
        // returns true and leaves the window unchanged.
        if (time > CLICK_INTERVAL) {
            lastCallTime = currentClickTime;
            return false;
        } else {
            return true;
        }
    }

    public String getMethodName() {
        return methodName;
    }
}
