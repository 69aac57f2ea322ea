/*
 * One voice recording attached to a question: its time key and its file name.
 */
package com.gartalor.online.been;

public class ZYAskQuestionRecordBeen {
    private String RecordTime;
    private String RecordFilePath;

    public String getRecordTime() {
        return RecordTime;
    }

    public String getRecordFilePath() {
        return RecordFilePath;
    }

    public void setRecordTime(String recordTime) {
        RecordTime = recordTime;
    }

    public void setRecordFilePath(String recordFilePath) {
        RecordFilePath = recordFilePath;
    }
}
