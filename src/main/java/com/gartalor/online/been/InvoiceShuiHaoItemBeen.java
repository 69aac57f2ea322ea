/*
 * One saved invoice title.
 */
package com.gartalor.online.been;

public class InvoiceShuiHaoItemBeen {
    private String FaPiaoTaiTou;

    public String getFaPiaoTaiTou() {
        return FaPiaoTaiTou;
    }
}
