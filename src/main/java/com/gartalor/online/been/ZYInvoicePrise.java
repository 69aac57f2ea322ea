/*
 * Holds the invoice-amount reply: the status strings errCode and errMsg.
 */
package com.gartalor.online.been;

public class ZYInvoicePrise {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
