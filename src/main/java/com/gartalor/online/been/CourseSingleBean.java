/*
 * Reply of the single lesson request: the status strings and ResultData, the lesson's id, name and
 * video address.
 */
package com.gartalor.online.been;

public class CourseSingleBean {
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
        private int LessonId;
        private String LessonName;
        private String VideoUrl;

        public int getLessonId() {
            return LessonId;
        }

        public String getLessonName() {
            return LessonName;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }
    }
}
