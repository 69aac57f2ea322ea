/*
 * Stand-in for the Lelink casting SDK: told what became of media pushed to a receiver, that it
 * started or resumed, paused, completed, or failed, and each second its length and position in
 * seconds.
 */
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    int PUSH_ERROR_INIT = 210000;
    /** The receiver could not read the media. */
    int PUSH_ERROR_MEDIA = 210002;

    void onStart();

    void onPause();

    void onCompletion();

    void onPositionUpdate(long duration, long position);

    void onError(int what, int extra);
}
