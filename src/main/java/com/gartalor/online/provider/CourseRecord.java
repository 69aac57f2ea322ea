/*
 * Writes one course row through the resolver at CourseContract.CONTENT_URI. insert stores every
 * course field except iconPath, with USER taken from AppPreferences.getGroupId(). updatePlayInfo
 * then selects by serverId plus that same value. Implementing Serializable lets an instance go
 * through Java serialization, and every field is a primitive or a String.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.CourseContract.CourseColumns;

import java.io.Serializable;

/**
 * 课程记录
 */
public class CourseRecord implements Serializable{

	/**
	 * Not read or written by either method here.
	 */
	public int localId;
	/** 服务器id */
	public int serverId;
	public int examId;
	public int subjectId;
	public int classtypeId;
	public int classId;
	public String name;
	public String iconPath;
	public int orderId;
	public String downloadUrl;
	/** 播放地址 */
	public String playUrl;
	public String tstopUrl;
	/** 下载状态 */
	public int downloadStatus;
	/** 总大小 */
	public long totalSize;
	/** 下载大小 */
	public long downloadSize;
	/** 播放的时间点 */
	public long playTime;
	/** 本地路径 */
	public String localPath;
	
	/**
	 * Plain int codes that neither method here reads.
	 */
	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
	public static final int STATE_FIVE = 5;

	/**
	 * Writes the ids, URLs, download progress, local path, play time, name, order and USER from
	 * getGroupId(). Returns the resolver's Uri, or null when context is null.
	 */
	public Uri insert(Context context) {
		if (context == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(CourseColumns.SERVER_ID, serverId);
		values.put(CourseColumns.EXAM_ID, examId);
		values.put(CourseColumns.SUBJECT_ID, subjectId);
		values.put(CourseColumns.CLASSTYPE_ID, classtypeId);
		values.put(CourseColumns.CLASS_ID, classId);
		values.put(CourseColumns.DOWNLOAD_URL, downloadUrl);
		values.put(CourseColumns.PLAY_URL, playUrl);
		values.put(CourseColumns.TSTOP_URL, tstopUrl);
		values.put(CourseColumns.DOWNLOAD_STATUS, downloadStatus);
		values.put(CourseColumns.DOWNLOAD_SIZE, downloadSize);
		values.put(CourseColumns.TOTAL_SIZE, totalSize);
		values.put(CourseColumns.LOCAL_PATH, localPath);
		values.put(CourseColumns.PLAY_TIME, playTime);
		values.put(CourseColumns.NAME, name);
		values.put(CourseColumns.USER, AppPreferences.getGroupId());
		values.put(CourseColumns.ORDER_ID, orderId);
		return context.getContentResolver().insert(CourseContract.CONTENT_URI, values);
	}
	/**
	 * Changes NAME, ORDER_ID, both play URLs and PLAY_TIME, leaving the download columns and
	 * LOCAL_PATH as they were. With serverId 30 and a group id of 5, it updates rows where
	 * server_id=30 and user is "5", and ignores the row count.
	 */
	public void updatePlayInfo(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(CourseColumns.NAME, name);
		values.put(CourseColumns.ORDER_ID, orderId);
		values.put(CourseColumns.PLAY_URL, playUrl);
		values.put(CourseColumns.TSTOP_URL, tstopUrl);
		values.put(CourseColumns.PLAY_TIME, playTime);
		context.getContentResolver().update(
				CourseContract.CONTENT_URI,
				values,
				CourseColumns.SERVER_ID + "=" + serverId + " and "
						+ CourseColumns.USER + "=?",
				new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}
}
