/*
 * Reply of the voucher service that carries only a code (0 = success) and a message.
 */
package com.gartalor.online.been;

public class BaseJavaBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
