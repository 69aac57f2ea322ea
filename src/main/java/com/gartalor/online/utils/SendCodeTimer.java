/*
 * The "send code" button's wait after a code was sent: the button is disabled and shows the
 * seconds left, then becomes usable again. grey turns its text grey while it waits; retryText
 * makes it read "重新获取" afterwards instead of "获取验证码".
 */
package com.gartalor.online.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SendCodeTimer extends CountDownTimer {

    private final TextView button;
    private final boolean grey;
    private final boolean retryText;
    private final int textColor;

    public SendCodeTimer(TextView button, long millisInFuture, long countDownInterval, boolean grey, boolean retryText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.grey = grey;
        this.retryText = retryText;
        this.textColor = button.getCurrentTextColor();
    }

    public SendCodeTimer(TextView button, int millisInFuture, int countDownInterval, boolean grey) {
        this(button, millisInFuture, countDownInterval, grey, false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        if (grey) {
            button.setTextColor(0xFFA8A5A5);
        }
        button.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        restore();
    }

    /**
     * Stops the wait and makes the button usable at once.
     */
    public void cancelTimer() {
        cancel();
        restore();
    }

    private void restore() {
        button.setEnabled(true);
        button.setTextColor(textColor);
        button.setText(retryText ? "重新获取" : "获取验证码");
    }
}
