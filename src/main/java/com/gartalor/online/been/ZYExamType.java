/*
 * Exams with their exam types, shown as groups and children of the exam type list.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * Carries no errCode or errMsg, only ResultData, so the outcome can be judged only from
 * ResultData. It stays null until filled.
 */
public class ZYExamType {
    private List<ResultDataBean> ResultData;

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    /**
     * One exam acts as a group keyed by ExamId, with its exam types as the children in
     * TExamTypeList.
     */
    public static class ResultDataBean {
        private int ExamId;
        private String ExamName;
        private List<TExamTypeListBean> TExamTypeList;

        public int getExamId() {
            return ExamId;
        }

        public String getExamName() {
            return ExamName;
        }

        public List<TExamTypeListBean> getTExamTypeList() {
            return TExamTypeList;
        }

        /**
         * Type is an int code that reads 0 when not filled. DirectoryName and TExamTypeName are
         * the labels kept as received.
         */
        public static class TExamTypeListBean {
            private int Type;
            private String DirectoryName;
            private String TExamTypeName;

            public int getType() {
                return Type;
            }

            public String getDirectoryName() {
                return DirectoryName;
            }

            public String getTExamTypeName() {
                return TExamTypeName;
            }
        }
    }
}
