/*
 * Holds the invoice-delivery tracking reply: status strings and ResultData as text, plus the
 * tracking step (text and time) the delivery timeline binds.
 */
package com.gartalor.online.been;

public class ZYInvoiceExpressBean {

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

    public static class ZYInvoiceExpressItemBean {
        private String Context;
        /**
         * Date and time separated by a space, e.g. "2020-01-02 10:20:30".
         */
        private String Time;

        public String getContext() {
            return Context;
        }

        public String getTime() {
            return Time;
        }
    }
}
