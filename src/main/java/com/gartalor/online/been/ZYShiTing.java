/*
 * Holds the free trial-lesson reply: ResultData is the list of trial lessons, each with the lesson
 * id, name and video address that ZYShiTingFragment lists and plays.
 */
package com.gartalor.online.been;

import java.util.List;

public class ZYShiTing {

    private List<ResultDataBean> ResultData;

    public List<ResultDataBean> getResultData() {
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
