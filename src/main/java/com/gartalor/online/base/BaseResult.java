/*
 * Reply that carries only the status strings; errCode "100" marks an invalid session.
 */
package com.gartalor.online.base;

public class BaseResult {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
