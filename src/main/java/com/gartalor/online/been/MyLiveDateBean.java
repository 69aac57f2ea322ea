/*
 * One day of the my-live date strip: the day, whether it has lives, its state and the selection.
 */
package com.gartalor.online.been;

public class MyLiveDateBean {
    private int Date;
    private int DateLiveState;
    private int DateState;
    private boolean ClickState;

    public int getDate() {
        return Date;
    }

    public int getDateLiveState() {
        return DateLiveState;
    }

    public int getDateState() {
        return DateState;
    }

    public boolean isClickState() {
        return ClickState;
    }
}
