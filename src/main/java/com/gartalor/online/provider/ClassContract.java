/*
 * Holds the constants for the class table: authority, table name, URIs built from SCHEME,
 * AUTHORITY and PATH, MIME types, sort order and column names. ClassRecord inserts and updates
 * rows through CONTENT_URI using ClassColumns.
 */
package com.gartalor.online.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 班级表
 */
public final class ClassContract {

	public static final String AUTHORITY = "com.gartalor.online.provider.class";

	public static final String TABLE_NAME = "class";

	private static final String SCHEME = "content://";

	private static final String PATH = "/class";

	private static final String PATH_DIR = "/class/";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH);

	public static final Uri CONTENT_URI_DIR = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR);

	public static final Uri CONTENT_URI_ITEM = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR + "#");

	public static final int MATCH_ALL = 1;

	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.zhongyewx.class";

	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zhongyewx.class";

	/**
	 * Unlike the practice tables, rows sort by ORDER_ID ascending rather than by _ID.
	 */
	public static final String DEFAULT_SORT_ORDER = ClassColumns.ORDER_ID + " asc";

	/**
	 * BaseColumns adds _ID and _COUNT, and the private constructor blocks instantiation of this
	 * holder.
	 */
	public static final class ClassColumns implements BaseColumns {
		/** 服务器id */
		public static final String SERVER_ID = "server_id";
		/** 用户id */
		public static final String USER = "user";
		public static final String EXAM_ID = "exam_id";
		/** 科目id表示 */
		public static final String SUBJECT_ID = "subject_id";
		public static final String CLASSTYPE_ID = "classtype_id";
		public static final String NAME = "name";
		/** 排序id */
		public static final String ORDER_ID = "order_id";
		/** 图片图标 */
		public static final String ICON_PATH = "icon_path";
		/**
		 * ClassRecord writes none of DATA0 to DATA4, nor ICON_PATH, even though it has an iconPath
		 * field.
		 */
		public static final String DATA0 = "data0";
		public static final String DATA1 = "data1";
		public static final String DATA2 = "data2";
		public static final String DATA3 = "data3";
		public static final String DATA4 = "data4";

		private ClassColumns() {
		}
	}
}
