/*
 * Child-click listener for an ExpandableListView that forwards to onSingleChildClick at most once
 * per second and returns its result. Clicks that arrive too soon return false instead.
 */
package com.gartalor.online.throttle;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.Calendar;

public abstract class SingleChildClickListener implements ExpandableListView.OnChildClickListener {
    private static final String TAG = "NoDoubleListener";
    public static final int CLICK_INTERVAL = 1000; //设置不可点击的间隔毫秒
    /**
     * Starting at zero means the first click always passes, since any current epoch time exceeds
     * 1000.
     */
    private long lastClickTime = 0;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        long time = currentClickTime - lastClickTime;
        if (time > CLICK_INTERVAL) {
            lastClickTime = currentClickTime;
            return onSingleChildClick(parent, v, groupPosition, childPosition, id);
        } else {
            // False tells the list that the click was not handled.
            return false;
        }
    }

    protected abstract boolean onSingleChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
}
