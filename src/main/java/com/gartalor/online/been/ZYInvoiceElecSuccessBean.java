/*
 * Holds the e-invoice platform's issue reply (lower camel keys): the request serial number
 * fpqqlsh, empty on failure, and a message.
 */
package com.gartalor.online.been;

public class ZYInvoiceElecSuccessBean {

    private String fpqqlsh;
    private String message;

    public String getFpqqlsh() {
        return fpqqlsh;
    }

    public String getMessage() {
        return message;
    }
}
