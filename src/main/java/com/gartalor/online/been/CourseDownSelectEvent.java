/*
 * EventBus message from a download page: the number of lessons selected for deletion, or a
 * progress tick while downloading.
 */
package com.gartalor.online.been;

public class CourseDownSelectEvent {
    private boolean isDownloading;
    private int selectCount;

    public CourseDownSelectEvent(boolean isDownloading, int selectCount) {
        this.isDownloading = isDownloading;
        this.selectCount = selectCount;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public int getSelectCount() {
        return selectCount;
    }
}
