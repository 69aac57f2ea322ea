/*
 * Holds the reply to a head-teacher evaluation: the status strings errCode and errMsg.
 */
package com.gartalor.online.been;

public class ZYTeacherEvaluateBean {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
