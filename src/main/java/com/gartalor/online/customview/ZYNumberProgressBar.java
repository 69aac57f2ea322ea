/*
 * A thin progress bar with the percentage written at the end of the filled part.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a red line from the left padding to the point that matches progress out of max. The
 * whole-number percentage is written right after that point, and a grey line runs from the end of
 * the text to the right edge. setMax and setProgress only store the value and redraw. The height
 * comes from the text size.
 */
public class ZYNumberProgressBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public ZYNumberProgressBar(Context context) {
        this(context, null);
    }

    public ZYNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#F85959"));
        textPaint.setTextSize(10 * density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1.5 times the text size leaves room above and below the glyphs; the width is whatever
        // the parent offers.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division drops the fraction: progress 37 of max 200 shows 18%. A max of 0 or
        // less shows 0%.
        String text = (max > 0 ? progress * 100 / max : 0) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // The text's width is kept out of the bar, so at full progress the text still ends at the
        // right padding. With width 300, no padding and text 30 wide, usable is 270. Progress 50
        // of 100 then puts the red end at 135, the text from 135 to 165 and the grey line from 165
        // to 300.
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float reachedEnd = left + (max > 0 ? usable * progress / max : 0);
        float centerY = getHeight() / 2f;
        barPaint.setColor(Color.parseColor("#F85959"));
        canvas.drawLine(left, centerY, reachedEnd, centerY, barPaint);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on the
        // line.
        canvas.drawText(text, reachedEnd, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        barPaint.setColor(Color.parseColor("#CCCCCC"));
        canvas.drawLine(reachedEnd + textWidth, centerY, left + usable + textWidth, centerY, barPaint);
    }
}
