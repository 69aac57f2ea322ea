/*
 * Holds the civil-service paper generation reply: the id of the generated paper.
 */
package com.gartalor.online.been;

public class ZYGongKaoZuJuanBean {
    private String errCode;
    private String errMsg;
    private ResultDataBean ResultData;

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
        private int PaperId;

        public int getPaperId() {
            return PaperId;
        }
    }
}
