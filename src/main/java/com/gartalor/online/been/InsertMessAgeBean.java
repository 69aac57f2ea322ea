/*
 * Reply of marking a message read; callers read only the status strings.
 */
package com.gartalor.online.been;

public class InsertMessAgeBean {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
