/*
 * Holds the reply of the order voucher lookup: the status strings errCode and errMsg.
 */
package com.gartalor.online.been;

public class ZYOrderDaiJinQuan {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
