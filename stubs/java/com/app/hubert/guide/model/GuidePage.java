/*
 * Stand-in for com.app.hubert.guide.model.GuidePage (not served by the registry): one page of a
 * guide: a dimmed full-screen layer with a hole for each highlight, the page's own layout, and any
 * RelativeGuide layouts placed beside their highlights.
 */
package com.app.hubert.guide.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a guide page's highlights, each given as a view or a fixed rectangle with a shape,
 * corner radius, padding and an optional RelativeGuide, plus an optional layout resource.
 * createView turns them into a clickable full-screen PageView. That view dims the whole page and
 * clears a circle or rounded rectangle over each highlight's bounds. It then calls each
 * highlight's draw listener, if the highlight has one. Each RelativeGuide layout goes on the side
 * its gravity names (below by default), clamped to stay inside the page.
 */
public class GuidePage {

    private static final int BACKGROUND_COLOR = 0xB2000000;

    private final List<HighLight> highLights = new ArrayList<>();
    private int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** A plain rectangle around the view. */
    public GuidePage addHighLight(View view) {
        return addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 0, 0, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int padding) {
        return addHighLight(view, shape, 0, padding, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, null, shape, round, padding, relativeGuide, null));
        return this;
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int round) {
        highLights.add(new HighLight(null, rectF, shape, round, 0, null, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highLights.add(new HighLight(view, null, HighLight.Shape.ROUND_RECTANGLE, 0, 0, null, options));
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        this.layoutRes = resId;
        return this;
    }

    /** Builds this page's full-screen view; the guide's Controller adds it over the activity. */
    public View createView(Context context) {
        return new PageView(context, this);
    }

    private static class PageView extends FrameLayout {
        private final List<HighLight> highLights;
        private final List<View> guideViews = new ArrayList<>();
        private final List<HighLight> guideOwners = new ArrayList<>();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageView(Context context, GuidePage page) {
            super(context);
            highLights = page.highLights;
            setWillNotDraw(false);
            // The holes are cleared pixels, which needs the page drawn in its own layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setClickable(true);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            LayoutInflater inflater = LayoutInflater.from(context);
            if (page.layoutRes != 0) {
                inflater.inflate(page.layoutRes, this, true);
            }
            for (HighLight highLight : highLights) {
                if (highLight.relativeGuide != null) {
                    View guide = inflater.inflate(highLight.relativeGuide.layout, this, false);
                    addView(guide);
                    guideViews.add(guide);
                    guideOwners.add(highLight);
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < guideViews.size(); i++) {
                View guide = guideViews.get(i);
                HighLight owner = guideOwners.get(i);
                RectF rect = owner.boundsIn(this);
                int width = guide.getMeasuredWidth();
                int height = guide.getMeasuredHeight();
                int padding = owner.relativeGuide.padding;
                int x;
                int y;
                switch (owner.relativeGuide.gravity) {
                    case Gravity.LEFT:
                        x = (int) rect.left - padding - width;
                        y = (int) rect.top;
                        break;
                    case Gravity.RIGHT:
                        x = (int) rect.right + padding;
                        y = (int) rect.top;
                        break;
                    case Gravity.TOP:
                        x = (int) rect.left;
                        y = (int) rect.top - padding - height;
                        break;
                    default:
                        x = (int) rect.left;
                        y = (int) rect.bottom + padding;
                        break;
                }
                // Kept inside the page, so the guide's text shows whichever side it is put.
                x = Math.max(0, Math.min(x, getWidth() - width));
                y = Math.max(0, Math.min(y, getHeight() - height));
                guide.layout(x, y, x + width, y + height);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND_COLOR);
            for (HighLight highLight : highLights) {
                RectF rect = highLight.boundsIn(this);
                if (highLight.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(rect.centerX(), rect.centerY(),
                            Math.max(rect.width(), rect.height()) / 2f, clearPaint);
                } else {
                    canvas.drawRoundRect(rect, highLight.round, highLight.round, clearPaint);
                }
                if (highLight.options != null && highLight.options.onHighlightDrewListener != null) {
                    highLight.options.onHighlightDrewListener.onHighlightDrew(canvas, rect);
                }
            }
        }
    }
}
