/*
 * Holds the reply to an electronic-invoice submission: status strings plus ResultData, the id of
 * the new invoice record, which the presenters test for null before showing the reply.
 */
package com.gartalor.online.been;

public class ZYInvoiceElecBean {

    private String errCode;
    private String errMsg;
    private String ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getResultData() {
        return ResultData;
    }
}
