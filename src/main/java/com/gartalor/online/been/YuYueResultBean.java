/*
 * Reply of reserving or cancelling a live; on success errMsg is the text the views compare.
 */
package com.gartalor.online.been;

public class YuYueResultBean {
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
