/*
 * Show and hide animations for panels and ads: a fade, a slide from the bottom or top, a show that
 * hides itself again, and the floating ad's close button sliding in and out of its row.
 */
package com.gartalor.online.utils;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AdAnimUtil {

    public enum AnimState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * Fades the view in (made visible first) or out (gone at the end) over duration ms.
     */
    public static void animate(final View view, AnimState state, int duration) {
        view.animate().cancel();
        if (state == AnimState.STATE_SHOW) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration);
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }
            });
        }
    }

    /**
     * Slides the view in or out over its own height, from the top when fromTop is true and from
     * the bottom otherwise.
     */
    public static void animateWithFlag(final View view, AnimState state, int duration, boolean fromTop) {
        view.animate().cancel();
        float offset = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        if (fromTop) {
            offset = -offset;
        }
        if (state == AnimState.STATE_SHOW) {
            view.setTranslationY(offset);
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0f).setDuration(duration);
        } else {
            view.animate().translationY(offset).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0f);
                }
            });
        }
    }

    /**
     * Animates the view into the given state and, showMillis later, back out of it.
     */
    public static void showThenHide(final View view, final AnimState state, int showMillis) {
        animate(view, state, 300);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                animate(view, state == AnimState.STATE_SHOW ? AnimState.STATE_HIDDEN : AnimState.STATE_SHOW, 300);
            }
        }, showMillis);
    }

    /**
     * The floating ad's close button: mode 1 shows it, mode 2 hides it, and its row animates the
     * change.
     */
    public static void animate(ViewGroup row, ImageView closeButton, int mode) {
        TransitionManager.beginDelayedTransition(row);
        closeButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }
}
