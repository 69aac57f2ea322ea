/*
 * Shows a question's text in its closed form: at most three lines within the width given by
 * initWidth, the last one ending in an ellipsis when the text runs longer. Tapping it runs the
 * listener set with setOnClick.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandTextView extends AppCompatTextView {
    private static final int CLOSED_LINES = 3;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The widest the text may be, in pixels.
     */
    public void initWidth(int width) {
        setMaxWidth(width);
    }

    public void setCloseText(String text) {
        setMaxLines(CLOSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setText(text);
    }

    public void setOnClick(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
