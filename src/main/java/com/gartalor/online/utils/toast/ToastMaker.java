/*
 * Builds one short toast for an activity: with(activity), then gravity and message, then show.
 */
package com.gartalor.online.utils.toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * Each call to with returns a fresh builder whose setters return it for chaining; show reads the
 * fields when it runs, so setters must come before it.
 */
public class ToastMaker {

    private final Activity activity;
    private String message;
    /**
     * -1 means no gravity was set, so show keeps the platform's default placement and ignores the
     * offsets.
     */
    private int gravity = -1;
    private int xOffset;
    private int yOffset;

    private ToastMaker(Activity activity) {
        this.activity = activity;
    }

    public static ToastMaker with(Activity activity) {
        return new ToastMaker(activity);
    }

    public ToastMaker setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public ToastMaker setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
