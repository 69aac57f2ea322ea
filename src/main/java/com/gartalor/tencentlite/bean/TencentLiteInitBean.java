/*
 * The TencentLite room the user entered: its name, its teacher and how many are in it.
 */
package com.gartalor.tencentlite.bean;

public class TencentLiteInitBean {
    private String roomName;
    private String teacherId;
    private String teacherName;
    private int onlineCount;

    public String getRoomName() {
        return roomName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getOnlineCount() {
        return onlineCount;
    }
}
