/*
 * Names the tiku table, authority, URIs, MIME types and columns that TikuRecord uses to write
 * paper rows through a content provider. TikuColumns inherits _id from BaseColumns and adds
 * columns for server, exam, subject, paper type and name, score, pass, time, made_num, all_num and
 * spare data0 to data4.
 */
package com.gartalor.online.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class TikuContract {

	private TikuContract() {
	}

	public static final String TABLE_NAME = "tiku";
	public static final String AUTHORITY = "com.gartalor.online.provider.tiku";

	private static final String SCHEME = "content://";
	private static final String PATH_PREFIX = "/tiku";
	private static final String PATH_DIR_PREFIX = PATH_PREFIX + "/";

	public static final int CODE_DIR = 1;

	public static final String MIME_TYPE_DIR = "vnd.android.cursor.dir/vnd.zhongyewx.tiku";
	public static final String MIME_TYPE_ITEM = "vnd.android.cursor.item/vnd.zhongyewx.tiku";

	/**
	 * SERVER_ID is a compile-time constant, so this resolves to server_id asc even though
	 * TikuColumns is declared further down.
	 */
	public static final String DEFAULT_SORT_ORDER = TikuColumns.SERVER_ID + " asc";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_PREFIX);
	public static final Uri CONTENT_URI_DIR = Uri.parse(SCHEME + AUTHORITY + PATH_DIR_PREFIX);
	public static final Uri CONTENT_URI_ITEM = Uri.parse(SCHEME + AUTHORITY + PATH_PREFIX + "/" + "#");

	public static final class TikuColumns implements BaseColumns {

		private TikuColumns() {
		}

		public static final String SERVER_ID = "server_id";
		public static final String USER = "user";
		public static final String EXAM_ID = "exam_id";
		public static final String SUBJECT_ID = "subject_id";
		public static final String PAPER_TYPE = "paper_type";
		public static final String PAPER_NAME = "paper_name";
		public static final String SCORE = "score";
		public static final String PASS = "pass";
		public static final String TIME = "time";
		public static final String MADE_NUM = "made_num";
		public static final String ALL_NUM = "all_num";
		public static final String DATA0 = "data0";
		public static final String DATA1 = "data1";
		public static final String DATA2 = "data2";
		public static final String DATA3 = "data3";
		public static final String DATA4 = "data4";

	}

}
