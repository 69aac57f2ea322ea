/*
 * Stands for the invoice tax number reply (fetchInvoiceTaxInfo); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class InvoiceShuiHaoInfoBean {
}
