/*
 * Reply of the voucher service with one page of the user's vouchers.
 */
package com.gartalor.online.been;

import java.util.List;

public class MyCouponsBean {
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
        private List<CouponsBaseBean> list;

        public List<CouponsBaseBean> getList() {
            return list;
        }
    }
}
