/*
 * Holds the error book reply: status strings plus the error book summary in ResultData.
 */
package com.gartalor.online.been;

public class ZYErrorPaper {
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
