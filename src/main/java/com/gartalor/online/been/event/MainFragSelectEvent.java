/*
 * Carries one int, childPage, set by the constructor and changeable later through setChildPage.
 */
package com.gartalor.online.been.event;

public class MainFragSelectEvent {
    private int childPage;
    public MainFragSelectEvent(int childPage) {
        this.childPage = childPage;
    }

    public int getChildPage() {
        return childPage;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage;
    }
}
