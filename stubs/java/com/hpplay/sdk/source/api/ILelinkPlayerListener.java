/*
 * Stand-in for the Lelink casting SDK: told what became of media pushed to a receiver. No
 * receiver is connected here, so a push only ever fails.
 */
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    int PUSH_ERROR_INIT = 210000;
    int PUSH_ERROR_NOT_CONNECTED = 210001;

    void onError(int what, int extra);
}
