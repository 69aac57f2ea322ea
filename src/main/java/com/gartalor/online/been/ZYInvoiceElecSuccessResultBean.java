/*
 * Holds the reply to recording an issued electronic invoice: the status strings errCode and errMsg.
 */
package com.gartalor.online.been;

public class ZYInvoiceElecSuccessResultBean {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
