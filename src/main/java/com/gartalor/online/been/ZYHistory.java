/*
 * Holds the listening-history reply: status strings plus a ResultData page with the total page
 * count and the lessons the user has played.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * errCode and errMsg hold the status as text beside a ResultData page. ResultData stays null until
 * filled, so it needs a check before TotalPage or LessonList is read.
 */
public class ZYHistory {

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

    /**
     * TotalPage reads 0 when not filled. LessonList holds the lessons of this page and is null
     * when not filled.
     */
    public static class ResultDataBean {
        private int TotalPage;
        private List<LessonListBean> LessonList;

        public int getTotalPage() {
            return TotalPage;
        }

        public List<LessonListBean> getLessonList() {
            return LessonList;
        }

        /**
         * One played lesson, with a subset of the lesson list fields and no setter. PlayPosition
         * here can only be read, never changed after filling.
         */
        public static class LessonListBean {
            private String TsTopUrl;
            private String HighPath;
            private String MidPath;
            /**
             * PlayPosition is an int that reads 0 when not filled, the same value as a stored
             * position of 0.
             */
            private int PlayPosition;
            private String LessonName;
            private int LessonId;
            private int ClassType;
            private int ClassId;
            private int SubjectId;
            /**
             * ShouCangId reads 0 when not filled, so 0 here cannot be told from a missing value.
             */
            private int ShouCangId;
            private String ClassTypeName;
            /**
             * IsAllow and CloseDown are ints, not booleans, so callers compare them against number
             * codes. Both read 0 when not filled.
             */
            private int IsAllow;
            private String ESubjectIdName;
            private int CloseDown;
            private int EExamId;
            private int EFourColumnID;

            public String getTsTopUrl() {
                return TsTopUrl;
            }

            public String getHighPath() {
                return HighPath;
            }

            public String getMidPath() {
                return MidPath;
            }

            public int getPlayPosition() {
                return PlayPosition;
            }

            public String getLessonName() {
                return LessonName;
            }

            public int getLessonId() {
                return LessonId;
            }

            public int getClassType() {
                return ClassType;
            }

            public int getClassId() {
                return ClassId;
            }

            public int getSubjectId() {
                return SubjectId;
            }

            public int getShouCangId() {
                return ShouCangId;
            }

            public String getClassTypeName() {
                return ClassTypeName;
            }

            public int getIsAllow() {
                return IsAllow;
            }

            public String getESubjectIdName() {
                return ESubjectIdName;
            }

            public int getCloseDown() {
                return CloseDown;
            }

            public int getEExamId() {
                return EExamId;
            }

            public int getEFourColumnID() {
                return EFourColumnID;
            }
        }
    }
}
