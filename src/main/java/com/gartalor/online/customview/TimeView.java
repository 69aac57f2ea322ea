/*
 * The countdown clock of the contest start screen under the name its layout binds. It is the
 * app's utils.TimeView: startCountDown is that view's startCountdown (minutes, seconds already
 * used, mode) and OnFinishListener stands for its TickListener, with onTick given the seconds
 * left.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.util.AttributeSet;

public class TimeView extends com.gartalor.online.utils.TimeView {

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(float minutes, int usedSeconds, int mode) {
        startCountdown(minutes, usedSeconds, mode);
    }

    public void setOnFinishListener(final OnFinishListener listener) {
        setOnFinishListener(new TickListener() {
            @Override
            public void onTick(int mode) {
                listener.onTick(getLeaveTime());
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    public interface OnFinishListener {
        void onFinish();

        void onTick(int seconds);
    }
}
