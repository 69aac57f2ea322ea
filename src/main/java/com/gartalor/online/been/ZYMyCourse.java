/*
 * Holds one page of a course's lessons: status strings plus ResultData with the lessons and a
 * next-page flag. The lessons travel to the players inside an Intent, so they are Serializable.
 */
package com.gartalor.online.been;

import java.io.Serializable;
import java.util.List;

/**
 * Data nests three deep: ZYMyCourse holds errCode, errMsg and one ResultDataBean, which holds the
 * page flag and the LessonListBean rows. Only LessonListBean is Serializable, and as a static
 * nested class it has no hidden reference to an outer object, so one lesson can be serialized
 * alone. Three lesson fields have setters, so play position, learnt mark and collect id can change
 * in place on the same object read from the reply.
 */
public class ZYMyCourse {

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
        /**
         * 0 on the last page.
         */
        private int HaveNextPage;
        private List<LessonListBean> LessonList;

        /**
         * An unset int is 0, so a reply without this value reads as the last page and no further
         * page is asked for on this flag.
         */
        public int getHaveNextPage() {
            return HaveNextPage;
        }

        public List<LessonListBean> getLessonList() {
            return LessonList;
        }

        /**
         * Serializable on its own; any field added here must also be Serializable, or writing a
         * lesson throws NotSerializableException.
         */
        public static class LessonListBean implements Serializable {
            private int LessonId;
            private String LessonName;
            private int CloseDown;
            private int IsAllow;
            private String TsTopUrl;
            private String HighPath;
            private String MidPath;
            /**
             * Changed through setPlayPosition on this same object after the reply is read; the
             * setter stores the value as given, with no range check.
             */
            private int PlayPosition;
            /**
             * 1 once the user has marked the lesson as learnt, else 0.
             */
            private int IsHaveLearned;
            /**
             * Changed through setShouCangId, so a collect change can be held on the row without
             * reloading the page; the class gives no meaning to any value.
             */
            private int ShouCangId;
            private int SubjectId;
            private int EExamId;
            private String EExamIdName;
            private String ESubjectIdName;
            private int ClassType;
            private int ClassId;
            private String ClassTypeName;
            /**
             * Length as text, unlike the numeric fields around it; it must be parsed before any
             * arithmetic.
             */
            private String ShiChang;
            private int OrderId;
            /**
             * The directory and column ids are ints, so an unset one reads 0 rather than null.
             */
            private int EDirectoryID;
            private int EFourColumnID;
            private int EFiveColumnID;
            private int ESixColumnID;

            public int getLessonId() {
                return LessonId;
            }

            public String getLessonName() {
                return LessonName;
            }

            public int getCloseDown() {
                return CloseDown;
            }

            public int getIsAllow() {
                return IsAllow;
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

            public void setPlayPosition(int playPosition) {
                PlayPosition = playPosition;
            }

            public int getIsHaveLearned() {
                return IsHaveLearned;
            }

            public void setIsHaveLearned(int isHaveLearned) {
                IsHaveLearned = isHaveLearned;
            }

            public int getShouCangId() {
                return ShouCangId;
            }

            public void setShouCangId(int shouCangId) {
                ShouCangId = shouCangId;
            }

            public int getSubjectId() {
                return SubjectId;
            }

            public int getEExamId() {
                return EExamId;
            }

            public String getEExamIdName() {
                return EExamIdName;
            }

            public String getESubjectIdName() {
                return ESubjectIdName;
            }

            public int getClassType() {
                return ClassType;
            }

            public int getClassId() {
                return ClassId;
            }

            public String getClassTypeName() {
                return ClassTypeName;
            }

            public String getShiChang() {
                return ShiChang;
            }

            public int getOrderId() {
                return OrderId;
            }

            public int getEDirectoryID() {
                return EDirectoryID;
            }

            public int getEFourColumnID() {
                return EFourColumnID;
            }

            public int getEFiveColumnID() {
                return EFiveColumnID;
            }

            public int getESixColumnID() {
                return ESixColumnID;
            }
        }
    }
}
