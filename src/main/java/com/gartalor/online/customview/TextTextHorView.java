/*
 * One row of label and value: the label is the android:text given in the layout, the value
 * follows it (setContentText), and an amount can stand at the right end (setTvContentRightText).
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextTextHorView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView rightView;

    public TextTextHorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is read, so it sits at index 0; the array is recycled as soon as the
        // label is taken.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        titleView = addText(Color.parseColor("#999999"), 0);
        titleView.setText(title);
        // With no label text the label takes no room and the value starts at the left edge.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        // Weight 1 lets the value take all width left over after the label and the right-hand
        // text.
        contentView = addText(Color.parseColor("#333333"), 1);
        rightView = addText(Color.parseColor("#333333"), 0);
        // The right-hand text wraps its content, so END alignment only matters if that view gets
        // more width.
        rightView.setGravity(Gravity.END);
    }

    private TextView addText(int color, float weight) {
        TextView view = new TextView(getContext());
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A weighted view gets width 0 so its weight alone sizes it; others wrap their content.
        // Rows run in call order: label, value, right text.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setTvContentRightText(String text) {
        rightView.setText(text);
    }
}
