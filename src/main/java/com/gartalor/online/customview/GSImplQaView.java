/*
 * The live room's question-and-answer panel, handed to the live SDK's player; setMute greys it
 * out and blocks input while questions are muted.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSQaView;

public class GSImplQaView extends GSQaView {

    public GSImplQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        setEnabled(!mute);
        setAlpha(mute ? 0.5f : 1f);
    }
}
