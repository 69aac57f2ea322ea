/*
 * Holds the mock-exam contest reply: status strings plus the contest papers and the report cards
 * of contests already taken.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYModeBean {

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
        private List<PaperListBean> PaperList;
        private List<PaperBaoGaoListBean> PaperBaoGaoList;

        public List<PaperListBean> getPaperList() {
            return PaperList;
        }

        public List<PaperBaoGaoListBean> getPaperBaoGaoList() {
            return PaperBaoGaoList;
        }

        public static class PaperListBean {
            private String DirectoryName;
            private String PaperName;
            /**
             * Start time as text; the key keeps the server's spelling "Strat".
             */
            private String StratTime;
            private String EndTime;
            /**
             * 0 while the user has not signed up.
             */
            private int IsBaoMing;
            private int EnlistNumber;
            /**
             * Empty for a contest paper; set when the entry stands for a report card.
             */
            private String Type;
            private String PaperId;
            private int RId;
            /**
             * Minutes after the start during which the exam may still be entered; 0 = no limit.
             */
            private int KaoShiShiJianXianZhi;
            /**
             * "1" once the user has taken this contest.
             */
            private String IsTrue;

            public String getDirectoryName() {
                return DirectoryName;
            }

            public String getPaperName() {
                return PaperName;
            }

            public String getStratTime() {
                return StratTime;
            }

            public void setStratTime(String stratTime) {
                StratTime = stratTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String endTime) {
                EndTime = endTime;
            }

            public int getIsBaoMing() {
                return IsBaoMing;
            }

            public int getEnlistNumber() {
                return EnlistNumber;
            }

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }

            public String getPaperId() {
                return PaperId;
            }

            public void setPaperId(String paperId) {
                PaperId = paperId;
            }

            public int getRId() {
                return RId;
            }

            public void setRId(int rId) {
                RId = rId;
            }

            public int getKaoShiShiJianXianZhi() {
                return KaoShiShiJianXianZhi;
            }

            public String getIsTrue() {
                return IsTrue;
            }
        }

        public static class PaperBaoGaoListBean {
            private String StratTime;
            private String EndTime;
            private String PaperId;
            private int RId;

            public String getStratTime() {
                return StratTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public String getPaperId() {
                return PaperId;
            }

            public int getRId() {
                return RId;
            }
        }
    }
}
