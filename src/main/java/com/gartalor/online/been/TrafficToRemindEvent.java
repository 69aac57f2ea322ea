/*
 * EventBus message about the mobile data banner: type 0 shows it, any other type hides it.
 */
package com.gartalor.online.been;

public class TrafficToRemindEvent {
    private int type;

    public TrafficToRemindEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
