/*
 * Indicator layer of TabIndicator: draws a rounded bar that stretches from its foot point to its
 * head point, so the bar runs ahead and catches up while the pager scrolls.
 */
package com.gartalor.online.tabview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class TabView extends View {

    private final IndicatorPoint headPoint = new IndicatorPoint();
    private final IndicatorPoint footPoint = new IndicatorPoint();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    /** Bar thickness in px. */
    private final float thickness;

    public TabView(Context context) {
        super(context);
        thickness = 3 * context.getResources().getDisplayMetrics().density;
    }

    public IndicatorPoint getHeadPoint() {
        return headPoint;
    }

    public IndicatorPoint getFootPoint() {
        return footPoint;
    }

    public void setIndicatorColor(int color) {
        headPoint.setColor(color);
        footPoint.setColor(color);
        paint.setColor(color);
    }

    public void refreshIndicator() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = Math.min(headPoint.getX(), footPoint.getX());
        float right = Math.max(headPoint.getX(), footPoint.getX()) + headPoint.getWidth();
        float bottom = headPoint.getY();
        bar.set(left, bottom - thickness, right, bottom);
        canvas.drawRoundRect(bar, thickness / 2, thickness / 2, paint);
    }
}
