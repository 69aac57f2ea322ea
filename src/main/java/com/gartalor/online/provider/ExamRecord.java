/*
 * Carries one exam row in public fields and writes it through the ContentResolver at
 * ExamContract.CONTENT_URI. insert adds a row, and update rewrites the name and order of rows that
 * already exist. Both skip the resolver when the context is null, and insert then returns null.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.ExamContract.ExamColumns;

public class ExamRecord {
	
	public int rowId;
	public int serverId;
	public String name;
	public String user;
	public int orderId;

	/**
	 * 插入新记录
	 * 
	 */
	public Uri insert(Context context) {
		if (context == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(ExamColumns.SERVER_ID, serverId);
		values.put(ExamColumns.NAME, name);
		// The stored owner comes from AppPreferences.getGroupId(), not from the user field, which
		// is never written.
		values.put(ExamColumns.USER, AppPreferences.getGroupId());
		values.put(ExamColumns.ORDER_ID, orderId);
		
		return context.getContentResolver().insert(ExamContract.CONTENT_URI, values);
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
		values.put(ExamColumns.NAME, name);
		values.put(ExamColumns.ORDER_ID, orderId);

		// Matches rows by server id and the current group id, for example server_id=7 and
		// user='g'. The changed-row count is dropped, so an update that matches nothing gives no
		// sign.
		context.getContentResolver().update(ExamContract.CONTENT_URI, values, ExamColumns.SERVER_ID + "=" + serverId + " and "+ExamColumns.USER+"='"+AppPreferences.getGroupId()+"'", null);
	}
}
