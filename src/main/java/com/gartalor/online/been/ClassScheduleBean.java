/*
 * Holds the live class schedule reply; callers read only the status strings.
 */
package com.gartalor.online.been;

public class ClassScheduleBean {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
