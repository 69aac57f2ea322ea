/*
 * Order and sub-order id of one refund; the refund screen receives a list of them as an extra.
 */
package com.gartalor.online.been;

import java.io.Serializable;

public class OrderRefundIdsBeen implements Serializable {
    private String OrderId;
    private String SubOrderId;

    public String getOrderId() {
        return OrderId;
    }

    public String getSubOrderId() {
        return SubOrderId;
    }
}
