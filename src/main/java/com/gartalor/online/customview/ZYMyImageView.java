/*
 * The image view the exam pages use for pictures inside question text.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ZYMyImageView extends AppCompatImageView {

    public ZYMyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
