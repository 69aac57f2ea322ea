/*
 * Holds a response whose ResultData groups records into two lists, YiCanYuList and WeiCanYuList,
 * both of ModeMyJoinBean. Each record carries exam and paper details: names, ids, start and end
 * times as strings, a double ExamScore and a string PaiMing. Every accessor is a plain getter or
 * setter with no null handling, so an unset object or list reads back as null and callers must
 * check before iterating.
 */
package com.gartalor.online.been.event;

import java.util.List;

public class ModeJoinBean {
    private String Result;
    private ResultDataBean ResultData;
    private String errMsg;
    private String errCode;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * Returns null until setResultData runs, so getResultData().getYiCanYuList() throws
     * NullPointerException on an unset bean.
     */
    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean resultData) {
        ResultData = resultData;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public static class ResultDataBean {
        private List<ModeMyJoinBean> YiCanYuList;

        /**
         * WeiCanYuList is declared after its accessors but is an ordinary instance field. Both
         * lists are stored and returned by reference, so a caller's changes to a list show up in
         * the bean.
         */
        public List<ModeMyJoinBean> getWeiCanYuList() {
            return WeiCanYuList;
        }

        public void setWeiCanYuList(List<ModeMyJoinBean> weiCanYuList) {
            WeiCanYuList = weiCanYuList;
        }

        private List<ModeMyJoinBean> WeiCanYuList;

        public List<ModeMyJoinBean> getYiCanYuList() {
            return YiCanYuList;
        }

        public void setYiCanYuList(List<ModeMyJoinBean> yiCanYuList) {
            YiCanYuList = yiCanYuList;
        }

        /**
         * Static nested, so records can be built without outer instances. The start-time field is
         * spelled StratTime, and its accessors getStratTime and setStratTime keep that spelling.
         */
        public static class ModeMyJoinBean {
            private String EndTime;
            /**
             * ExamScore defaults to 0.0 and Rid and PaperId default to 0, so a score of 0.0 cannot
             * be told apart from one never set.
             */
            private double ExamScore;
            private int Rid;
            private String StratTime;
            private int PaperId;
            private String ExamName;
            private String PaiMing;
            private String PaperName;

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String endTime) {
                EndTime = endTime;
            }

            public double getExamScore() {
                return ExamScore;
            }

            public void setExamScore(double examScore) {
                ExamScore = examScore;
            }

            public int getRid() {
                return Rid;
            }

            public void setRid(int rid) {
                Rid = rid;
            }

            public String getStratTime() {
                return StratTime;
            }

            public void setStratTime(String stratTime) {
                StratTime = stratTime;
            }

            public int getPaperId() {
                return PaperId;
            }

            public void setPaperId(int paperId) {
                PaperId = paperId;
            }

            public String getExamName() {
                return ExamName;
            }

            public void setExamName(String examName) {
                ExamName = examName;
            }

            public String getPaiMing() {
                return PaiMing;
            }

            public void setPaiMing(String paiMing) {
                PaiMing = paiMing;
            }

            public String getPaperName() {
                return PaperName;
            }

            public void setPaperName(String paperName) {
                PaperName = paperName;
            }
        }
    }
}
