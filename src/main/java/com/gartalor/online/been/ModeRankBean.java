/*
 * Holds the contest ranking reply: status strings plus one entry per ranked user.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Wraps a ranking reply: errCode and errMsg as strings beside ResultData, a list with one
 * ResultDataBean per entry. Every field has only a getter and reads null when the reply leaves it
 * out.
 */
public class ModeRankBean {
    private String errCode;
    private String errMsg;
    private List<ResultDataBean> ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private String TouXiangImg;
        private String UserName;
        private String FenShu;
        private String YongShi;
        /**
         * PaiMing is the only int in an entry. FenShu and YongShi are strings, so ordering by them
         * needs parsing.
         */
        private int PaiMing;

        public String getTouXiangImg() {
            return TouXiangImg;
        }

        public String getUserName() {
            return UserName;
        }

        public String getFenShu() {
            return FenShu;
        }

        public String getYongShi() {
            return YongShi;
        }

        public int getPaiMing() {
            return PaiMing;
        }
    }
}
