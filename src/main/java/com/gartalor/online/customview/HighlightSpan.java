/*
 * Highlights a run of text with its own size (in sp) and colour, for example the number of days
 * in a countdown line.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

public class HighlightSpan extends MetricAffectingSpan {
    private final float textSizePx;
    private final int color;

    public HighlightSpan(Context context, int textSizeSp, int color) {
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics());
        this.color = color;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(textSizePx);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTextSize(textSizePx);
        paint.setColor(color);
    }
}
