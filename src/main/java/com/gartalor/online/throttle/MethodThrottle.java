/*
 * Rate-limits calls per key: each distinct key string gets its own ClickTimer, found by linear
 * search and created on first use. allow returns that timer's verdict, so true means the call is
 * blocked.
 */
package com.gartalor.online.throttle;

import java.util.ArrayList;
import java.util.List;

/**
 * 防抖
 */
public class MethodThrottle {
    private List<ClickTimer> gates = new ArrayList<>();

    /**
     * 判断方法是否调用过于频繁
     */
    public boolean allowCaller() {
        return allow(Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    /**
     * 判断方法是否调用过于频繁
     * 传入方法名称（类名; 方法名）
     */
    public boolean allow(Object key) {
        String callerMethodStack;
        if (key == null) {
            // With no key, the method name two stack frames up is used as the key.
            callerMethodStack = Thread.currentThread().getStackTrace()[2].getMethodName();
        } else {
            callerMethodStack = key.toString();
        }
        for (ClickTimer entry : gates) {
            if (entry.getMethodName().equals(callerMethodStack)) {
                return entry.isThrottled();
            }
        }
        ClickTimer timer = new ClickTimer(callerMethodStack);
        gates.add(timer);
        return timer.isThrottled();
    }
}
