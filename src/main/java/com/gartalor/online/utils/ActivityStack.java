/*
 * Read-only view of a stack of activities: the top one, all of them, their count and whether the
 * stack is empty.
 */
package com.gartalor.online.utils;

import android.app.Activity;

import java.util.List;

public interface ActivityStack {
    /**
     * 返回栈顶的Activity
     */
    Activity getTopActivity();

    /**
     * 返回当前栈内的Activity
     */
    List<Activity> getActivities();

    /**
     * 栈内Activity的数量
     *
     * @return 数量
     */
    int size();

    /**
     * 栈内Activity是否为空
     *
     * @return 栈内是否为空
     */
    boolean isEmpty();
}
