/*
 * Holds the contest report card reply: the user's score, the paper's statistics and the result of
 * each question type.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Wraps a report card reply: errCode and errMsg sit beside ResultData, a list of ResultDataBean.
 * Each entry holds its own PeiZhiList of PeiZhiListBean rows. All fields are read-only through
 * getters and read null, 0 or false when the reply leaves them out.
 */
public class ModeReportCardBean {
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
        /**
         * IsShowFenShuDaAn is an int flag, not a boolean, and the class gives no meaning to its
         * values.
         */
        private int IsShowFenShuDaAn;
        private String PaperName;
        private String FenShu;
        private String ZuiGaoFen;
        private String PingJunFen;
        /**
         * ChaoYueRenShu is a string while CanYuRenShu is an int, so a ratio of the two needs
         * ChaoYueRenShu parsed first.
         */
        private String ChaoYueRenShu;
        private String YongShiTime;
        private int CanYuRenShu;
        private boolean IsTrue;
        private List<PeiZhiListBean> PeiZhiList;

        public int getIsShowFenShuDaAn() {
            return IsShowFenShuDaAn;
        }

        public String getPaperName() {
            return PaperName;
        }

        public String getFenShu() {
            return FenShu;
        }

        public String getZuiGaoFen() {
            return ZuiGaoFen;
        }

        public String getPingJunFen() {
            return PingJunFen;
        }

        public String getChaoYueRenShu() {
            return ChaoYueRenShu;
        }

        public String getYongShiTime() {
            return YongShiTime;
        }

        public int getCanYuRenShu() {
            return CanYuRenShu;
        }

        /**
         * The boolean IsTrue is read through isIsTrue(), the name formed by putting "is" before
         * the field name.
         */
        public boolean isIsTrue() {
            return IsTrue;
        }

        public List<PeiZhiListBean> getPeiZhiList() {
            return PeiZhiList;
        }

        public static class PeiZhiListBean {
            private String TiXingName;
            /**
             * Both counts are ints. A percentage from them, e.g. 3 of 4 giving 75, must guard a
             * ZongTiShu of 0, since integer division by 0 throws.
             */
            private int ZhengQueTiShu;
            private int ZongTiShu;

            public String getTiXingName() {
                return TiXingName;
            }

            public int getZhengQueTiShu() {
                return ZhengQueTiShu;
            }

            public int getZongTiShu() {
                return ZongTiShu;
            }
        }
    }
}
