/*
 * Holds the notice list reply; callers read only the status strings.
 */
package com.gartalor.online.been;

public class ZYAppNoticeBean {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
