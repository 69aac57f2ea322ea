/*
 * Writes one class-type row through the resolver at ClassTypeContract.CONTENT_URI. insert stores
 * USER from AppPreferences.getGroupId(), and update selects by serverId plus that value. Both do
 * nothing for a null context.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.ClassTypeContract.ClassTypeColumns;

/**
 * 班型记录
 *
 */
public class ClassTypeRecord {

	/**
	 * Not read or written by either method here.
	 */
	public int localId;
	/** 服务器id */
	public int serverId;
	public int examId;
	public int subjectId;
	public String name;
	public String iconPath;
	public int orderId;

	/**
	 * Writes the ids, name, order and USER from getGroupId(), but not ICON_PATH. Returns the
	 * resolver's Uri, or null for a null context.
	 */
	public Uri insert(Context context) {
		if (context == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(ClassTypeColumns.SERVER_ID, serverId);
		values.put(ClassTypeColumns.EXAM_ID, examId);
		values.put(ClassTypeColumns.SUBJECT_ID, subjectId);
		values.put(ClassTypeColumns.NAME, name);
		values.put(ClassTypeColumns.USER, AppPreferences.getGroupId());
		values.put(ClassTypeColumns.ORDER_ID, orderId);
		Uri uri = context.getContentResolver().insert(
				ClassTypeContract.CONTENT_URI, values);
		return uri;
	}

	/**
	 * Changes NAME and ORDER_ID. SERVER_ID is rewritten with the value the selection already
	 * fixes. With serverId 4 and a group id of 1, the selection is server_id=4 and user bound to
	 * "1".
	 */
	public void update(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ClassTypeColumns.SERVER_ID, serverId);
		values.put(ClassTypeColumns.NAME, name);
		values.put(ClassTypeColumns.ORDER_ID, orderId);
		context.getContentResolver().update(
				ClassTypeContract.CONTENT_URI,
				values,
				ClassTypeColumns.SERVER_ID + "=" + serverId
						+ " and " + ClassTypeColumns.USER + "=?",
				new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}
}
