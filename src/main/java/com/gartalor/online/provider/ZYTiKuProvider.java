/*
 * Exposes the "tiku" SQLite table through a content provider, using the same pattern as the
 * handout provider. A UriMatcher separates the whole-table URI from a URI ending in a numeric _id.
 * query, insert, update and delete each branch on that code and throw IllegalArgumentException for
 * any other URI. The DatabaseHelper set in onCreate serves every call. Unlike the handout
 * provider, default ordering is by server_id, and server_id is the null-column hack for inserts.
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

public class ZYTiKuProvider extends ContentProvider {
	public final static String TAG = "ZYTiKuProvider";

	/**
	 * Match codes: 1 for ".../tiku", 2 for ".../tiku/<digits>".
	 */
	private final static int MATCH_TIKU = 1;
	private final static int MATCH_TIKU_ID = 2;

	private static final UriMatcher URI_MATCHER;
	/**
	 * query resolves requested columns through this identity map. A name that is not a key makes
	 * the query throw, and a null projection returns every mapped column, so new table columns
	 * must be added here too.
	 */
	private static HashMap<String, String> PROJECTION_MAP;
	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.gartalor.online.provider.tiku", "tiku", MATCH_TIKU); 
		URI_MATCHER.addURI("com.gartalor.online.provider.tiku", "tiku/#", MATCH_TIKU_ID); 
		PROJECTION_MAP = new HashMap<String, String>();
		PROJECTION_MAP.put("_id", "_id");
		PROJECTION_MAP.put("server_id", "server_id");
		PROJECTION_MAP.put("user", "user");
		PROJECTION_MAP.put("exam_id", "exam_id");
		PROJECTION_MAP.put("subject_id", "subject_id");
		PROJECTION_MAP.put("paper_type", "paper_type");
		PROJECTION_MAP.put("paper_name", "paper_name");
		PROJECTION_MAP.put("score", "score");
		PROJECTION_MAP.put("pass", "pass");
		PROJECTION_MAP.put("time", "time");
		PROJECTION_MAP.put("made_num", "made_num");
		PROJECTION_MAP.put("all_num", "all_num");
		PROJECTION_MAP.put("data0", "data0");
		PROJECTION_MAP.put("data1", "data1");
		PROJECTION_MAP.put("data2", "data2");
		PROJECTION_MAP.put("data3", "data3");
		PROJECTION_MAP.put("data4", "data4");
	};
	private DatabaseHelper dbHelper;


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase(); 
		int count;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_TIKU:
			count = db.delete("tiku", selection, selectionArgs);  
			break;
		// The path id is put in front of the caller's selection. For example, ".../tiku/5" with
		// "user=?" becomes "_id = 5 AND (user=?)". For the table URI, a null selection deletes all
		// rows.
		case MATCH_TIKU_ID:
			String segment = uri.getPathSegments().get(1);
			String where = "_id = " + segment;
			if (selection != null) {
				where = where + " AND (" + selection + ")";
			}
			count = db.delete("tiku", where, selectionArgs);  
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// 通知注册在ContentResolver中的ContentObserver，
		// 数据改变了，有需要做操作的话，现在去做。
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}


	/**
	 * List MIME type for the table URI, item MIME type for a row URI.
	 */
	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case MATCH_TIKU:
			return "vnd.android.cursor.dir/vnd.zhongyewx.tiku";
		case MATCH_TIKU_ID:
			return "vnd.android.cursor.item/vnd.zhongyewx.tiku";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}


	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Inserting at a row URI is refused, because SQLite assigns the new _id.
		if (URI_MATCHER.match(uri) != MATCH_TIKU) {  
			throw new IllegalArgumentException("Unknown URI " + uri); 
		}
		ContentValues values;
		// The copy leaves the caller's ContentValues unchanged while defaults are added.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		// Absent columns are filled with 0 or an empty string, and any value the caller supplied
		// is kept. Here user defaults to the number 0, while paper_type and time default to empty
		// text.
		if (values.containsKey("server_id") == false) {
			values.put("server_id", 0);
		}
		if (values.containsKey("user") == false) {
			values.put("user", 0);
		}
		if (values.containsKey("exam_id") == false) {
			values.put("exam_id", 0);
		}
		if (values.containsKey("subject_id") == false) {
			values.put("subject_id", 0);
		}
		if (values.containsKey("paper_type") == false) {
			values.put("paper_type", "");
		}
		if (values.containsKey("paper_name") == false) {
			values.put("paper_name", "");
		}
		if (values.containsKey("score") == false) {
			values.put("score", 0);
		}
		if (values.containsKey("pass") == false) {
			values.put("pass", 0);
		}
		if (values.containsKey("time") == false) {
			values.put("time", "");
		}
		if (values.containsKey("made_num") == false) {
			values.put("made_num", 0);
		}
		if (values.containsKey("all_num") == false) {
			values.put("all_num", 0);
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
		// SQLiteDatabase.insert returns -1 on failure; any non-positive id ends in an SQLException
		// naming the request URI.
		String nullColumnHack = "server_id";
		long rowId = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();  
		rowId = db.insert("tiku", nullColumnHack, values);
		if (rowId > 0) { 
			// The row URI is TikuContract.CONTENT_URI_DIR plus the new id. That row URI is both
			// notified and returned.
			Uri noteUri = ContentUris.withAppendedId(TikuContract.CONTENT_URI_DIR, rowId);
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
		qb.setTables("tiku");  
		switch (URI_MATCHER.match(uri)) {
		case MATCH_TIKU:
			qb.setProjectionMap(PROJECTION_MAP);
			break;
		case MATCH_TIKU_ID:
			qb.setProjectionMap(PROJECTION_MAP);
			// The builder ANDs this id test with the caller's selection, so a row URI never
			// returns more than that one row.
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String orderBy;
		// Without a caller sort order, rows come back by ascending server_id rather than by _id.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = "server_id asc";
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
				null ,  
				null ,
				orderBy  
				);
		// Tying the cursor to the request URI means a later notifyChange on it marks the cursor's
		// data as changed.
		c.setNotificationUri(getContext().getContentResolver(), uri); 
		return c;
	}


	/**
	 * Mirrors delete. The table URI updates rows matching the selection, or every row when it is
	 * null. A row URI narrows the update with "_id = N AND ...". Observers of the request URI are
	 * notified, and the changed-row count is returned.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String id = null;
		String where = null;
		int count;
		switch (URI_MATCHER.match(uri)) {
		case MATCH_TIKU:
			count = db.update("tiku", values, selection, selectionArgs);
			break;
		case MATCH_TIKU_ID:
			id = uri.getPathSegments().get(1); 
			where = "_id = " + id;
			if (selection != null) {
				where = where + " AND (" + selection + ")";
			}
			count = db.update("tiku", values, where, selectionArgs); 
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri); 
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
