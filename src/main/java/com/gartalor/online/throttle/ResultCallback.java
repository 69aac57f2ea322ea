/*
 * Callback contract for a reset, a selected index, three integer lists, or a list of long values.
 */
package com.gartalor.online.throttle;

import java.util.ArrayList;

public interface ResultCallback {
    void onReset();

    void onSelected(int index);

    void onIntegerLists(ArrayList<Integer> list1, ArrayList<Integer> list2, ArrayList<Integer> list3);

    void onLongList(ArrayList<Long> indices);
}
