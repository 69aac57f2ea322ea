/*
 * Holds the reply to a teacher evaluation: Result ("true" on success) and the status strings.
 */
package com.gartalor.online.been;

public class ZYShiZiEvaluateBean {

    private String Result;
    private String errCode;
    private String errMsg;

    public String getResult() {
        return Result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
