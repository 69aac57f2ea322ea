/*
 * Writes one class row through the resolver at ClassContract.CONTENT_URI. insert sets USER
 * directly from AppPreferences.getGroupId(), and update selects by serverId plus that same value,
 * so an update reaches rows inserted while the group id was the same.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.ClassContract.ClassColumns;

/**
 * 班级记录
 */
public class ClassRecord {

	/**
	 * Not read or written by either method here.
	 */
	public int localId;
	/** 服务器id */
	public int serverId;
	public int examId;
	public int subjectId;
	public int classtypeId;
	public String name;
	public String iconPath;
	public int orderId;

	/**
	 * Writes the ids, name, order and USER, but not ICON_PATH. Returns the resolver's Uri, or null
	 * for a null context.
	 */
	public Uri insert(Context context) {
		if (context == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(ClassColumns.SERVER_ID, serverId);
		values.put(ClassColumns.EXAM_ID, examId);
		values.put(ClassColumns.SUBJECT_ID, subjectId);
		values.put(ClassColumns.CLASSTYPE_ID, classtypeId);
		values.put(ClassColumns.NAME, name);
		values.put(ClassColumns.USER, AppPreferences.getGroupId());
		values.put(ClassColumns.ORDER_ID, orderId);
		Uri uri = context.getContentResolver().insert(
				ClassContract.CONTENT_URI, values);
		return uri;
	}

	/**
	 * Changes only NAME and ORDER_ID. With serverId 9 and a group id of 2, it updates rows where
	 * server_id=9 and user is "2", and the row count is ignored.
	 */
	public void update(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ClassColumns.NAME, name);
		values.put(ClassColumns.ORDER_ID, orderId);
		context.getContentResolver().update(
				ClassContract.CONTENT_URI,
				values,
				ClassColumns.SERVER_ID + "=" + serverId + " and "
						+ ClassColumns.USER + "=?",
				new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}
}
