/*
 * One exam tab of the lecture record screen.
 */
package com.gartalor.online.been;

public class CourseCollectionAndLectureColumnBeen {
    private int ExamID;
    private String ExamName;

    public int getExamID() {
        return ExamID;
    }

    public String getExamName() {
        return ExamName;
    }
}
