/*
 * Holds the constants for the class-type table: authority, table name, URIs joined from SCHEME,
 * AUTHORITY and PATH, MIME types, sort order and column names. ClassTypeRecord reads none of these
 * back and only inserts and updates through CONTENT_URI.
 */
package com.gartalor.online.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 班型表
 */
public final class ClassTypeContract {

	public static final String AUTHORITY = "com.gartalor.online.provider.classtype";

	public static final String TABLE_NAME = "classtype";

	private static final String SCHEME = "content://";

	private static final String PATH = "/classtype";

	private static final String PATH_DIR = "/classtype/";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH);

	public static final Uri CONTENT_URI_DIR = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR);

	public static final Uri CONTENT_URI_ITEM = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR + "#");

	public static final int MATCH_ALL = 1;

	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.zhongyewx.classtype";

	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zhongyewx.classtype";

	/**
	 * Sorts by ORDER_ID ascending, so display order follows the stored order id rather than
	 * insertion order.
	 */
	public static final String DEFAULT_SORT_ORDER = ClassTypeColumns.ORDER_ID
			+ " asc";

	/**
	 * Private so this constant holder cannot be instantiated.
	 */
	private ClassTypeContract() {
	}

	/**
	 * Unlike ClassColumns, there is no CLASSTYPE_ID column, since rows here are keyed by SERVER_ID
	 * and USER.
	 */
	public static final class ClassTypeColumns implements BaseColumns {
		/** 服务器id */
		public static final String SERVER_ID = "server_id";
		/** 用户id */
		public static final String USER = "user";
		public static final String EXAM_ID = "exam_id";
		/** 科目id表示 */
		public static final String SUBJECT_ID = "subject_id";
		public static final String NAME = "name";
		/** 排序id */
		public static final String ORDER_ID = "order_id";
		/** 图片图标 */
		public static final String ICON_PATH = "icon_path";
		/**
		 * ClassTypeRecord writes none of DATA0 to DATA4 or ICON_PATH.
		 */
		public static final String DATA0 = "data0";
		public static final String DATA1 = "data1";
		public static final String DATA2 = "data2";
		public static final String DATA3 = "data3";
		public static final String DATA4 = "data4";

		private ClassTypeColumns() {
		}
	}
}
