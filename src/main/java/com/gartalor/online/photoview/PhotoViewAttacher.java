/*
 * Gives an ImageView tap reporting and zoom: a single tap on the view goes to the
 * OnPhotoTapListener with the tapped point as a fraction (0..1) of the view's width and height; a
 * pinch scales the picture between MIN_SCALE and MAX_SCALE around the fingers, a double tap
 * toggles between MIN_SCALE and DOUBLE_TAP_SCALE around the tap, and a drag moves a zoomed picture.
 */
package com.gartalor.online.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    static final float MIN_SCALE = 1f;
    static final float DOUBLE_TAP_SCALE = 2.5f;
    static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /** The zoom applied on top of the picture's own scale type; identity when not zoomed. */
    private final Matrix zoom = new Matrix();
    /** The layout of the picture's own scale type, taken when the zoom starts. */
    private final Matrix baseMatrix = new Matrix();
    private float scale = MIN_SCALE;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) {
                    return false;
                }
                float width = Math.max(1, PhotoViewAttacher.this.imageView.getWidth());
                float height = Math.max(1, PhotoViewAttacher.this.imageView.getHeight());
                photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, e.getX() / width, e.getY() / height);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy((scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= MIN_SCALE) {
                    return false;
                }
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    /** Scales by the factor around the point, kept within MIN_SCALE..MAX_SCALE. */
    void zoomBy(float factor, float x, float y) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        if (target == MIN_SCALE) {
            zoom.reset();
        } else {
            zoom.postScale(target / scale, target / scale, x, y);
        }
        scale = target;
        apply();
    }

    /** The picture as its scale type lays it out, then the zoom. */
    private void apply() {
        if (imageView.getDrawable() == null) {
            return;
        }
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            baseMatrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoom);
        imageView.setImageMatrix(m);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || scaleDetector.isInProgress();
    }
}
