/*
 * Fixes the authority, table name, URIs, MIME types, default sort order and column names for
 * reaching exam rows through a content provider. ExamRecord puts its values under ExamColumns and
 * passes CONTENT_URI to the ContentResolver.
 */
package com.gartalor.online.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ExamContract {

	private ExamContract() {
	}

	public static final String TABLE_NAME = "exam";
	public static final String AUTHORITY = "com.gartalor.online.provider.exam";

	private static final String SCHEME = "content://";
	private static final String PATH_PREFIX = "/exam";
	private static final String PATH_DIR_PREFIX = PATH_PREFIX + "/";

	public static final int CODE_DIR = 1;

	/**
	 * These follow Android's convention: vnd.android.cursor.dir for a result of many rows and
	 * vnd.android.cursor.item for a single row.
	 */
	public static final String MIME_TYPE_DIR = "vnd.android.cursor.dir/vnd.zhongyewx.exam";
	public static final String MIME_TYPE_ITEM = "vnd.android.cursor.item/vnd.zhongyewx.exam";

	/**
	 * An SQL ORDER BY clause, ascending on the order_id column.
	 */
	public static final String DEFAULT_SORT_ORDER = "order_id asc";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_PREFIX);
	public static final Uri CONTENT_URI_DIR = Uri.parse(SCHEME + AUTHORITY + PATH_DIR_PREFIX);
	public static final Uri CONTENT_URI_ITEM = Uri.parse(SCHEME + AUTHORITY + PATH_PREFIX + "/" + "#");

	/**
	 * Inherits _ID, named _id, from BaseColumns.
	 */
	public static final class ExamColumns implements BaseColumns {

		private ExamColumns() {
		}

		public static final String SERVER_ID = "server_id";
		public static final String NAME = "name";
		public static final String USER = "user";
		public static final String ORDER_ID = "order_id";
		public static final String ICON_PATH = "icon_path";
		public static final String DATA0 = "data0";
		public static final String DATA1 = "data1";
		public static final String DATA2 = "data2";
		public static final String DATA3 = "data3";
		public static final String DATA4 = "data4";

	}

}
