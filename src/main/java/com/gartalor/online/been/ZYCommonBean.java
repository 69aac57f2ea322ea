/*
 * Reply that carries only Result and the status strings.
 */
package com.gartalor.online.been;

public class ZYCommonBean {
    private String Result;
    private String errCode;
    private String errMsg;

    public String getResult() {
        return Result;
    }

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }
}
