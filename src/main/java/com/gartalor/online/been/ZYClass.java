/*
 * Holds the class list reply of one class type: status strings plus the classes in ResultData.
 */
package com.gartalor.online.been;

public class ZYClass {
    private String errCode;
    private String errMsg;
    private Object ResultData;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public Object getResultData() {
        return ResultData;
    }
}
