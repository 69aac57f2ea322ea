/*
 * The invoice title lookup reply (fetchInvoiceTaxInfo): the titles the user used before.
 */
package com.gartalor.online.been;

import java.util.List;

public class InvoiceShuiHaoInfoBean {
    private List<InvoiceShuiHaoItemBeen> ResultData;

    public List<InvoiceShuiHaoItemBeen> getResultData() {
        return ResultData;
    }
}
