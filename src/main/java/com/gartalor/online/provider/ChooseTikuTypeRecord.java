/*
 * Maps one paper-type or exam-record row to ContentValues and writes it through the resolver at
 * ChooseTikuTypeContract.CONTENT_URI. insert creates the row, updateInfo refreshes the
 * descriptive columns and updateDownload changes only the download state. Both updates select the
 * row by serverId plus a USER argument from AppPreferences.getGroupId(), so they reach only rows
 * whose stored user equals that value as a string. A null context makes every method return
 * without writing.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.ChooseTikuTypeContract.ChooseTikuTypeColumns;

/**
 * 考试记录 内容的表
 *
 */
public class ChooseTikuTypeRecord {

	/** 服务器id */
	public int serverId;
	/** 课程id */
	public int subjectId;
	/** 考试id */
	public int examId;
	/** 试卷类型 */
	public int paperType;
	/** 是否免费 */
	public int isFree;
	/** 是否公开 */
	public int isGongkai;
	/** 是否考试 */
	public int isKaoshi;
	/** 考试名称 */
	public String examName;
	/** 试卷名称 */
	public String paperName;
	/** 试卷类型名称 */
	public String paperTypeName;
	/** 开始时间 */
	public String startKaishiTime;
	/** 结束时间 */
	public String endKaishiTime;
	/**
	 * Written by insert and updateInfo.
	 */
	public String subjectName;
	/** 分数 */
	public String totalScore;
	/**
	 * Kept as a String like totalScore, and written by insert and updateInfo.
	 */
	public String passScore;
	/** 下载状态 */
	public int downloadStatus;
	/** 是否下载 */
	public int isDown;
	/** 总大小 */
	public long totalSize;
	/** 下载大小 */
	public long downloadSize;
	/** 本地路径 */
	public String localPath;
	/** 用户id组合 */
	public String user;
	/** 随堂练时间，考试记录时间 */
	public String time;
	/** 是否在做题 */
	public int isDoing;
	/** 是否 已点击 */
	public int isClick;
	/**
	 * No method in this class writes this field to the table.
	 */
	public String data0;

	/**
	 * Plain int codes that no method here reads.
	 */
	public static final int CODE_NONE = 0;
	public static final int CODE_FIRST = 1;
	public static final int CODE_SECOND = 2;
	public static final int CODE_THIRD = 3;
	public static final int CODE_FOURTH = 4;
	public static final int CODE_FIFTH = 5;

	/**
	 * Fields start at 0 or null, and null Strings are stored as SQL NULL.
	 */
	public ChooseTikuTypeRecord() {

	}

	/**
	 * Writes every field except data0, so DATA0 and DATA1 stay unset on a new row. Returns the
	 * resolver's Uri for the row, or null when context is null. USER comes from the user field
	 * rather than getGroupId().
	 */
	public Uri insert(Context context) {
		if (context == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuTypeColumns.SERVER_ID, serverId);
		values.put(ChooseTikuTypeColumns.SUBJECT_ID, subjectId);
		values.put(ChooseTikuTypeColumns.EXAM_ID, examId);
		values.put(ChooseTikuTypeColumns.PAPER_TYPE, paperType);
		values.put(ChooseTikuTypeColumns.IS_FREE, isFree);
		
		values.put(ChooseTikuTypeColumns.IS_GONGKAI, isGongkai);
		values.put(ChooseTikuTypeColumns.IS_KAOSHI, isKaoshi);
		values.put(ChooseTikuTypeColumns.EXAM_NAME, examName);
		values.put(ChooseTikuTypeColumns.PAPER_NAME, paperName);
		values.put(ChooseTikuTypeColumns.PAPER_TYPE_NAME,
				paperTypeName);
		values.put(ChooseTikuTypeColumns.START_KAISHI_TIME,
				startKaishiTime);
		values.put(ChooseTikuTypeColumns.END_KAISHI_TIME,
				endKaishiTime);
		values.put(ChooseTikuTypeColumns.SUBJECT_NAME, subjectName);
		values.put(ChooseTikuTypeColumns.TOTAL_SCORE, totalScore);
		values.put(ChooseTikuTypeColumns.PASS_SCORE, passScore);
		values.put(ChooseTikuTypeColumns.DOWNLOAD_STATUS,
				downloadStatus);
		values.put(ChooseTikuTypeColumns.IS_DOWN, isDown);
		values.put(ChooseTikuTypeColumns.TOTAL_SIZE, totalSize);
		values.put(ChooseTikuTypeColumns.DOWNLOAD_SIZE,
				downloadSize);
		values.put(ChooseTikuTypeColumns.LOCAL_PATH, localPath);
		values.put(ChooseTikuTypeColumns.USER, user);
		values.put(ChooseTikuTypeColumns.TIME, time);
		values.put(ChooseTikuTypeColumns.IS_DOING, isDoing);
		values.put(ChooseTikuTypeColumns.IS_CLICK, isClick);
		// The Uri is returned unchecked, so a provider that returns null on insert passes null
		// through.
		Uri uri = context.getContentResolver().insert(
				ChooseTikuTypeContract.CONTENT_URI, values);
		return uri;
	}

	/**
	 * Changes only DOWNLOAD_STATUS and IS_DOWN. SERVER_ID is put with the value the selection
	 * already fixes. TOTAL_SIZE and DOWNLOAD_SIZE are set by insert only and are not refreshed
	 * here.
	 */
	public void updateDownload(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuTypeColumns.SERVER_ID, serverId);
		values.put(ChooseTikuTypeColumns.DOWNLOAD_STATUS,
				downloadStatus);
		values.put(ChooseTikuTypeColumns.IS_DOWN, isDown);
		// With serverId 15 and a group id of 3, this updates rows where server_id=15 and user is
		// "3". The count of updated rows is ignored.
		context.getContentResolver()
				.update(ChooseTikuTypeContract.CONTENT_URI,
						values,
						ChooseTikuTypeColumns.SERVER_ID + "="
								+ serverId + " and "
								+ ChooseTikuTypeColumns.USER + "=?",
						new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}

	/**
	 * Refreshes the paper and exam metadata, scores and USER. It leaves the download columns,
	 * LOCAL_PATH, TIME, IS_DOING and IS_CLICK untouched, so a metadata refresh keeps download and
	 * progress state.
	 */
	public void updateInfo(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuTypeColumns.SERVER_ID, serverId);
		values.put(ChooseTikuTypeColumns.SUBJECT_ID, subjectId);
		values.put(ChooseTikuTypeColumns.EXAM_ID, examId);
		values.put(ChooseTikuTypeColumns.PAPER_TYPE, paperType);
		values.put(ChooseTikuTypeColumns.IS_FREE, isFree);
		
		values.put(ChooseTikuTypeColumns.IS_GONGKAI, isGongkai);
		values.put(ChooseTikuTypeColumns.IS_KAOSHI, isKaoshi);
		values.put(ChooseTikuTypeColumns.EXAM_NAME, examName);
		values.put(ChooseTikuTypeColumns.PAPER_NAME, paperName);
		values.put(ChooseTikuTypeColumns.PAPER_TYPE_NAME,
				paperTypeName);
		values.put(ChooseTikuTypeColumns.START_KAISHI_TIME,
				startKaishiTime);
		values.put(ChooseTikuTypeColumns.END_KAISHI_TIME,
				endKaishiTime);
		values.put(ChooseTikuTypeColumns.SUBJECT_NAME, subjectName);
		values.put(ChooseTikuTypeColumns.TOTAL_SCORE, totalScore);
		values.put(ChooseTikuTypeColumns.PASS_SCORE, passScore);
		values.put(ChooseTikuTypeColumns.USER, user);
		// Uses the same selection as updateDownload. Writing a user value other than
		// String.valueOf(getGroupId()) makes the row unreachable by later calls here.
		context.getContentResolver()
				.update(ChooseTikuTypeContract.CONTENT_URI,
						values,
						ChooseTikuTypeColumns.SERVER_ID + "="
								+ serverId + " and "
								+ ChooseTikuTypeColumns.USER + "=?",
						new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}
}
