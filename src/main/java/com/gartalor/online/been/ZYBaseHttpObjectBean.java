/*
 * Reply envelope: Result, errCode and errMsg plus the payload in ResultData; getData() returns the
 * same payload for callers that read it under that name.
 */
package com.gartalor.online.been;

public class ZYBaseHttpObjectBean<T> {
    private String Result;
    private String errCode;
    private String errMsg;
    private T ResultData;

    public String getResult() {
        return Result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getResultData() {
        return ResultData;
    }

    public T getData() {
        return ResultData;
    }
}
