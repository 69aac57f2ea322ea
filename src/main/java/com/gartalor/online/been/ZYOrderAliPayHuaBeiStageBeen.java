/*
 * Holds one Huabei instalment option of the Alipay payment screen, carried in ZYBaseHttpObjectBean;
 * an IsShow of "0" on the first option hides the Huabei row. FenQi is the number of periods,
 * MeiQiJinE the amount and ShouXuFei the fee of each period, as the stage grid shows them.
 */
package com.gartalor.online.been;

public class ZYOrderAliPayHuaBeiStageBeen {

    private String IsShow;
    private String FenQi;
    private String MeiQiJinE;
    private String ShouXuFei;

    public String getIsShow() {
        return IsShow;
    }

    public String getFenQi() {
        return FenQi;
    }

    public String getMeiQiJinE() {
        return MeiQiJinE;
    }

    public String getShouXuFei() {
        return ShouXuFei;
    }
}
