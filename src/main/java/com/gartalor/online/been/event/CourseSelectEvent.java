/*
 * EventBus message with the exam the user picked on the interest course screen.
 */
package com.gartalor.online.been.event;

public class CourseSelectEvent {
    private int mId;
    private String mName;

    public CourseSelectEvent(int mId, String mName) {
        this.mId = mId;
        this.mName = mName;
    }

    public int getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }
}
