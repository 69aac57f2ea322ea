/*
 * Reply of sending course agreements by mail; callers read only the status strings.
 */
package com.gartalor.online.been;

public class CourseAgreementSendInfo {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
