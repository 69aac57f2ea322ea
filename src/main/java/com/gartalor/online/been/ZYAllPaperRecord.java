/*
 * Holds the exam record list reply: status strings plus ResultData.RecordList, one entry per saved
 * paper attempt.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Neither ResultData nor RecordList has an initializer, so each one stays null unless something
 * fills it. Callers should check both before looping.
 */
public class ZYAllPaperRecord {
    private String errCode;
    private String errMsg;
    private ResultDataBean ResultData;

    /**
     * The getters use the lower-case spelling geterrCode and geterrMsg, while other replies use
     * getErrCode. Calls must use the spelling each class declares.
     */
    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private List<RecordListBean> RecordList;

        public List<RecordListBean> getRecordList() {
            return RecordList;
        }

        public static class RecordListBean {
            private int RecordId;
            private int PaperId;
            private String PaperName;
            private String PaperTypeName;
            /**
             * LastQuestionIndex is a String, not an int. A caller that needs a question number
             * must parse it and handle a blank or non-numeric value.
             */
            private String LastQuestionIndex;
            private int IsShowFenShuDaAn;

            public int getRecordId() {
                return RecordId;
            }

            public int getPaperId() {
                return PaperId;
            }

            public String getPaperName() {
                return PaperName;
            }

            public String getPaperTypeName() {
                return PaperTypeName;
            }

            public String getLastQuestionIndex() {
                return LastQuestionIndex;
            }

            public int getIsShowFenShuDaAn() {
                return IsShowFenShuDaAn;
            }
        }
    }
}
