/*
 * Holds the contact reply: the complaint phone number and the tip shown with it.
 */
package com.gartalor.online.been;

public class ZYContacUs {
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
        private String TouSuDianHua;
        private String TiShi;

        public String getTouSuDianHua() {
            return TouSuDianHua;
        }

        public String getTiShi() {
            return TiShi;
        }
    }
}
