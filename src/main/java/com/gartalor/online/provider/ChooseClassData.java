/*
 * Carries one chooseclass record in public fields and writes it through the ContentResolver to
 * ChooseClassContract.CONTENT_URI. insert stores the fields as a new row, and update overwrites
 * the matching rows. Both write the user column from the object's own user field, while update
 * selects rows by the current group id from AppPreferences. Field names map to columns through
 * ChooseClassContract.ChooseClassColumns.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;

public class ChooseClassData {
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;

    public int serverId;//ID
    public int subjectId;//科目id
    public int classType;//班级类型
    public int classId;//班级id
    public int examId;//考试id
    public String examName;//考试
    public String lessonName;//课程名称
    public String subjectName;//科目
    public String classTypeName;//班级类型
    public int playTime;//播放进度
    public String duration;//课程时长
    public String tstopUrl;
    public String data1;
    public String data2;
    public String user;//用户名
    public int downloadStatus;//下载状态
    public int isDown;//是否下载完
    public int isClick;//是否可点击
    /**
     * These sizes are longs and are put into ContentValues as Long, so values beyond the int range
     * are written unchanged.
     */
    public long totalSize;//文件总大小
    public long downloadSize; //下载大小
    public String localPath; //本地路径
    public String data0;
    public String data3;
    public int data4;
    /**
     * Written to order_id, the column that DEFAULT_SORT_ORDER sorts on.
     */
    public int orderId;//顺序

    /**
     * Returns the resolver's URI for the new row, or null when context is null. Playback and
     * download fields are included, so a new row starts with whatever progress this object holds.
     */
    public Uri insert(Context context) {
        if (context == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(ChooseClassContract.ChooseClassColumns.SERVER_ID, serverId);
        values.put(ChooseClassContract.ChooseClassColumns.SUBJECT_ID, subjectId);
        values.put(ChooseClassContract.ChooseClassColumns.CLASS_TYPE, classType);
        values.put(ChooseClassContract.ChooseClassColumns.CLASS_ID, classId);
        values.put(ChooseClassContract.ChooseClassColumns.EXAM_ID, examId);
        values.put(ChooseClassContract.ChooseClassColumns.EXAM_NAME, examName);
        values.put(ChooseClassContract.ChooseClassColumns.LESSON_NAME, lessonName);
        values.put(ChooseClassContract.ChooseClassColumns.SUBJECT_NAME, subjectName);
        values.put(ChooseClassContract.ChooseClassColumns.CLASS_TYPE_NAME, classTypeName);
        values.put(ChooseClassContract.ChooseClassColumns.PLAY_TIME, playTime);
        values.put(ChooseClassContract.ChooseClassColumns.DURATION, duration);
        values.put(ChooseClassContract.ChooseClassColumns.TSTOP_URL, tstopUrl);
        // Unlike BuyCourseData, the user column here is the object's own user field, not the
        // preference group id.
        values.put(ChooseClassContract.ChooseClassColumns.USER, user);
        values.put(ChooseClassContract.ChooseClassColumns.DOWNLOAD_STATUS, downloadStatus);
        values.put(ChooseClassContract.ChooseClassColumns.IS_DOWN, isDown);
        values.put(ChooseClassContract.ChooseClassColumns.IS_CLICK, isClick);
        values.put(ChooseClassContract.ChooseClassColumns.DOWNLOAD_SIZE, downloadSize);
        values.put(ChooseClassContract.ChooseClassColumns.TOTAL_SIZE, totalSize);
        values.put(ChooseClassContract.ChooseClassColumns.LOCAL_PATH, localPath);
        values.put(ChooseClassContract.ChooseClassColumns.DATA0, data0);
        values.put(ChooseClassContract.ChooseClassColumns.DATA1, data1);
        values.put(ChooseClassContract.ChooseClassColumns.DATA2, data2);
        values.put(ChooseClassContract.ChooseClassColumns.ORDER_ID, orderId);

        return context.getContentResolver().insert(ChooseClassContract.CONTENT_URI, values);
    }

    /**
     * Updates every row whose server_id equals serverId and whose user equals the current group
     * id. Download status, isDown, isClick, both sizes and the local path are not in the values,
     * so the stored download state is kept through this call.
     */
    public void update(Context context) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ChooseClassContract.ChooseClassColumns.SERVER_ID, serverId);
        values.put(ChooseClassContract.ChooseClassColumns.SUBJECT_ID, subjectId);
        values.put(ChooseClassContract.ChooseClassColumns.CLASS_TYPE, classType);
        values.put(ChooseClassContract.ChooseClassColumns.CLASS_ID, classId);
        values.put(ChooseClassContract.ChooseClassColumns.EXAM_ID, examId);
        values.put(ChooseClassContract.ChooseClassColumns.EXAM_NAME, examName);
        values.put(ChooseClassContract.ChooseClassColumns.LESSON_NAME, lessonName);
        values.put(ChooseClassContract.ChooseClassColumns.SUBJECT_NAME, subjectName);
        values.put(ChooseClassContract.ChooseClassColumns.CLASS_TYPE_NAME, classTypeName);
        values.put(ChooseClassContract.ChooseClassColumns.PLAY_TIME, playTime);
        values.put(ChooseClassContract.ChooseClassColumns.DURATION, duration);
        values.put(ChooseClassContract.ChooseClassColumns.TSTOP_URL, tstopUrl);
        values.put(ChooseClassContract.ChooseClassColumns.DATA0, data0);
        values.put(ChooseClassContract.ChooseClassColumns.DATA1, data1);
        values.put(ChooseClassContract.ChooseClassColumns.DATA2, data2);
        values.put(ChooseClassContract.ChooseClassColumns.ORDER_ID, orderId);
        values.put(ChooseClassContract.ChooseClassColumns.USER, user);
        // serverId is concatenated into the WHERE text, and only the group id is bound to the
        // placeholder. The number of rows changed is not used.
        context.getContentResolver().update(ChooseClassContract.CONTENT_URI, values, ChooseClassContract.ChooseClassColumns.SERVER_ID + "=" + serverId + " and " + ChooseClassContract.ChooseClassColumns.USER + "=?", new String[]{String.valueOf(AppPreferences.getGroupId())});

    }
}
