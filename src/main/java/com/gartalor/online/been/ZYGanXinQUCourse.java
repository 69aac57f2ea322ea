/*
 * Holds the interest course reply: one entry per exam directory with the exams it offers.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZYGanXinQUCourse {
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
        private String DirectoryName;
        private ArrayList<ExamListBean> ExamList;

        public String getDirectoryName() {
            return DirectoryName;
        }

        public ArrayList<ExamListBean> getExamList() {
            return ExamList;
        }

        /**
         * One exam of the directory; SelectInterestedFragment lists these for the choice.
         */
        public static class ExamListBean implements Serializable {
            private int ExamId;
            private String ExamName;

            public int getExamId() {
                return ExamId;
            }

            public String getExamName() {
                return ExamName;
            }
        }
    }
}
