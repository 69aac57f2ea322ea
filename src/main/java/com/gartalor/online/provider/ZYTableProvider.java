/*
 * Shared body of the table providers (buy course, choose class, choose tiku, choose tiku type,
 * course): one DatabaseHelper table served whole or by numeric _id, as ZYHandoutDbProvider does.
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

/**
 * Subclasses pass only their authority, path, table name, content URI, MIME types and default
 * order; every query and change goes to the one table named here.
 */
public abstract class ZYTableProvider extends ContentProvider {

	/**
	 * Codes the URI matcher returns: the whole table, or one row picked by the numeric id that
	 * follows the path.
	 */
	private final static int MATCH_TABLE = 1;
	private final static int MATCH_TABLE_ID = 2;

	/**
	 * A URI that matches neither pattern gives NO_MATCH, and each operation below then throws
	 * IllegalArgumentException.
	 */
	private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private final String table;
	private final Uri contentUri;
	private final String dirType;
	private final String itemType;
	private final String defaultSortOrder;

	/**
	 * Set in onCreate, which Android calls before any query or change.
	 */
	private DatabaseHelper dbHelper;

	protected ZYTableProvider(String authority, String path, String table, Uri contentUri,
			String dirType, String itemType, String defaultSortOrder) {
		uriMatcher.addURI(authority, path, MATCH_TABLE);
		// "#" matches a numeric segment only, so path/5 is MATCH_TABLE_ID and path/abc matches
		// nothing; withId reads segment index 1, which holds only while path is a single segment.
		uriMatcher.addURI(authority, path + "/#", MATCH_TABLE_ID);
		this.table = table;
		this.contentUri = contentUri;
		this.dirType = dirType;
		this.itemType = itemType;
		this.defaultSortOrder = defaultSortOrder;
	}

	@Override
	public boolean onCreate() {
		dbHelper = DatabaseHelper.getInstance(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case MATCH_TABLE:
			return dirType;
		case MATCH_TABLE_ID:
			return itemType;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(table);
		switch (uriMatcher.match(uri)) {
		case MATCH_TABLE:
			break;
		case MATCH_TABLE_ID:
			// The builder places this clause before the caller's selection, joined by AND, so the
			// id must be the first argument: path/7 with selection "a=?" and args {"x"} gives
			// _id=? AND a=? bound to {"7","x"}.
			qb.appendWhere("_id=?");
			selectionArgs = withId(uri, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// A null or empty sortOrder falls back to the subclass's default order.
		String orderBy = TextUtils.isEmpty(sortOrder) ? defaultSortOrder : sortOrder;
		Cursor c = qb.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs,
				null, null, orderBy);
		// Lets observers of this cursor see the notifyChange calls made by insert, update and
		// delete.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Only the table URI is accepted. Every column the caller left out is written as 0 when
	 * numeric or "" when text, as the handout provider does column by column.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (uriMatcher.match(uri) != MATCH_TABLE) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Copied so the column defaults added below never change the caller's ContentValues.
		ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// table_info gives one row per column, with the name in column 1 and the declared type in
		// column 2; any type other than TEXT (case ignored), such as VARCHAR or INTEGER, gets 0.
		Cursor columns = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (columns.moveToNext()) {
			String name = columns.getString(1);
			if (!"_id".equals(name) && !values.containsKey(name)) {
				if ("TEXT".equalsIgnoreCase(columns.getString(2))) {
					values.put(name, "");
				} else {
					values.put(name, 0);
				}
			}
		}
		columns.close();
		// Naming _id as the null-column hack lets an insert with no values still produce a row;
		// insert returns -1 on failure, which falls through to the SQLException below.
		long rowId = db.insert(table, "_id", values);
		if (rowId > 0) {
			Uri rowUri = ContentUris.withAppendedId(contentUri, rowId);
			getContext().getContentResolver().notifyChange(rowUri, null);
			return rowUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case MATCH_TABLE:
			count = db.update(table, values, selection, selectionArgs);
			break;
		case MATCH_TABLE_ID:
			count = db.update(table, values, whereId(selection), withId(uri, selectionArgs));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case MATCH_TABLE:
			count = db.delete(table, selection, selectionArgs);
			break;
		case MATCH_TABLE_ID:
			count = db.delete(table, whereId(selection), withId(uri, selectionArgs));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/** "_id = ?" in front of the caller's selection. */
	private static String whereId(String selection) {
		// For example, selection "state=?" becomes "_id = ? AND (state=?)"; the parentheses keep
		// an OR in the caller's selection from escaping the id test.
		return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
	}

	/** The row id from the URI as the first argument, then the caller's arguments. */
	private static String[] withId(Uri uri, String[] selectionArgs) {
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		// Segment 0 is the path and segment 1 is the id matched by "#"; for path/7 with args {"x"}
		// this returns {"7","x"}.
		args[0] = uri.getPathSegments().get(1);
		if (n > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, n);
		}
		return args;
	}
}
