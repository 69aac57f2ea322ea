/*
 * The live room's raise-hand button: once raised, the button is disabled and counts the seconds
 * down, then shows its own text again. The Gensee stand-in Player has no hand-raise call, so the
 * room itself is not told.
 */
package com.gartalor.online.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.gensee.player.Player;

public class HandRaiseCountDown extends CountDownTimer {

    private final TextView button;
    private final CharSequence text;

    public HandRaiseCountDown(Player player, TextView button, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
