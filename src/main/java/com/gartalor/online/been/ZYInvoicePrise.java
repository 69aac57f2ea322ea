/*
 * Holds the invoice-amount reply: the status strings errCode and errMsg, and in ResultData the
 * invoice of the orders asked for, as the history lists it.
 */
package com.gartalor.online.been;

public class ZYInvoicePrise {

    private String errCode;
    private String errMsg;
    private ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean getResultData() {
        return ResultData;
    }
}
