/*
 * Carries one buycourse record in public fields and writes it through the ContentResolver to
 * BuyCourseContract.CONTENT_URI. insert adds a new row. update rewrites the rows that share its
 * serverId and the current group id. Both take the user column from AppPreferences.getGroupId()
 * rather than from the user field. equals compares two records by their toString text.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.gartalor.online.api.AppPreferences;

public class BuyCourseData {
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;

    public int serverId;//ID
    public String user;//用户名
    public String classId;//班级id
    public String className;
    public String directoryId;//章节id
    public String directoryName;
    public int examId;//考试id
    public String examName;//考试名称
    public String subjectId;//科目id
    public String subjectName;
    public int type;//类型

    /**
     * Returns the resolver's URI for the new row, or null when context is null. Columns not
     * written here are filled by whatever provider serves the authority.
     */
    public Uri insert(Context context) {
        if (context == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(BuyCourseContract.BuyCourseColumns.SERVER_ID, serverId);
        // The stored user is the preference group id, so this object's user field never reaches
        // the table.
        values.put(BuyCourseContract.BuyCourseColumns.USER, AppPreferences.getGroupId());
        values.put(BuyCourseContract.BuyCourseColumns.CLASS_ID, classId);
        values.put(BuyCourseContract.BuyCourseColumns.CLASS_NAME, className);
        values.put(BuyCourseContract.BuyCourseColumns.DIRECTORY_ID, directoryId);
        values.put(BuyCourseContract.BuyCourseColumns.DIRECTORY_NAME, directoryName);
        values.put(BuyCourseContract.BuyCourseColumns.EXAM_ID, examId);
        values.put(BuyCourseContract.BuyCourseColumns.EXAM_NAME, examName);
        values.put(BuyCourseContract.BuyCourseColumns.SUBJECT_ID, subjectId);
        values.put(BuyCourseContract.BuyCourseColumns.SUBJECT_NAME, subjectName);
        values.put(BuyCourseContract.BuyCourseColumns.TYPE, type);

        return context.getContentResolver().insert(BuyCourseContract.CONTENT_URI, values);
    }

    /**
     * Matches rows by a literal "server_id=<serverId>" plus a user placeholder bound to the
     * current group id. Every matching row is overwritten with all eleven columns, and nothing is
     * returned.
     */
    public void update(Context context) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(BuyCourseContract.BuyCourseColumns.SERVER_ID, serverId);
        values.put(BuyCourseContract.BuyCourseColumns.USER, AppPreferences.getGroupId());
        values.put(BuyCourseContract.BuyCourseColumns.CLASS_ID, classId);
        values.put(BuyCourseContract.BuyCourseColumns.CLASS_NAME, className);
        values.put(BuyCourseContract.BuyCourseColumns.DIRECTORY_ID, directoryId);
        values.put(BuyCourseContract.BuyCourseColumns.DIRECTORY_NAME, directoryName);
        values.put(BuyCourseContract.BuyCourseColumns.EXAM_ID, examId);
        values.put(BuyCourseContract.BuyCourseColumns.EXAM_NAME, examName);
        values.put(BuyCourseContract.BuyCourseColumns.SUBJECT_ID, subjectId);
        values.put(BuyCourseContract.BuyCourseColumns.SUBJECT_NAME, subjectName);
        values.put(BuyCourseContract.BuyCourseColumns.TYPE, type);
        // A record with examId 0 or an empty or null examName is skipped without any write, and
        // the values built above go unused.
        if (examId == 0 || TextUtils.isEmpty(examName)) {
            return;
        }
        // serverId is concatenated into the WHERE text, while the group id is passed as the only
        // selection argument for the "?".
        context.getContentResolver().update(BuyCourseContract.CONTENT_URI, values, BuyCourseContract.BuyCourseColumns.SERVER_ID + "=" + serverId + " and " + BuyCourseContract.BuyCourseColumns.USER + "=?", new String[]{String.valueOf(AppPreferences.getGroupId())});
    }

    /**
     * Two records are equal when every field renders to the same text, so a null name and the
     * string "null" compare equal. Any argument that is not a BuyCourseData, including null, gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BuyCourseData) {
            BuyCourseData data = (BuyCourseData) obj;
            return toString().equals(data.toString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Lists every field, with strings in single quotes. Because equals depends on this text,
     * adding a field here changes equality too.
     */
    @Override
    public String toString() {
        return "ZYBuyCourseData{" +
                "serverId=" + serverId +
                ", user='" + user + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", directoryId='" + directoryId + '\'' +
                ", directoryName='" + directoryName + '\'' +
                ", examId=" + examId +
                ", examName='" + examName + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", type=" + type +
                '}';
    }
}
