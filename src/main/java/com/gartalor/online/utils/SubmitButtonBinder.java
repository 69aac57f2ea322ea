/*
 * Keeps a subjective question's self-assessment button dimmed (alpha 0.6) until both the answer
 * and the score fields hold text, and fully shown (alpha 1) while they do.
 */
package com.gartalor.online.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.gartalor.online.customview.ZYScrollEditText;

public class SubmitButtonBinder {

    public static void bind(final ZYScrollEditText answerEdit, final EditText scoreEdit, final Button button) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean filled = answerEdit.getText().length() > 0 && scoreEdit.getText().length() > 0;
                button.setAlpha(filled ? 1f : 0.6f);
            }
        };
        answerEdit.addTextChangedListener(watcher);
        scoreEdit.addTextChangedListener(watcher);
    }
}
