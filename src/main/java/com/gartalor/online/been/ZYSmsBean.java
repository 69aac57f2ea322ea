/*
 * Holds the reply to a verification-code request: the status strings errCode and errMsg.
 */
package com.gartalor.online.been;

public class ZYSmsBean {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
