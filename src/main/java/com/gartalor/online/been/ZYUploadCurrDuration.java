/*
 * Holds the reply to reporting the current play position: the status strings errCode and errMsg.
 */
package com.gartalor.online.been;

public class ZYUploadCurrDuration {

    private String errCode;
    private String errMsg;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }
}
