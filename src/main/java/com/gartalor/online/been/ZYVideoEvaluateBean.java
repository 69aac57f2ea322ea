/*
 * Holds the reply to a video evaluation: Result ("true" on success) and the status strings.
 */
package com.gartalor.online.been;

public class ZYVideoEvaluateBean {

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

    /**
     * Returns the same errMsg field as getErrMsg; callers use both spellings.
     */
    public String geterrMsg() {
        return errMsg;
    }
}
