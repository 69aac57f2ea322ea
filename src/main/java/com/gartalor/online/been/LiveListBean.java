/*
 * One live or replay entry of the home and my-live lists: teacher, times, reservation and live
 * states, the replay (HF) settings and the lesson it plays.
 */
package com.gartalor.online.been;

/**
 * Carries one live or replay entry as a flat record of strings, ints and one boolean, each read
 * through its own getter. Only isRecord and LiveTypeName have setters, so they are the only values
 * code can change on an entry after it is filled. The HF fields and the plain Domain, Num and
 * ServiceType fields have matching names but are separate, and nothing here links them.
 */
public class LiveListBean {
    private String TableId;
    private String TearchName;
    private String TearchImgUrl;
    /**
     * The accessors are isRecord() and setRecord(), so the bean property name is record while the
     * field name is isRecord.
     */
    private boolean isRecord;
    private String ESubjectIdName;
    private String ExamName;
    /**
     * LiveTime, StartTime and EndTime are strings, so any countdown needs parsing. Comparing them
     * as text orders them correctly only when every value shares one fixed-width format.
     */
    private String LiveTime;
    private String StartTime;
    private String EndTime;
    private String LessonName;
    /**
     * YuYueState and LiveState are strings, so a state check compares text, e.g. "1" and not the
     * number 1.
     */
    private String YuYueState;
    private String LiveClassName;
    private String LiveState;
    private String LiveTypeName;
    private String LiveShareUrl;
    /**
     * The HF fields are all strings, HFNum included, so any numeric use of them needs parsing.
     */
    private String HFStatus;
    private String HFType;
    private String HFToken;
    private String HFDomain;
    private String HFNum;
    private String HFServiceType;
    private String HFUrl;
    /**
     * LessonId and PlayPosition read 0 when missing, which cannot be told apart from a real 0.
     */
    private int LessonId;
    private int PlayPosition;
    private int ClassType;
    private int ClassId;
    private int SubjectId;
    private int ShouCangId;
    private String ClassTypeName;
    private int IsAllow;
    private int CloseDown;
    private int EExamId;
    private int EFourColumnID;
    private String TsTopUrl;
    /**
     * HighPath and MidPath are separate strings. Neither getter falls back to the other when its
     * own field is null.
     */
    private String HighPath;
    private String MidPath;
    private String TypeLiveId;
    private String UserName;
    private String NewZhiBoId;
    private String NewSign;
    /**
     * Code, ZhiBoUrl, Domain, Num and ServiceType stand apart from the HF fields of similar names,
     * and each getter returns only its own field.
     */
    private String Code;
    private String ZhiBoUrl;
    private String Domain;
    private String Num;
    private String ServiceType;

    public String getTableId() {
        return TableId;
    }

    public String getTearchName() {
        return TearchName;
    }

    public String getTearchImgUrl() {
        return TearchImgUrl;
    }

    public boolean isRecord() {
        return isRecord;
    }

    /**
     * This changes the entry in place, so every list holding the same object sees the new value.
     */
    public void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public String getESubjectIdName() {
        return ESubjectIdName;
    }

    public String getExamName() {
        return ExamName;
    }

    public String getLiveTime() {
        return LiveTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getLessonName() {
        return LessonName;
    }

    public String getYuYueState() {
        return YuYueState;
    }

    public String getLiveClassName() {
        return LiveClassName;
    }

    public String getLiveState() {
        return LiveState;
    }

    public String getLiveTypeName() {
        return LiveTypeName;
    }

    /**
     * This overwrites the name from the reply on this object only.
     */
    public void setLiveTypeName(String liveTypeName) {
        LiveTypeName = liveTypeName;
    }

    public String getLiveShareUrl() {
        return LiveShareUrl;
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

    public int getLessonId() {
        return LessonId;
    }

    public int getPlayPosition() {
        return PlayPosition;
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

    public int getCloseDown() {
        return CloseDown;
    }

    public int getEExamId() {
        return EExamId;
    }

    public int getEFourColumnID() {
        return EFourColumnID;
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

    public String getTypeLiveId() {
        return TypeLiveId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getNewZhiBoId() {
        return NewZhiBoId;
    }

    public String getNewSign() {
        return NewSign;
    }

    public String getCode() {
        return Code;
    }

    public String getZhiBoUrl() {
        return ZhiBoUrl;
    }

    public String getDomain() {
        return Domain;
    }

    public String getNum() {
        return Num;
    }

    public String getServiceType() {
        return ServiceType;
    }
}
