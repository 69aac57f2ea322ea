/*
 * Reply of the WeChat binding check; callers read only errMsg.
 */
package com.gartalor.online.been;

public class ZYCheckWeChat {
    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }
}
