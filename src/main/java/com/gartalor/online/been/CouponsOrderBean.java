/*
 * Reply of the voucher service for an order: the vouchers that can and cannot be used on it.
 */
package com.gartalor.online.been;

import java.util.List;

public class CouponsOrderBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CouponsBaseBean> available;
        private List<CouponsBaseBean> unavailable;

        public List<CouponsBaseBean> getAvailable() {
            return available;
        }

        public List<CouponsBaseBean> getUnavailable() {
            return unavailable;
        }
    }
}
