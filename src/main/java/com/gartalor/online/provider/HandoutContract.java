/*
 * Names the handoutdb table, the authority, URIs, MIME types and columns used to read and write
 * handout rows through a content provider. TABLE_NAME and every column value match the handoutdb
 * table that DatabaseHelper creates. HandoutRecord builds its ContentValues from these constants.
 * Changing a constant's value without changing that CREATE statement would point writes at a
 * column the table does not have.
 */
package com.gartalor.online.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class HandoutContract {
	public static final String TABLE_NAME = "handoutdb";
	/**
	 * The authority ends in handoutDb while the path segment is handoutdb, and each string has to
	 * be used exactly as written.
	 */
	public static final String AUTHORITY = "com.gartalor.online.provider.handoutDb";

	private static final String SCHEME = "content://";
	private static final String PATH_PREFIX = "/handoutdb";
	private static final String PATH_DIR_PREFIX = PATH_PREFIX + "/";

	public static final int CODE_DIR = 1;

	public static final String MIME_TYPE_DIR = "vnd.android.cursor.dir/vnd.zhongyewx.handoutdb";
	public static final String MIME_TYPE_ITEM = "vnd.android.cursor.item/vnd.zhongyewx.handoutdb";

	/**
	 * _id is INTEGER PRIMARY KEY in handoutdb, so ascending _id lists rows in the order their ids
	 * were assigned.
	 */
	public static final String DEFAULT_SORT_ORDER = "_id asc";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_PREFIX);
	public static final Uri CONTENT_URI_DIR = Uri.parse(SCHEME + AUTHORITY + PATH_DIR_PREFIX);
	public static final Uri CONTENT_URI_ITEM = Uri.parse(SCHEME + AUTHORITY + PATH_PREFIX + "/" + "#");
	
	/**
	 * Inherits _ID, named _id, from BaseColumns.
	 */
	public static final class HandoutColumns implements BaseColumns {

		public static final String SERVER_ID = "server_id";
		/**
		 * handout_id
		 */
		public static final String HANDOUT_ID = "handout_id";
		public static final String SUBJECT_ID = "subject_id";
		public static final String CLASS_TYPE = "class_type";
		public static final String CLASS_ID = "class_id";
		public static final String EXAM_ID = "exam_id";
		/**
		 * exam_name
		 */
		public static final String EXAM_NAME = "exam_name";
		public static final String DIRECTORY_ID = "directory_id";
		/**
		 * directory_name
		 */
		public static final String DIRECTORY_NAME = "directory_name";
		public static final String HANDOUT_NAME = "handout_name";
		public static final String HANDOUT_TYPE = "handout_type";
		/**
		 * subject_name
		 */
		public static final String SUBJECT_NAME = "subject_name";
		/**
		 * class_type_name
		 */
		public static final String CLASS_TYPE_NAME = "class_type_name";
		public static final String DOWN_URL = "down_url";
		/**
		 * Holds one of HandoutRecord's STATUS_ codes, 0 to 5.
		 */
		public static final String DOWNLOAD_STATUS = "download_status";
		/**
		 * is_down
		 */
		public static final String IS_DOWN = "is_down";
		/**
		 * is_click
		 */
		public static final String IS_CLICK = "is_click";
		/**
		 * total_size
		 */
		public static final String TOTAL_SIZE = "total_size";
		/**
		 * download_size
		 */
		public static final String DOWNLOAD_SIZE = "download_size";
		/**
		 * local_path
		 */
		public static final String LOCAL_PATH = "local_path";
		/**
		 * user
		 */
		public static final String USER = "user";
		/**
		 * data0 to data6 are spare TEXT columns in handoutdb, and HandoutRecord writes none of
		 * them.
		 */
		public static final String DATA0 = "data0";

		public static final String DATA1 = "data1";

		public static final String DATA2 = "data2";
		public static final String DATA3 = "data3";
		public static final String DATA4 = "data4";
		public static final String DATA5 = "data5";
		public static final String DATA6 = "data6";

		private HandoutColumns() {
		}

	}

}
