/*
 * A mutable record of one list item's state, position and view type, where every field changes
 * only through its setters.
 */
package com.gartalor.online.adapter.qa;

/**
 * 记录列表项的状态、位置和类型
 */
public class ListItemState {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 0 + 1;

    /**
     * A new instance starts idle (0) with position -1. No valid adapter position equals -1, so it
     * marks a position that has not been set yet.
     */
    private int state = STATE_IDLE;
    private int position = -1;
    private int viewType;

    public ListItemState() {
    }

    public int getState() {
        return state;
    }

    public int getPosition() {
        return position;
    }

    public int getViewType() {
        return viewType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
