/*
 * One order of the order list (fetchOrders): its number, name, amount, state text and creation time,
 * as OrderManagerActivity lists them.
 */
package com.gartalor.online.been;

public class OrderBeen {
    private String OrderNo;
    private String OrderName;
    private String OrderMoney;
    private String OrderState;
    private String CreateTime;

    public String getOrderNo() {
        return OrderNo;
    }

    public String getOrderName() {
        return OrderName;
    }

    public String getOrderMoney() {
        return OrderMoney;
    }

    public String getOrderState() {
        return OrderState;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
