/*
 * Reply of the TencentLite room service: code 0 when the call was done, else msg tells why; the
 * payload of type T is in data.
 */
package com.gartalor.tencentlite.bean;

public class BaseTencentLiteBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
