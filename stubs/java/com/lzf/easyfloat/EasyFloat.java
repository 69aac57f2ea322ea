/*
 * Stand-in for com.lzf.easyfloat.EasyFloat (not served by the registry): one app-wide floating
 * window over other apps, built with with(context)...show(), which needs the overlay permission of
 * PermissionUtils. With setDragEnable(true) it can be dragged around the screen; a drag starts
 * once a finger moves past the touch slop, so taps still reach the view's own controls.
 */
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * Keeps at most one floating window, in static fields, where EasyFloat keeps several told apart by
 * tag; the show pattern given to the builder is stored but never read in this stub, while
 * EasyFloat uses it to decide when the window shows.
 */
public class EasyFloat {

    private static WindowManager windowManager;
    private static FloatContainer floatContainer;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static boolean appFloatIsShow() {
        return floatContainer != null;
    }

    public static void dismissAppFloat() {
        if (floatContainer == null) {
            return;
        }
        FloatContainer container = floatContainer;
        floatContainer = null;
        windowManager.removeView(container);
        if (container.callbacks != null) {
            container.callbacks.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View layout;
        private ShowPattern showPattern = ShowPattern.ALL_TIME;
        private boolean dragEnable = true;
        private OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(View layout) {
            this.layout = layout;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** Only one floating window exists at a time; a second show() is refused. */
        public void show() {
            if (floatContainer != null) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "a floating window is already shown", null);
                }
                return;
            }
            // The window is added without checking or requesting the overlay permission, unlike
            // EasyFloat, which asks for it first when it is missing.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.TRANSLUCENT;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.TOP | Gravity.START;
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            params.width = layoutParams != null ? layoutParams.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = layoutParams != null ? layoutParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.y = context.getResources().getDisplayMetrics().heightPixels / 3;

            FloatContainer container = new FloatContainer(context, params, dragEnable, callbacks);
            container.addView(layout);
            windowManager.addView(container, params);
            floatContainer = container;
            if (callbacks != null) {
                callbacks.createdResult(true, null, layout);
            }
        }
    }

    /** The window's root: passes touches to the content and moves the window while dragged. */
    private static class FloatContainer extends FrameLayout {
        final OnFloatCallbacks callbacks;
        private final WindowManager.LayoutParams params;
        private final boolean dragEnable;
        private final int touchSlop;
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        FloatContainer(Context context, WindowManager.LayoutParams params, boolean dragEnable, OnFloatCallbacks callbacks) {
            super(context);
            this.params = params;
            this.dragEnable = dragEnable;
            this.callbacks = callbacks;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (callbacks != null) {
                callbacks.touchEvent(content(), event);
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!dragEnable) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!dragEnable) {
                return super.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Reached only when no child took the touch.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop)) {
                        dragging = true;
                    }
                    if (dragging) {
                        params.x = startX + (int) (event.getRawX() - downX);
                        params.y = startY + (int) (event.getRawY() - downY);
                        EasyFloat.windowManager.updateViewLayout(this, params);
                        if (callbacks != null) {
                            callbacks.drag(content(), event);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (callbacks != null) {
                            callbacks.dragEnd(content());
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
