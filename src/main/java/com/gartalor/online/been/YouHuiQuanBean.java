/*
 * Reply of the discount request; callers read only the status strings.
 */
package com.gartalor.online.been;

public class YouHuiQuanBean {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
