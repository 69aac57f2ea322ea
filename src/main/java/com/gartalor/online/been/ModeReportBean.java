/*
 * Holds the contest preview reply: paper name and times, question count, full score and the score
 * of each question type.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Wraps a preview reply: errCode and errMsg sit beside ResultData, a single ModeReportItemBean
 * that holds PaperDec, a list of PaperDecBean pairs. Unlike the ranking and report card replies,
 * ResultData here is one object, not a list. All fields are read-only through getters.
 */
public class ModeReportBean {
    private String errCode;
    private String errMsg;
    private ModeReportItemBean ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ModeReportItemBean getResultData() {
        return ResultData;
    }

    public static class ModeReportItemBean {
        private String PaperName;
        private String PaperTypeName;
        /**
         * StratTime, EndTime and CurrentTime are strings, so any countdown between them needs
         * parsing first.
         */
        private String StratTime;
        private String EndTime;
        private String CurrentTime;
        /**
         * KaoShiTime and KaoShiTiShu are ints that read 0 when absent, while ManFen beside them is
         * a string.
         */
        private int KaoShiTime;
        private int KaoShiTiShu;
        private String ManFen;
        private List<PaperDecBean> PaperDec;

        public String getPaperName() {
            return PaperName;
        }

        public String getPaperTypeName() {
            return PaperTypeName;
        }

        public String getStratTime() {
            return StratTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getCurrentTime() {
            return CurrentTime;
        }

        public int getKaoShiTime() {
            return KaoShiTime;
        }

        public int getKaoShiTiShu() {
            return KaoShiTiShu;
        }

        public String getManFen() {
            return ManFen;
        }

        public List<PaperDecBean> getPaperDec() {
            return PaperDec;
        }

        /**
         * Each PaperDecBean pairs a TiXingName with its FenShu, both as strings.
         */
        public static class PaperDecBean {
            private String TiXingName;
            private String FenShu;

            public String getTiXingName() {
                return TiXingName;
            }

            public String getFenShu() {
                return FenShu;
            }
        }
    }
}
