/*
 * Holds the e-invoice platform's query reply, whose keys are lower camel case: result ("error" on
 * failure), errorMsg and the list of issued invoices.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYInvoiceElecResultBean {

    private String result;
    private String errorMsg;
    private List<ZYInvoiceElecResultItemBean> list;

    public String getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ZYInvoiceElecResultItemBean> getList() {
        return list;
    }

    public static class ZYInvoiceElecResultItemBean {
    }
}
