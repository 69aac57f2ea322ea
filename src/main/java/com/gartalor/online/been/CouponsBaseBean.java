/*
 * One voucher of the voucher service lists, with its display texts and the reasons it can't be used.
 */
package com.gartalor.online.been;

import java.util.List;

public class CouponsBaseBean {
    private String voucherId;
    private String discountAmount;
    private String showName;
    private String useRuleDesc;
    private String useTimeDesc;
    private String useRangeDesc;
    private List<String> unUseReasons;

    public String getVoucherId() {
        return voucherId;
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

    public List<String> getUnUseReasons() {
        return unUseReasons;
    }
}
