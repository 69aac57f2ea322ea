/*
 * Holds the class-based question bank reply: the user's totals (TopInfo) and the class groups with
 * their class types and paper types.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.List;

/**
 * The outer layout matches the question bank reply, but the list under ResultData is read with
 * getClassList(). The tree has three levels: each PaperListBean groups ClassTypelBean entries, and
 * each of those has its own PaperTypeBean list.
 */
public class ZYCommonClassBean {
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
        /**
         * The field is named ClassList although its elements are PaperListBean groups. Renaming
         * the field or its getter affects every caller of getClassList().
         */
        private List<PaperListBean> ClassList;

        public TopInfoBean getTopInfo() {
            return TopInfo;
        }

        public List<PaperListBean> getClassList() {
            return ClassList;
        }

        /**
         * TotalCount and IsKaoShi default to 0. RightPercent is a String and needs parsing before
         * numeric use.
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
         * PaperListBean is not Serializable, while ClassTypelBean and PaperTypeBean are. A single
         * class type with its paper types can be written with Java serialization, but a whole
         * group cannot.
         */
        public static class PaperListBean {
            private int ExamId;
            private String ExamName;
            private int DirectoryId;
            private List<ClassTypelBean> ClassTypeList;

            public int getExamId() {
                return ExamId;
            }

            public String getExamName() {
                return ExamName;
            }

            public int getDirectoryId() {
                return DirectoryId;
            }

            public List<ClassTypelBean> getClassTypeList() {
                return ClassTypeList;
            }
        }

        /**
         * Lessonid has a lower-case i, and its getter is getLessonid(). Type, ClassType, Lessonid
         * and DirectoryId are ints that read 0 when absent.
         */
        public static class ClassTypelBean implements Serializable {
            private int Type;
            private int ClassType;
            private int Lessonid;
            private int DirectoryId;
            private String DirectoryName;
            private String ClassTypeName;
            /**
             * Here PaperType is a list of PaperTypeBean, while inside PaperTypeBean the field
             * PaperType is an int. The same name is a list on one level and a key on the next.
             */
            private List<PaperTypeBean> PaperType;

            public int getType() {
                return Type;
            }

            public int getClassType() {
                return ClassType;
            }

            public int getLessonid() {
                return Lessonid;
            }

            public int getDirectoryId() {
                return DirectoryId;
            }

            public String getDirectoryName() {
                return DirectoryName;
            }

            public String getClassTypeName() {
                return ClassTypeName;
            }

            public List<PaperTypeBean> getPaperType() {
                return PaperType;
            }
        }

        /**
         * The leaf of the tree: one numeric PaperType and its label PaperTypeName.
         */
        public static class PaperTypeBean implements Serializable {
            private int PaperType;
            private String PaperTypeName;

            public int getPaperType() {
                return PaperType;
            }

            public String getPaperTypeName() {
                return PaperTypeName;
            }
        }
    }
}
