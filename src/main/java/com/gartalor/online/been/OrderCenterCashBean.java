/*
 * Reply of the order service with the price after a voucher; code "1" means success.
 */
package com.gartalor.online.been;

/**
 * Wraps a price reply: code and msg as strings beside data, which holds cash, originalCash and
 * payDou, all strings. Because code is a string, a success test compares text, e.g. "1", not the
 * number 1.
 */
public class OrderCenterCashBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cash;
        private String originalCash;
        private String payDou;

        public String getCash() {
            return cash;
        }

        public String getOriginalCash() {
            return originalCash;
        }

        public String getPayDou() {
            return payDou;
        }
    }
}
