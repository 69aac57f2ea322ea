/*
 * Stand-in for the Gensee live SDK: the question-and-answer panel a Player fills. No room data reaches it here.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSQaView extends FrameLayout {

    public GSQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
