/*
 * Holds the question bank reply of a subject: the user's totals (TopInfo) and the paper groups with
 * their paper types.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.List;

/**
 * The top level and ResultData, TopInfo and PaperList have no initializer, so each stays null when
 * the reply omits it. A caller walking getResultData().getPaperList() checks each step before
 * looping.
 */
public class ZYChooseTiKu {
    private String errCode;
    private String errMsg;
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
        private TopInfoBean TopInfo;
        private List<PaperListBean> PaperList;

        public TopInfoBean getTopInfo() {
            return TopInfo;
        }

        public List<PaperListBean> getPaperList() {
            return PaperList;
        }

        /**
         * TotalCount and IsKaoShi are ints and read 0 when absent. RightPercent, LastExamPaper and
         * ExamTime are Strings, so RightPercent must be parsed before it is compared or summed.
         */
        public static class TopInfoBean {
            private int TotalCount;
            private String RightPercent;
            private String LastExamPaper;
            private String ExamTime;
            private int IsKaoShi;

            public int getTotalCount() {
                return TotalCount;
            }

            public String getRightPercent() {
                return RightPercent;
            }

            public String getLastExamPaper() {
                return LastExamPaper;
            }

            public String getExamTime() {
                return ExamTime;
            }

            public int getIsKaoShi() {
                return IsKaoShi;
            }
        }

        /**
         * PaperListBean is Serializable, and so is each TExamPaperTypeListBean, so a group with
         * its paper types can be written with Java serialization. TopInfoBean does not implement
         * Serializable.
         */
        public static class PaperListBean implements Serializable {
            private int Type;
            private int DirectoryId;
            private int ExamId;
            private String ExamName;
            private List<TExamPaperTypeListBean> TExamPaperTypeList;

            public int getType() {
                return Type;
            }

            public int getExamId() {
                return ExamId;
            }

            public String getExamName() {
                return ExamName;
            }

            public int getDirectoryId() {
                return DirectoryId;
            }

            public List<TExamPaperTypeListBean> getTExamPaperTypeList() {
                return TExamPaperTypeList;
            }

            public static class TExamPaperTypeListBean implements Serializable {
                /**
                 * Type appears on the group and again on each paper type. The two are read
                 * separately, and nothing here keeps them equal.
                 */
                private int Type;
                /**
                 * PaperType is the numeric key and PaperTypeName its label. Both come from the
                 * reply, and there is no setter to change them.
                 */
                private int PaperType;
                private String PaperTypeName;

                public int getType() {
                    return Type;
                }

                public int getPaperType() {
                    return PaperType;
                }

                public String getPaperTypeName() {
                    return PaperTypeName;
                }
            }
        }
    }
}
