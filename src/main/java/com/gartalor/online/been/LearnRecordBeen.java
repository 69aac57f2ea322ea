/*
 * Class and lesson id of a lesson watched in this session, reported as learn records.
 */
package com.gartalor.online.been;

public class LearnRecordBeen {
    private String ClassID;
    private String LessonID;

    public LearnRecordBeen(String classID, String lessonID) {
        ClassID = classID;
        LessonID = lessonID;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getLessonID() {
        return LessonID;
    }
}
