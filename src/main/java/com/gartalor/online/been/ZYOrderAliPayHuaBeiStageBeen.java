/*
 * Holds one Huabei instalment option of the Alipay payment screen, carried in ZYBaseHttpObjectBean;
 * an IsShow of "0" on the first option hides the Huabei row.
 */
package com.gartalor.online.been;

public class ZYOrderAliPayHuaBeiStageBeen {

    private String IsShow;

    public String getIsShow() {
        return IsShow;
    }
}
