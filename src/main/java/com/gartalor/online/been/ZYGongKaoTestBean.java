/*
 * Holds the civil-service chapter reply: chapters and their sections with done and total counts.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * errCode and errMsg hold the status as text. ResultData is the list of chapters and stays null
 * until filled.
 */
public class ZYGongKaoTestBean {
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

    /**
     * One chapter. Id and FinishedCount are Strings while SubjectCount is an int, so a
     * done-of-total figure needs FinishedCount parsed first: "3" with SubjectCount 10 gives 3 of
     * 10. Integer.parseInt on a null or empty FinishedCount throws NumberFormatException.
     */
    public static class ResultDataBean {
        private String Id;
        private String Name;
        private String FinishedCount;
        private int SubjectCount;
        private List<ChildBean> Child;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getFinishedCount() {
            return FinishedCount;
        }

        public int getSubjectCount() {
            return SubjectCount;
        }

        public List<ChildBean> getChild() {
            return Child;
        }

        /**
         * One section inside a chapter, with the same four fields but no Child list of its own, so
         * the tree is exactly two levels deep.
         */
        public static class ChildBean {
            private String Id;
            private String Name;
            private String FinishedCount;
            private int SubjectCount;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public String getFinishedCount() {
                return FinishedCount;
            }

            public int getSubjectCount() {
                return SubjectCount;
            }
        }
    }
}
