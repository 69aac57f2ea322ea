/*
 * Holds a question list reply of the collected and praised questions.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Wraps a question list reply as ResultData, a list of ResultDataBean entries that are read-only
 * through getters. getResultData returns the held list itself, so a change one caller makes shows
 * up for every other holder of the same reply.
 */
public class QuestionCollectBean {
    private List<ResultDataBean> ResultData;

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private int QId;
        /**
         * IsBenRen is an int, not a boolean, and the class gives no meaning to its values.
         */
        private int IsBenRen;
        private String UserName;
        private String UserImgUrl;
        private String Title;
        private String Time;

        public int getQId() {
            return QId;
        }

        public int getIsBenRen() {
            return IsBenRen;
        }

        public String getUserName() {
            return UserName;
        }

        public String getUserImgUrl() {
            return UserImgUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getTime() {
            return Time;
        }
    }
}
