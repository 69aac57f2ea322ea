/*
 * An image view whose picture is drawn inside a circle, for user and teacher avatars.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ZYCircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public ZYCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The circle is centred, with a radius of half the shorter side; a 200×100 view gets
        // radius 50 centred at (100, 50), cutting off the sides.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the circular clip to the picture drawn by super.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
