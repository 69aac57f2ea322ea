/*
 * One lecture handout with its download url and the class, exam and subject it belongs to.
 */
package com.gartalor.online.been;

/**
 * Carries one handout record as read-only data. Every field is private and has only a getter, so
 * the class never changes a value after the object is filled. Int fields read 0 and String fields
 * read null when the source leaves them out.
 */
public class HandoutDataBeen {
    private int HandoutID;
    private String HandoutName;
    private String TypeName;
    private String DownloadUrl;
    private int ClassID;
    private int ClassType;
    private String ClassTypeName;
    /**
     * Each id field sits beside a Name field. The pair is stored as given, and nothing here checks
     * that the two agree.
     */
    private int EDirectoryID;
    private String EDirectoryIDName;
    private int EExamId;
    private String EExamIdName;
    private int ESubjectId;
    private String ESubjectIdName;

    public int getHandoutID() {
        return HandoutID;
    }

    public String getHandoutName() {
        return HandoutName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public int getClassID() {
        return ClassID;
    }

    public int getClassType() {
        return ClassType;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public int getEDirectoryID() {
        return EDirectoryID;
    }

    public String getEDirectoryIDName() {
        return EDirectoryIDName;
    }

    public int getEExamId() {
        return EExamId;
    }

    public String getEExamIdName() {
        return EExamIdName;
    }

    public int getESubjectId() {
        return ESubjectId;
    }

    public String getESubjectIdName() {
        return ESubjectIdName;
    }
}
