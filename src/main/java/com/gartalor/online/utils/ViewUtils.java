/*
 * Where a view sits on screen and how big it is, which callers add up to place a dialog just
 * below the view.
 */
package com.gartalor.online.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /**
     * The view's left and top on screen, as [x, y].
     */
    public static List<Object> getLocationList(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        List<Object> list = new ArrayList<>();
        list.add(location[0]);
        list.add(location[1]);
        return list;
    }

    /**
     * The view's width and height, as [width, height].
     */
    public static int[] getLocationArray(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
