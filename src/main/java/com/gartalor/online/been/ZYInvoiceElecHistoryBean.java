/*
 * Holds the invoice-history reply: status strings, with the history entries (date, invoice type,
 * status and amount) described by the nested item type the history list binds.
 */
package com.gartalor.online.been;

public class ZYInvoiceElecHistoryBean {

    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public static class InvoiceResultData {

        public static class ZYInvoiceElecHistoryItemBean {
            private String CreateDate;
            /**
             * Invoice type code as text: "3", "4" or "5".
             */
            private String FaPiaoLeiXing;
            /**
             * Invoice state code as text, "1" to "7".
             */
            private String Status;
            private String InvoicePrice;

            public String getCreateDate() {
                return CreateDate;
            }

            public String getFaPiaoLeiXing() {
                return FaPiaoLeiXing;
            }

            public String getStatus() {
                return Status;
            }

            public String getInvoicePrice() {
                return InvoicePrice;
            }
        }
    }
}
