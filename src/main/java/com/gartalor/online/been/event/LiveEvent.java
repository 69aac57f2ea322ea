/*
 * EventBus message that a live reservation changed: type 2 comes from the home page and reloads
 * the my-live list, type 0 comes from the my-live list and reloads the home countdown.
 */
package com.gartalor.online.been.event;

public class LiveEvent {
    public int type;

    public LiveEvent(int type) {
        this.type = type;
    }
}
