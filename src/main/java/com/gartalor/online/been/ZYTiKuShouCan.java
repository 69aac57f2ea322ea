/*
 * Holds the question-bank favourites reply: the status strings errCode and errMsg.
 */
package com.gartalor.online.been;

public class ZYTiKuShouCan {

    private String errCode;
    private String errMsg;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }
}
