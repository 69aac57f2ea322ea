/*
 * Holds the WeChat order-payment reply: Result ("false" on failure) and the status strings.
 */
package com.gartalor.online.been;

public class ZYOrderPayWxInfo {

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
