/*
 * The placeholder a list shows when it has no rows: a picture above a line of text, both set by
 * the caller.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its views in code and offers only a Context constructor, so it can be created with new
 * but not inflated from an XML layout, which needs a (Context, AttributeSet) constructor.
 */
public class EmptyView extends LinearLayout {
    private final ImageView picView;
    private final TextView textView;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Fills its parent, so the centred picture and text sit in the middle of the list area.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        picView = new ImageView(context);
        addView(picView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Converts a 12dp gap between picture and text into pixels; at a display density of 2.0
        // this gives 24 px.
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        addView(textView, textParams);
    }

    public void setEmptyText(String text) {
        textView.setText(text);
    }

    /**
     * Until this is called the ImageView has no drawable, so only the text shows.
     */
    public void setEmptyPic(int resId) {
        picView.setImageResource(resId);
    }
}
