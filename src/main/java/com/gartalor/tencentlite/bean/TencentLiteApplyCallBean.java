/*
 * A command sent in a TencentLite room: its name and its place among the room's commands of that
 * name.
 */
package com.gartalor.tencentlite.bean;

public class TencentLiteApplyCallBean {
    private String cmdName;
    private long seq;

    public String getCmdName() {
        return cmdName;
    }

    public long getSeq() {
        return seq;
    }
}
