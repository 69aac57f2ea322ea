/*
 * Reply of the single lesson request; callers read only the status strings.
 */
package com.gartalor.online.been;

public class CourseSingleBean {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
