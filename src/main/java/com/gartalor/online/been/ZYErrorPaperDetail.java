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

    /**
     * One paper of the error book: the paper, the record that holds its wrong questions, and how
     * many there are.
     */
    public static class ResultDataBean {
        private int PaperId;
        private String PaperName;
        private int RId;
        private int ErrorCount;

        public int getPaperId() {
            return PaperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public int getRId() {
            return RId;
        }

        public int getErrorCount() {
            return ErrorCount;
        }
    }
}
