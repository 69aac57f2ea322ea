/*
 * Reply of the voucher service with one page of vouchers that can be picked up.
 */
package com.gartalor.online.been;

import java.util.ArrayList;

/**
 * Nests one page of vouchers as data.list, a list of ListBean entries two levels below the reply
 * object. Both data and list read null when absent. getList returns the held ArrayList itself, so
 * a caller that changes it changes the shared reply.
 */
public class LedCouponsContentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String voucherCode;
            /**
             * discountAmount is a string, so any sum over several vouchers has to parse each
             * amount first.
             */
            private String discountAmount;
            private String showName;
            private String useRuleDesc;
            private String useTimeDesc;
            private String useRangeDesc;
            /**
             * receiveStatus is an int and has is a boolean. They read 0 and false when absent,
             * which a reader cannot tell apart from real values.
             */
            private int receiveStatus;
            private boolean has;

            public String getVoucherCode() {
                return voucherCode;
            }

            public String getDiscountAmount() {
                return discountAmount;
            }

            public String getShowName() {
                return showName;
            }

            public String getUseRuleDesc() {
                return useRuleDesc;
            }

            public String getUseTimeDesc() {
                return useTimeDesc;
            }

            public String getUseRangeDesc() {
                return useRangeDesc;
            }

            public int getReceiveStatus() {
                return receiveStatus;
            }

            /**
             * The boolean has is read through getHas(), not isHas(), so callers must use that
             * exact name.
             */
            public boolean getHas() {
                return has;
            }
        }
    }
}
