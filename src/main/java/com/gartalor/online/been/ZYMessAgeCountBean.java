/*
 * Holds the unread-message count reply: status strings plus the count in ResultData.
 */
package com.gartalor.online.been;

public class ZYMessAgeCountBean {

    private String errCode;
    private String errMsg;
    private int ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getResultData() {
        return ResultData;
    }
}
