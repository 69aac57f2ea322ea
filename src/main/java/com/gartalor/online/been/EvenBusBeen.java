/*
 * Message handed to the audio record view; 6 starts a recording.
 */
package com.gartalor.online.been;

public class EvenBusBeen {
    public int type;

    public EvenBusBeen(int type) {
        this.type = type;
    }
}
