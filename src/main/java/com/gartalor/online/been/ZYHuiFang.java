/*
 * Holds the live-replay catalogue reply: status strings plus a ResultData list of exams, each with
 * the class types (directories) that hold its replays.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * errCode and errMsg carry the status as text. ResultData holds one ClassListBean per exam and
 * stays null until filled.
 */
public class ZYHuiFang {

    private String errCode;
    private String errMsg;
    private List<ClassListBean> ResultData;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<ClassListBean> getResultData() {
        return ResultData;
    }

    /**
     * One exam, identified by ExamId and ExamName, with the class types that hold its replays in
     * ClassTypeList.
     */
    public static class ClassListBean {
        private int ExamId;
        private String ExamName;
        private List<ClassTypeListBean> ClassTypeList;

        public int getExamId() {
            return ExamId;
        }

        public String getExamName() {
            return ExamName;
        }

        public List<ClassTypeListBean> getClassTypeList() {
            return ClassTypeList;
        }

        /**
         * One class type of an exam. Type, ClassType, DirectoryId, ClassShowType and PaiXuOrder
         * are ints that read 0 when not filled. In an ascending sort on PaiXuOrder, an unfilled
         * item at 0 lands ahead of any item at 1 or more.
         */
        public static class ClassTypeListBean {
            /**
             * Type and ClassType are separate fields, and neither is derived from the other in
             * this class, so each must be read on its own.
             */
            private int Type;
            private int ClassType;
            private int DirectoryId;
            private String ClassTypeName;
            private String DirectoryName;
            private int ClassShowType;
            private int PaiXuOrder;

            public int getType() {
                return Type;
            }

            public int getClassType() {
                return ClassType;
            }

            public int getDirectoryId() {
                return DirectoryId;
            }

            public String getClassTypeName() {
                return ClassTypeName;
            }

            public String getDirectoryName() {
                return DirectoryName;
            }

            public int getClassShowType() {
                return ClassShowType;
            }

            public int getPaiXuOrder() {
                return PaiXuOrder;
            }
        }
    }
}
