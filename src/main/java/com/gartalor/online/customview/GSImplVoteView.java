/*
 * The live room's vote panel, handed to the live SDK's player.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSVoteView;

public class GSImplVoteView extends GSVoteView {

    public GSImplVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
