/*
 * Holds the ask-question catalogue reply: exams, their subjects and the chapters (four-level
 * columns) a question may be filed under, plus the picker entries built from them; toString gives
 * the text the picker shows.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * The catalogue is a three-level tree. getExamList() gives the exams, each exam's getSubjectList()
 * gives its subjects, and each subject's getFourList() gives its four-level columns. A choice is
 * one path down this tree, and each list is null when the reply lacks it.
 */
public class ZYAskQuestion {
    private String errCode;
    private String errMsg;
    private List<ZYAskQuestionBeen> ExamList;

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public List<ZYAskQuestionBeen> getExamList() {
        return ExamList;
    }

    public static class ZYAskQuestionBeen {
        private int ExamId;
        private String ExamName;
        private List<SubjectListBean> SubjectList;

        /**
         * toString returns only ExamName, so two exams with the same name look identical in any
         * list built from toString. getExamId() is what tells them apart.
         */
        @Override
        public String toString() {
            return ExamName;
        }

        public int getExamId() {
            return ExamId;
        }

        public List<SubjectListBean> getSubjectList() {
            return SubjectList;
        }

        public static class SubjectListBean {
            private int SubjectId;
            private String SubjectName;
            private List<FourListBean> FourList;

            public int getSubjectId() {
                return SubjectId;
            }

            public String getSubjectName() {
                return SubjectName;
            }

            public List<FourListBean> getFourList() {
                return FourList;
            }

            public static class FourListBean {
                private int FourId;
                private String FourName;

                public int getFourId() {
                    return FourId;
                }

                public String getFourName() {
                    return FourName;
                }
            }
        }
    }

    /**
     * A flat picker entry for the second level, filled only through its constructor. For a
     * SubjectListBean s, for example: new ZYAskQuestionSubjectBeen(s.getSubjectId(),
     * s.getSubjectName()). Its toString shows SubjectName.
     */
    public static class ZYAskQuestionSubjectBeen {
        private int SubjectId;
        private String SubjectName;

        public ZYAskQuestionSubjectBeen(int subjectId, String subjectName) {
            SubjectId = subjectId;
            SubjectName = subjectName;
        }

        @Override
        public String toString() {
            return SubjectName;
        }

        public String getSubjectName() {
            return SubjectName;
        }
    }

    /**
     * The same pattern for the third level: it copies FourId and FourName from a FourListBean. It
     * keeps getFourId(), so the id of the selected entry can be read back after a picker returns
     * it, while toString shows FourName.
     */
    public static class ZYAskQuestionSubjectThirdBean {
        private int FourId;
        private String FourName;

        public ZYAskQuestionSubjectThirdBean(int fourId, String fourName) {
            FourId = fourId;
            FourName = fourName;
        }

        @Override
        public String toString() {
            return FourName;
        }

        public int getFourId() {
            return FourId;
        }

        public String getFourName() {
            return FourName;
        }
    }
}
