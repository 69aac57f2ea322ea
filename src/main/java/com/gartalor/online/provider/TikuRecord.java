/*
 * Holds one tiku row in public fields and writes it through the ContentResolver at
 * TikuContract.CONTENT_URI. insert stores every field except rowId and user, taking the owner from
 * AppPreferences.getGroupId(). update refreshes time and made_num on rows matching the server id
 * and the current group id.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.TikuContract.TikuColumns;

public class TikuRecord {
	
	public int rowId;
	public int serverId;
	public int examId;
	public int subjectId;
	public String paperType;
	public String paperName;
	public int score;
	public int pass;
	public String time;
	public int madeNum;
	public int allNum;
	public String user;

	/**
	 * 插入新记录
	 * 
	 */
	public Uri insert(Context context) {
		// Without a context there is no resolver, so nothing is written and null is returned.
		if (context == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(TikuColumns.SERVER_ID, serverId);
		values.put(TikuColumns.EXAM_ID, examId);
		values.put(TikuColumns.SUBJECT_ID, subjectId);
		values.put(TikuColumns.PAPER_TYPE, paperType);
		values.put(TikuColumns.PAPER_NAME, paperName);
		values.put(TikuColumns.SCORE, score);
		values.put(TikuColumns.PASS, pass);
		values.put(TikuColumns.TIME, time);
		values.put(TikuColumns.MADE_NUM, madeNum);
		values.put(TikuColumns.ALL_NUM,allNum);
		values.put(TikuColumns.USER, AppPreferences.getGroupId());
	
		return context.getContentResolver().insert(TikuContract.CONTENT_URI, values);
	}

	/**
	 * 更新记录
	 * 
	 */
	public void update(Context context) {
		if (context == null) {
			return;
		}
		
		ContentValues values = new ContentValues();
		// server_id is written back with the same value the selection matches on, so that column
		// stays unchanged.
		values.put(TikuColumns.SERVER_ID, serverId);
		values.put(TikuColumns.TIME, time);
		values.put(TikuColumns.MADE_NUM, madeNum);
		
		// For serverId 15 and group id g, the selection is server_id=15 and user='g'. The
		// changed-row count is dropped, so an update that matches nothing gives no sign.
		context.getContentResolver().update(TikuContract.CONTENT_URI, values, TikuColumns.SERVER_ID + "=" + serverId + " and "+TikuColumns.USER+"='"+AppPreferences.getGroupId()+"'", null);
	}
}
