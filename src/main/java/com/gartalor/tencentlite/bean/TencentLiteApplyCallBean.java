/*
 * A command sent in a TencentLite room: its place among the room's commands of that name.
 */
package com.gartalor.tencentlite.bean;

public class TencentLiteApplyCallBean {
    private long seq;

    public long getSeq() {
        return seq;
    }
}
