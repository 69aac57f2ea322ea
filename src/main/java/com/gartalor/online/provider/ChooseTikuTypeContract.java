/*
 * Holds the constants shared for the paper-type and exam-record table: its own authority, table
 * name, URIs, MIME types, sort order and column names. The URIs are joined from SCHEME, AUTHORITY
 * and PATH, so they all follow AUTHORITY. ChooseTikuTypeRecord writes rows through CONTENT_URI
 * with the names in ChooseTikuTypeColumns.
 */
package com.gartalor.online.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 试卷类型表的定义与标识
 */
public final class ChooseTikuTypeContract {

	/**
	 * A separate authority from ChooseTikuContract, so each table is reached through its own
	 * provider authority.
	 */
	public static final String AUTHORITY = "com.gartalor.online.provider.choosetikutype";

	/**
	 * TABLE_NAME has a capital T while PATH is all lowercase, so the two strings are not
	 * interchangeable.
	 */
	public static final String TABLE_NAME = "choosetikuType";

	private static final String SCHEME = "content://";

	private static final String PATH = "/choosetikutype";

	private static final String PATH_DIR = "/choosetikutype/";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH);

	public static final Uri CONTENT_URI_DIR = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR);

	public static final Uri CONTENT_URI_ITEM = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR + "#");

	public static final int MATCH_ALL = 1;

	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.zhongyewx.choosetikutype";

	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zhongyewx.choosetikutype";

	/**
	 * Ascending by the BaseColumns _ID, not by SERVER_ID or TIME.
	 */
	public static final String DEFAULT_SORT_ORDER = ChooseTikuTypeColumns._ID
			+ " asc";

	/**
	 * Column names for the table. BaseColumns supplies _ID and _COUNT, and the private constructor
	 * blocks instantiation.
	 */
	public static final class ChooseTikuTypeColumns implements BaseColumns {
		// 服务器id
		public static final String SERVER_ID = "server_id";
		// 课程id
		public static final String SUBJECT_ID = "subject_id";
		// 考试id
		public static final String EXAM_ID = "exam_id";
		// 试卷类型
		public static final String PAPER_TYPE = "paper_type";
		// 是否免费
		public static final String IS_FREE = "isfree";
		// 是否公开
		public static final String IS_GONGKAI = "isgongkai";
		// 是否考试
		public static final String IS_KAOSHI = "iskaoshi";
		// 考试名称
		public static final String EXAM_NAME = "exam_name";
		// 试卷名称
		public static final String PAPER_NAME = "paper_name";
		// 试卷类型名称
		public static final String PAPER_TYPE_NAME = "paper_type_name";
		// 开始时间
		public static final String START_KAISHI_TIME = "startkaishi_time";
		// 结束时间
		public static final String END_KAISHI_TIME = "endkaishi_time";
		// 分数
		public static final String TOTAL_SCORE = "total_score";
		public static final String PASS_SCORE = "pass_score";

		public static final String SUBJECT_NAME = "subject_name";

		/**
		 * The download columns are set by insert. Only DOWNLOAD_STATUS and IS_DOWN are changed
		 * again, by updateDownload, while updateInfo leaves all five as they are.
		 */
		public static final String DOWNLOAD_STATUS = "download_status";
		public static final String IS_DOWN = "isdown";
		public static final String TOTAL_SIZE = "total_size";
		public static final String DOWNLOAD_SIZE = "download_size";
		public static final String LOCAL_PATH = "local_path";
		// 用户id组合
		public static final String USER = "user";
		/** 随堂练时间，考试记录时间 */
		public static final String TIME = "time";
		/** 是否在做题 */
		public static final String IS_DOING = "isdoing";
		/** 是否 已点击 */
		public static final String IS_CLICK = "isclick";

		/**
		 * ChooseTikuTypeRecord has a data0 field, but none of its methods write DATA0 or DATA1.
		 */
		public static final String DATA0 = "data0";
		public static final String DATA1 = "data1";

		private ChooseTikuTypeColumns() {
		}
	}
}
