/*
 * Tap on a live-lesson button. The adapter calls onLiveAction; the flag is true for a reservation
 * and false for entering or replaying. A listener may override onItemAction instead, which
 * onLiveAction hands the same values to.
 */
package com.gartalor.online.base;

public interface LiveActionListener {
    default <T> void onLiveAction(T model, Boolean isYuYue, int position) {
        onItemAction(model, isYuYue, position);
    }

    default void onItemAction(Object data, Boolean isYuYue, int position) {
    }
}
