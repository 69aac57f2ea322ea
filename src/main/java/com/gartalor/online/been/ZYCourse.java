/*
 * Holds a page of the lesson list reply: the page count and the lessons with their play, replay and
 * download settings.
 */
package com.gartalor.online.been;

import java.util.List;

/**
 * errCode and errMsg carry the reply's status as text beside ResultData. The class has no
 * constructor or setters, so all three stay null until the object is filled. Reading the page
 * through getResultData() without a null check throws a NullPointerException.
 */
public class ZYCourse {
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
     * One page of lessons: TotalPage is the page count the server reports, and LessonList holds
     * this page's lessons. TotalPage reads 0 and LessonList reads null when they are not filled,
     * so an empty page and an unfilled one look alike.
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
         * One lesson. PlayPosition is the only field that can change after filling, through
         * setPlayPosition. Every other field keeps exactly what the reply carried.
         */
        public static class LessonListBean {
            private int LessonId;
            private String LessonName;
            private int OrderId;
            /**
             * ShiChang is kept as a String, not a number, so any arithmetic on it needs parsing
             * first.
             */
            private String ShiChang;
            private String TsTopUrl;
            private String HighPath;
            private String MidPath;
            /**
             * Every int field in this class reads 0 when not filled, so a PlayPosition of 0 cannot
             * be told apart from a missing one.
             */
            private int PlayPosition;
            private int ClassType;
            private int ClassId;
            private int SubjectId;
            private int ShouCangId;
            private String ClassTypeName;
            private String ESubjectIdName;
            private int EExamId;
            private String EExamIdName;
            private int EFourColumnID;
            private int IsAllow;
            private int CloseDown;
            /**
             * IsExternal is a String, not an int or boolean, so callers must compare its text.
             * ExternalUrl next to it is plain text as well.
             */
            private String IsExternal;
            private String ExternalUrl;
            /**
             * All the HF fields are Strings, including HFNum and HFStatus, so they hold text
             * exactly as received and any numeric use needs parsing.
             */
            private String HFStatus;
            private String HFType;
            private String HFToken;
            private String HFDomain;
            private String HFNum;
            private String HFServiceType;
            private String HFUrl;

            public int getLessonId() {
                return LessonId;
            }

            public String getLessonName() {
                return LessonName;
            }

            public int getOrderId() {
                return OrderId;
            }

            public String getShiChang() {
                return ShiChang;
            }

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

            /**
             * The only setter in this class. It overwrites the position in place, so every other
             * holder of this same lesson object sees the new value at once.
             */
            public void setPlayPosition(int playPosition) {
                PlayPosition = playPosition;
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

            public String getESubjectIdName() {
                return ESubjectIdName;
            }

            public int getEExamId() {
                return EExamId;
            }

            public String getEExamIdName() {
                return EExamIdName;
            }

            public int getEFourColumnID() {
                return EFourColumnID;
            }

            public int getIsAllow() {
                return IsAllow;
            }

            public int getCloseDown() {
                return CloseDown;
            }

            public String getIsExternal() {
                return IsExternal;
            }

            public String getExternalUrl() {
                return ExternalUrl;
            }

            public String getHFStatus() {
                return HFStatus;
            }

            public String getHFType() {
                return HFType;
            }

            public String getHFToken() {
                return HFToken;
            }

            public String getHFDomain() {
                return HFDomain;
            }

            public String getHFNum() {
                return HFNum;
            }

            public String getHFServiceType() {
                return HFServiceType;
            }

            public String getHFUrl() {
                return HFUrl;
            }
        }
    }
}
