/*
 * Stand-in for the Aliyun player view module: the casting part of the player view. Casting finds
 * no device here, so mIsForScreen stays false.
 */
package com.aliyun.vodplayerview.widget;

public class ProjectionView {
    public boolean mIsForScreen = false;
    private String playUrl;
    private String nextPlayUrl;

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setNextPlayUrl(String nextPlayUrl) {
        this.nextPlayUrl = nextPlayUrl;
    }
}
