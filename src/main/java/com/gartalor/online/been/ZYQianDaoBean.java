/*
 * Holds the sign-in reply: Result ("false" on failure), status strings and the amount the sign-in
 * earned in ResultData.
 */
package com.gartalor.online.been;

public class ZYQianDaoBean {

    private String Result;
    private String errCode;
    private String errMsg;
    private ResultDataBean ResultData;

    public String getResult() {
        return Result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private double Count;

        public double getCount() {
            return Count;
        }
    }
}
