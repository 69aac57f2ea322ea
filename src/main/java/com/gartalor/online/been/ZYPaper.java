/*
 * Holds the paper-list reply: status strings plus the papers, each with its scores, access flags
 * and exam window.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Here ResultData is a list of papers rather than one object as in most replies, so getResultData
 * returns the rows directly. Each ResultDataBean mixes int flags and ids with String scores,
 * counts and times. Nearly all its fields have setters, so a paper row can be built or changed
 * locally; the exam window times and IsShowFenShuDaAn are read-only.
 */
public class ZYPaper {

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
        private int PaperId;
        private String PaperName;
        /**
         * Count and scores are text, so comparing a score with PassScore needs parsing first;
         * compared as strings, "9" sorts after "10".
         */
        private String TotalCount;
        private String TotalScore;
        private String PassScore;
        private String PaperTypeName;
        /**
         * IsFree, IsGongKai and IsKaoShi are ints while IsGuoQi is a String, so each flag must be
         * compared in its own type.
         */
        private int IsFree;
        private int IsGongKai;
        private int IsKaoShi;
        /**
         * "0" when the paper has expired.
         */
        private String IsGuoQi;
        /**
         * Kept beside PaperId; both are ints, so an unset one reads 0.
         */
        private int RId;
        /**
         * Start and end of the exam window as text, in whatever format the reply uses; the class
         * does not parse them.
         */
        private String KaoShiStartTime;
        private String KaoShiEndTime;
        /**
         * Int flag with no setter, fixed once the row is filled.
         */
        private int IsShowFenShuDaAn;

        public int getPaperId() {
            return PaperId;
        }

        public void setPaperId(int paperId) {
            PaperId = paperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public void setPaperName(String paperName) {
            PaperName = paperName;
        }

        public String getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(String totalCount) {
            TotalCount = totalCount;
        }

        public String getTotalScore() {
            return TotalScore;
        }

        public void setTotalScore(String totalScore) {
            TotalScore = totalScore;
        }

        public String getPassScore() {
            return PassScore;
        }

        public void setPassScore(String passScore) {
            PassScore = passScore;
        }

        public String getPaperTypeName() {
            return PaperTypeName;
        }

        public void setPaperTypeName(String paperTypeName) {
            PaperTypeName = paperTypeName;
        }

        public int getIsFree() {
            return IsFree;
        }

        public void setIsFree(int isFree) {
            IsFree = isFree;
        }

        public int getIsGongKai() {
            return IsGongKai;
        }

        public void setIsGongKai(int isGongKai) {
            IsGongKai = isGongKai;
        }

        public int getIsKaoShi() {
            return IsKaoShi;
        }

        public void setIsKaoShi(int isKaoShi) {
            IsKaoShi = isKaoShi;
        }

        public String getIsGuoQi() {
            return IsGuoQi;
        }

        public void setIsGuoQi(String isGuoQi) {
            IsGuoQi = isGuoQi;
        }

        public int getRId() {
            return RId;
        }

        public void setRId(int rId) {
            RId = rId;
        }

        public String getKaoShiStartTime() {
            return KaoShiStartTime;
        }

        public String getKaoShiEndTime() {
            return KaoShiEndTime;
        }

        public int getIsShowFenShuDaAn() {
            return IsShowFenShuDaAn;
        }
    }
}
