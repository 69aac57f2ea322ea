/*
 * The app's card container: a CardView used from layouts, sized and shown by its screens.
 */
package com.gartalor.online.customview.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class ZYCustomCardView extends CardView {

    public ZYCustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
