/*
 * Carries a single public int, sbjD, set by the constructor and writable afterwards.
 */
package com.gartalor.online.been.event;

public class UploadErrorEvent {
    public int sbjD;

    public UploadErrorEvent(int sbjD) {
        this.sbjD = sbjD;
    }
}
