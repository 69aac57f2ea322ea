/*
 * Holds the question-bank favourites reply: the status strings errCode and errMsg, and ResultData,
 * one entry per paper that holds favourite questions.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYTiKuShouCan {

    private String errCode;
    private String errMsg;
    private List<ResultDataBean> ResultData;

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
        private int PaperId;
        private String PaperName;
        private int ShouCangCount;

        public int getPaperId() {
            return PaperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public int getShouCangCount() {
            return ShouCangCount;
        }
    }
}
