/*
 * A LinearLayoutManager whose scrolling can be switched off, for lists nested in a page that
 * scrolls them along with everything else.
 */
package com.gartalor.online.customview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ZYScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ZYScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public ZYScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
