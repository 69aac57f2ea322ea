/*
 * Receives what the cast manager reports: a status text, and state codes (1 search found devices,
 * 2 search stopped, 3 search timed out, 4 search failed, 10/11/12 connected/disconnected/connect
 * failed, 20/21/23 playing/paused/finished, 25 progress as long[]{total, position}, -1 auth error).
 */
package com.gartalor.online.cast;

public interface CastStateListener {

    void onUpdateText(String text);

    void onUpdateState(int state, Object obj);
}
