/*
 * Reply of the voucher service with the exam groups shown as voucher tabs.
 */
package com.gartalor.online.been;

import java.util.ArrayList;

public class LedCouponsBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
