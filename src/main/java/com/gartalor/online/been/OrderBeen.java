/*
 * Stands for one order of the invoice order list (fetchOrders); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class OrderBeen {
}
