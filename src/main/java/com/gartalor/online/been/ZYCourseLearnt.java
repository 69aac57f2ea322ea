/*
 * Reply with the lesson learnt last in a class (LearntBeenDate).
 */
package com.gartalor.online.been;

/**
 * Result, errCode and errMsg are all kept as text. The status getters are spelled with a
 * lower-case e, geterrCode and geterrMsg, so callers must use those exact names.
 */
public class ZYCourseLearnt {
    private String Result;
    private String errCode;
    private String errMsg;
    private LearntBeenDateBean LearntBeenDate;

    public String getResult() {
        return Result;
    }

    public String geterrCode() {
        return errCode;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public LearntBeenDateBean getLearntBeenDate() {
        return LearntBeenDate;
    }

    public static class LearntBeenDateBean {
        /**
         * LessonId reads 0 when not filled. LearntBeenDate itself stays null in that case, so it
         * needs a check before getLessonId is called.
         */
        private int LessonId;

        public int getLessonId() {
            return LessonId;
        }
    }
}
