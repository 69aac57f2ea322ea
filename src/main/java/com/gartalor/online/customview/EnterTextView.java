/*
 * A text view that breaks lines where its text holds a written "\n", as texts from the server do.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EnterTextView extends AppCompatTextView {

    public EnterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text instanceof String) {
            text = ((String) text).replace("\\n", "\n");
        }
        super.setText(text, type);
    }
}
