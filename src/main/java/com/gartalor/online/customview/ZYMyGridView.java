/*
 * A GridView that takes the full height of its rows, so it can sit inside a scrolling page
 * without a scroll of its own.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ZYMyGridView extends GridView {

    public ZYMyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
