/*
 * Stand-in for the Gensee live SDK: the view that shows a room's shared document. No document
 * reaches it here.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocViewGx extends View {

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
