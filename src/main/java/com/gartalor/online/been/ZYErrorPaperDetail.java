/*
 * Holds the error paper list reply: Result, status strings and the error papers in ResultData.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYErrorPaperDetail {
    private String Result;
    private String errCode;
    private String errMsg;
    private List<ResultDataBean> ResultData;

    public String getResult() {
        return Result;
    }

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
    }
}
