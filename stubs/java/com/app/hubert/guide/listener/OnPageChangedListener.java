/*
 * Stand-in for com.app.hubert.guide.listener.OnPageChangedListener (not served by the registry):
 * told the index of each guide page as it comes on screen.
 */
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
