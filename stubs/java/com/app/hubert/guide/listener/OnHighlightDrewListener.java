/*
 * Stand-in for com.app.hubert.guide.listener.OnHighlightDrewListener (not served by the registry):
 * may draw extra decoration after a highlight's hole has been cut, given the hole's bounds.
 */
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
