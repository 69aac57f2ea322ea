/*
 * Stand-in for the Gensee live SDK: the chat panel a Player fills. No room data reaches it here.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSChatView extends FrameLayout {

    public GSChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
