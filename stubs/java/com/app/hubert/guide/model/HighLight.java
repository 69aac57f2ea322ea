/*
 * Stand-in for com.app.hubert.guide.model.HighLight (not served by the registry): one hole in a
 * guide page's dimmed background, around a view or at fixed bounds, with its shape.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    final View view;
    final RectF rectF;
    final Shape shape;
    final int round;
    final int padding;
    final RelativeGuide relativeGuide;
    final HighlightOptions options;

    HighLight(View view, RectF rectF, Shape shape, int round, int padding, RelativeGuide relativeGuide,
              HighlightOptions options) {
        this.view = view;
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
        this.options = options;
    }

    /** The hole's bounds in the coordinates of the given page view, grown by padding. */
    RectF boundsIn(View page) {
        if (view == null) {
            return new RectF(rectF);
        }
        int[] target = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(target);
        page.getLocationInWindow(origin);
        float left = target[0] - origin[0];
        float top = target[1] - origin[1];
        return new RectF(left - padding, top - padding,
                left + view.getWidth() + padding, top + view.getHeight() + padding);
    }

    public enum Shape {
        CIRCLE, ROUND_RECTANGLE
    }
}
