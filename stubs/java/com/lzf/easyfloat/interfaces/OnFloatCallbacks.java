/*
 * Stand-in for com.lzf.easyfloat.interfaces.OnFloatCallbacks (not served by the registry): events
 * of one floating window. createdResult follows each show(); touchEvent gets every touch, drag each
 * move while dragging and dragEnd its release; dismiss follows removal. show and hide are part of
 * the contract but the ALL_TIME window is never hidden, so they are not fired.
 */
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    void touchEvent(View view, MotionEvent event);

    void drag(View view, MotionEvent event);

    void dragEnd(View view);
}
