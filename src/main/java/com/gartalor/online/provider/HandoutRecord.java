/*
 * Holds one handout row in public fields, with STATUS_ codes for its download state, and copies it
 * into handoutdb through the ContentResolver at HandoutContract.CONTENT_URI. insert writes every
 * field as a new row. update rewrites the descriptive fields of existing rows owned by the current
 * group id. Both skip the resolver when the context is null, and insert then returns null.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.HandoutContract.HandoutColumns;

public class HandoutRecord {
	/**
	 * Codes stored in download_status. A new record starts at STATUS_NONE because int fields
	 * default to 0.
	 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_DOWNLOADING = 2;
	public static final int STATUS_PAUSED = 3;
	public static final int STATUS_FAILED = 4;
	public static final int STATUS_COMPLETED = 5;

	/**
	 * A long, to match handoutdb's LONG server_id column and to hold ids beyond int range.
	 */
	public long serverId;
	/**
	 * handout_id
	 */
	public int handoutId;
	public int subjectId;
	public int classType;
	public int classId;
	public int examId;
	/**
	 * exam_name
	 */
	public String examName;
	public int directoryId;
	/**
	 * directory_name
	 */
	public String directoryName;
	public String handoutName;
	public String handoutType;
	/**
	 * subject_name
	 */
	public String subjectName;
	/**
	 * class_type_name
	 */
	public String classTypeName;
	public String downUrl;
	/**
	 * insert writes this as it is, but update selects rows by AppPreferences.getGroupId() instead.
	 * A row inserted with a different user value is therefore never reached by update.
	 */
	public String user;
	public int downloadStatus;

	/**
	 * is_down
	 */
	public int isDown;
	/**
	 * is_click
	 */
	public int isClick;
	/**
	 * total_size
	 */
	public long totalSize;
	/**
	 * download_size
	 */
	public long downloadSize;
	/**
	 * local_path
	 */
	public String localPath;

	/**
	 * 插入新记录
	 * 
	 */
	public Uri insert(Context context) {
		if (context == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(HandoutColumns.SERVER_ID, serverId);
		values.put(HandoutColumns.HANDOUT_ID, handoutId);
		values.put(HandoutColumns.SUBJECT_ID, subjectId);
		values.put(HandoutColumns.CLASS_TYPE, classType);
		values.put(HandoutColumns.CLASS_ID, classId);
		values.put(HandoutColumns.EXAM_ID, examId);
		values.put(HandoutColumns.EXAM_NAME, examName);
		values.put(HandoutColumns.DIRECTORY_ID, directoryId);
		values.put(HandoutColumns.DIRECTORY_NAME, directoryName);
		values.put(HandoutColumns.HANDOUT_NAME, handoutName);
		values.put(HandoutColumns.HANDOUT_TYPE, handoutType);
		values.put(HandoutColumns.SUBJECT_NAME, subjectName);
		values.put(HandoutColumns.CLASS_TYPE_NAME, classTypeName);
		values.put(HandoutColumns.DOWN_URL, downUrl);
		values.put(HandoutColumns.USER, user);
		values.put(HandoutColumns.DOWNLOAD_STATUS, downloadStatus);
		values.put(HandoutColumns.IS_DOWN, isDown);
		values.put(HandoutColumns.IS_CLICK, isClick);
		values.put(HandoutColumns.DOWNLOAD_SIZE, downloadSize);
		values.put(HandoutColumns.TOTAL_SIZE, totalSize);
		values.put(HandoutColumns.LOCAL_PATH, localPath);

		// Returns the provider's URI for the new row. String fields never set are put as null and
		// stored as SQL NULL.
		return context.getContentResolver().insert(HandoutContract.CONTENT_URI,
				values);
	}

	/**
	 * 更新记录
	 * 
	 */
	public void update(Context context) {
		if (context == null) {
			return;
		}
		// Download status, is_down, is_click, the sizes and the local path are left out, so
		// refreshing a handout's details keeps the progress already stored for it.
		ContentValues values = new ContentValues();
		values.put(HandoutColumns.SERVER_ID, serverId);
		values.put(HandoutColumns.HANDOUT_ID, handoutId);
		values.put(HandoutColumns.SUBJECT_ID, subjectId);
		values.put(HandoutColumns.CLASS_TYPE, classType);
		values.put(HandoutColumns.CLASS_ID, classId);
		values.put(HandoutColumns.DIRECTORY_ID, directoryId);
		values.put(HandoutColumns.DIRECTORY_NAME, directoryName);
		values.put(HandoutColumns.EXAM_ID, examId);
		values.put(HandoutColumns.EXAM_NAME, examName);
		values.put(HandoutColumns.HANDOUT_NAME, handoutName);
		values.put(HandoutColumns.HANDOUT_TYPE, handoutType);
		values.put(HandoutColumns.SUBJECT_NAME, subjectName);
		values.put(HandoutColumns.CLASS_TYPE_NAME, classTypeName);
		values.put(HandoutColumns.DOWN_URL, downUrl);
		values.put(HandoutColumns.USER, user);

		// For serverId 42 and group id g, the selection is server_id=42 and user='g'. Every
		// matching row gets these values, and the changed-row count is discarded.
		context.getContentResolver().update(
				HandoutContract.CONTENT_URI,
				values,
				HandoutContract.HandoutColumns.SERVER_ID + "=" + serverId
						+ " and " + HandoutColumns.USER + "='"
						+ AppPreferences.getGroupId() + "'", null);
	}
}
