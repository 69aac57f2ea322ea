/*
 * The live room's raise-hand button: raising tells the room through the Player, then the button is
 * disabled and counts the seconds down; at the end the hand goes down and the button shows its own
 * text again.
 */
package com.gartalor.online.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.gensee.player.Player;

public class HandRaiseCountDown extends CountDownTimer {

    private final Player player;
    private final TextView button;
    private final CharSequence text;

    public HandRaiseCountDown(Player player, TextView button, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.player = player;
        this.button = button;
        this.text = button.getText();
        player.handUp("", null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        player.handDown(null);
        button.setText(text);
        button.setEnabled(true);
    }
}
