/*
 * Holds the papers of a lesson class (open-course papers): status strings plus ResultData with the
 * paper rows, which the paper list turns into ZYPaper entries.
 */
package com.gartalor.online.been;

import java.util.ArrayList;

/**
 * Only getters are declared, so every field keeps its default (null for strings and objects, 0 for
 * ints) unless something fills the private fields directly; absent keys in a reply therefore read
 * back as null or 0.
 */
public class ZYTExamPaperListByLessonClassBean {

    private String errCode;
    private String errMsg;
    /**
     * ResultData is an object that wraps the rows, not the row list itself: callers reach them
     * through getResultData().getPaperDataList(), and either step can be null when the reply lacks
     * it.
     */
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
        private ArrayList<PaperDataListBean> PaperDataList;

        public ArrayList<PaperDataListBean> getPaperDataList() {
            return PaperDataList;
        }
    }

    /**
     * One paper row; every Is* flag is an int except IsGuoQi, which is a String, so a check on it
     * compares text rather than numbers.
     */
    public static class PaperDataListBean {
        private int PaperId;
        private String PaperName;
        private int TotalCount;
        private int TotalScore;
        private int PassScore;
        private String PaperTypeName;
        private int IsFree;
        private int IsGongKai;
        private int IsKaoShi;
        private String IsGuoQi;
        /**
         * RId is an int here, while ZYTiKuKaoShi.RecordDataBean keeps its RId as a String.
         */
        private int RId;

        public int getPaperId() {
            return PaperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public int getTotalScore() {
            return TotalScore;
        }

        public int getPassScore() {
            return PassScore;
        }

        public String getPaperTypeName() {
            return PaperTypeName;
        }

        public int getIsFree() {
            return IsFree;
        }

        public int getIsGongKai() {
            return IsGongKai;
        }

        public int getIsKaoShi() {
            return IsKaoShi;
        }

        public String getIsGuoQi() {
            return IsGuoQi;
        }

        public int getRId() {
            return RId;
        }
    }
}
