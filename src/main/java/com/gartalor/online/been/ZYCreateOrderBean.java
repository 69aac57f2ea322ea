/*
 * Holds the create order reply: the order and trade numbers and its prices.
 */
package com.gartalor.online.been;

/**
 * errCode and errMsg carry the reply status as text, and ResultData stays null until filled.
 */
public class ZYCreateOrderBean {
    private String errCode;
    private String errMsg;
    private ResultDataBean ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    /**
     * OriginalCash, Cash and PayDou are Strings, so amounts arrive as text and must be parsed
     * before any sum or comparison. OrderId and TradeNo are Strings too, so ids keep their
     * characters as received, leading zeros included.
     */
    public static class ResultDataBean {
        private String OrderId;
        private String TradeNo;
        private String OriginalCash;
        private String Cash;
        private String PayDou;

        public String getOrderId() {
            return OrderId;
        }

        public String getTradeNo() {
            return TradeNo;
        }

        public String getOriginalCash() {
            return OriginalCash;
        }

        public String getCash() {
            return Cash;
        }

        public String getPayDou() {
            return PayDou;
        }
    }
}
