/*
 * Exposes the "handoutdb" SQLite table through a content provider, serving either the whole table
 * or one row chosen by its numeric _id. A static UriMatcher sorts every incoming URI into one of
 * these two forms. query, insert, update and delete each branch on that result and throw
 * IllegalArgumentException for any other URI. All database access goes through the DatabaseHelper
 * fetched in onCreate, so onCreate must run before any other call. Writes call notifyChange on the
 * ContentResolver, and query cursors watch the requested URI, so open cursors learn of changes
 * made through this provider.
 */
package com.gartalor.online.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class ZYHandoutDbProvider extends ContentProvider {
	public final static String TAG = "ZYHandoutDbProvider";

	/**
	 * Match codes returned by URI_MATCHER: 1 for the bare table path, 2 for the table path
	 * followed by one numeric segment.
	 */
	private final static int MATCH_HANDOUTS = 1;
	private final static int MATCH_HANDOUT_ID = 2;

	/**
	 * Both patterns share one authority, and "#" accepts only digits. So ".../handoutdb/42" gives
	 * MATCH_HANDOUT_ID, while ".../handoutdb/abc" gives NO_MATCH and every caller throws.
	 */
	private static final UriMatcher URI_MATCHER;
	/**
	 * Identity map from requested column to real column, used by query. SQLiteQueryBuilder rejects
	 * a requested column that is not a key here, and a null projection selects every value in the
	 * map. A new table column must therefore also be added here before it can be read.
	 */
	private static HashMap<String, String> PROJECTION_MAP;
	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.gartalor.online.provider.handoutDb", "handoutdb", MATCH_HANDOUTS); 
		URI_MATCHER.addURI("com.gartalor.online.provider.handoutDb", "handoutdb/#", MATCH_HANDOUT_ID); 
		PROJECTION_MAP = new HashMap<String, String>();
		PROJECTION_MAP.put("_id", "_id");
		PROJECTION_MAP.put("server_id", "server_id");
		PROJECTION_MAP.put("handout_id", "handout_id");
		PROJECTION_MAP.put("subject_id", "subject_id");
		PROJECTION_MAP.put("class_type", "class_type");
		PROJECTION_MAP.put("class_id", "class_id");
		PROJECTION_MAP.put("exam_id", "exam_id");
		PROJECTION_MAP.put("exam_name", "exam_name");
		PROJECTION_MAP.put("directory_id", "directory_id");
		PROJECTION_MAP.put("directory_name", "directory_name");
		PROJECTION_MAP.put("handout_name", "handout_name");
		PROJECTION_MAP.put("handout_type", "handout_type");
		PROJECTION_MAP.put("subject_name", "subject_name");
		PROJECTION_MAP.put("class_type_name", "class_type_name");
		PROJECTION_MAP.put("down_url", "down_url");
		PROJECTION_MAP.put("download_status", "download_status");
		PROJECTION_MAP.put("is_down", "is_down");
		PROJECTION_MAP.put("is_click", "is_click");
		PROJECTION_MAP.put("download_size", "download_size");
		PROJECTION_MAP.put("total_size", "total_size");
		PROJECTION_MAP.put("local_path", "local_path");
		PROJECTION_MAP.put("user", "user");
		PROJECTION_MAP.put("data0", "data0");
		PROJECTION_MAP.put("data1", "data1");
		PROJECTION_MAP.put("data2", "data2");
		PROJECTION_MAP.put("data3", "data3");
		PROJECTION_MAP.put("data4", "data4");
		PROJECTION_MAP.put("data5", "data5");
		PROJECTION_MAP.put("data6", "data6");
	};

	private DatabaseHelper dbHelper;


	/**
	 * For a row URI, the id from the path is put in front of the caller's selection. For example,
	 * ".../handoutdb/7" with "user=?" deletes where "_id = 7 AND (user=?)". selectionArgs only fill
	 * placeholders in the caller's part. For the table URI, a null selection removes every row.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(); 
		int count;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_HANDOUTS:
			count = db.delete("handoutdb", selection, selectionArgs);  
			break;
		case MATCH_HANDOUT_ID:
			String segment = uri.getPathSegments().get(1);
			String where = "_id = " + segment;
			if (selection != null) {
				where = where + " AND (" + selection + ")";
			}
			count = db.delete("handoutdb", where, selectionArgs);  
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers of the request URI are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}


	/**
	 * Returns the list MIME type for the table URI and the single-item type for a row URI.
	 */
	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case MATCH_HANDOUTS:
			return "vnd.android.cursor.dir/vnd.zhongyewx.handoutdb";
		case MATCH_HANDOUT_ID:
			return "vnd.android.cursor.item/vnd.zhongyewx.handoutdb";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}


	/**
	 * Only the table URI is accepted; a URI that already carries an id throws, because SQLite
	 * assigns the new _id.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (URI_MATCHER.match(uri) != MATCH_HANDOUTS) {  
			throw new IllegalArgumentException("Unknown URI " + uri); 
		}
		ContentValues values;
		// Copying keeps the defaults below out of the caller's object; a null argument starts from
		// an empty set.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		// Each missing column gets 0 for numeric fields or an empty string for text, so every
		// column listed here is written explicitly. A value the caller did supply is never
		// replaced.
		if (values.containsKey("server_id") == false) {
			values.put("server_id", 0);
		}
		if (values.containsKey("handout_id") == false) {
			values.put("handout_id", 0);
		}
		if (values.containsKey("subject_id") == false) {
			values.put("subject_id", 0);
		}
		if (values.containsKey("class_type") == false) {
			values.put("class_type", 0);
		}
		if (values.containsKey("class_id") == false) {
			values.put("class_id", 0);
		}
		if (values.containsKey("exam_id") == false) {
			values.put("exam_id", 0);
		}
		if (values.containsKey("exam_name") == false) {
			values.put("exam_name", "");
		}
		if (values.containsKey("directory_id") == false) {
			values.put("directory_id", 0);
		}
		if (values.containsKey("directory_name") == false) {
			values.put("directory_name", "");
		}
		if (values.containsKey("handout_name") == false) {
			values.put("handout_name", "");
		}
		if (values.containsKey("handout_type") == false) {
			values.put("handout_type", "");
		}
		if (values.containsKey("subject_name") == false) {
			values.put("subject_name", "");
		}
		if (values.containsKey("class_type_name") == false) {
			values.put("class_type_name", "");
		}
		if (values.containsKey("down_url") == false) {
			values.put("down_url", "");
		}
		if (values.containsKey("download_status") == false) {
			values.put("download_status", 0);
		}
		if (values.containsKey("is_down") == false) {
			values.put("is_down", 0);
		}
		if (values.containsKey("is_click") == false) {
			values.put("is_click", 0);
		}
		if (values.containsKey("download_size") == false) {
			values.put("download_size", 0);
		}
		if (values.containsKey("total_size") == false) {
			values.put("total_size", 0);
		}
		if (values.containsKey("local_path") == false) {
			values.put("local_path", "");
		}
		if (values.containsKey("user") == false) {
			values.put("user", "");
		}
		if (values.containsKey("data0") == false) {
			values.put("data0", "");
		}
		if (values.containsKey("data1") == false) {
			values.put("data1", "");
		}
		if (values.containsKey("data2") == false) {
			values.put("data2", "");
		}
		if (values.containsKey("data3") == false) {
			values.put("data3", "");
		}
		if (values.containsKey("data4") == false) {
			values.put("data4", "");
		}
		if (values.containsKey("data5") == false) {
			values.put("data5", "");
		}
		if (values.containsKey("data6") == false) {
			values.put("data6", "");
		}
		long rowId = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();  
		// "_id" is passed as the null-column hack. SQLiteDatabase.insert returns -1 when the row
		// cannot be stored, and the check below turns that into an SQLException naming the request
		// URI.
		rowId = db.insert("handoutdb", "_id", values);
		if (rowId > 0) { 
			// The returned URI is HandoutContract.CONTENT_URI_DIR with the new row id appended.
			// Observers are notified on that row URI, not on the incoming one.
			Uri noteUri = ContentUris.withAppendedId(HandoutContract.CONTENT_URI_DIR, rowId);
			getContext().getContentResolver().notifyChange(noteUri, null);  
			return noteUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}


	@Override
	public boolean onCreate() {
		dbHelper = DatabaseHelper.getInstance(getContext());
		return true;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("handoutdb");
		switch(URI_MATCHER.match(uri)) {
		case MATCH_HANDOUTS:
			qb.setProjectionMap(PROJECTION_MAP);
			break;
		case MATCH_HANDOUT_ID:
			qb.setProjectionMap(PROJECTION_MAP);
			// SQLiteQueryBuilder ANDs this id test with the caller's selection. So
			// ".../handoutdb/3" with "is_down=1" returns row 3 only if that row also matches.
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String orderBy;
		// A null or empty sort order falls back to ascending _id.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = "_id asc";
		} else {
			orderBy = sortOrder;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		Cursor c = null;
		c = qb.query(
				db,
				projection, 
				selection, 
				selectionArgs,
				null,  
				null ,
				orderBy 
				);
		// Registering the request URI lets the cursor be flagged as changed when notifyChange is
		// sent for that URI.
		c.setNotificationUri(getContext().getContentResolver(), uri); 
		return c;
	}


	/**
	 * Handles URIs the same way as delete. The table URI updates every row matching the selection,
	 * or all rows when it is null. A row URI puts "_id = N AND" in front of the bracketed selection.
	 * Observers of the request URI are notified, and the number of changed rows is returned.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String id = null;
		String where = null;
		int count;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_HANDOUTS:
			count = db.update("handoutdb", values, selection, selectionArgs);
			break;
		case MATCH_HANDOUT_ID:
			id = uri.getPathSegments().get(1); 
			where = "_id = " + id;
			if (selection != null) {
				where = where + " AND (" + selection + ")";
			}
			count = db.update("handoutdb", values, where, selectionArgs); 
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri); 
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
