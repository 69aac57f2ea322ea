/*
 * Stand-in for com.app.hubert.guide.listener.OnGuideChangedListener (not served by the registry):
 * told when a guide has come on screen and when it has been removed.
 */
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
