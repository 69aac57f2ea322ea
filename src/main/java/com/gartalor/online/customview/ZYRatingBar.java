/*
 * A row of five stars showing a rating. setSelectedNumber lights that many stars. Once a
 * listener is set the stars can be tapped: the tapped star and those before it light up and the
 * listener hears the number of stars and the tapped star's index, counted from 0.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ZYRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private OnStarChangeListener mOnStarChangeListener;

    public ZYRatingBar(Context context) {
        this(context, null);
    }

    public ZYRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.btn_star_big_off);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSelectedNumber(int number) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < number ? android.R.drawable.btn_star_big_on
                    : android.R.drawable.btn_star_big_off);
        }
    }

    public void setmOnStarChangeListener(OnStarChangeListener listener) {
        this.mOnStarChangeListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedNumber(index + 1);
                    if (mOnStarChangeListener != null) {
                        mOnStarChangeListener.onStarChange(index + 1, index);
                    }
                }
            });
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(float star, int index);
    }
}
