/*
 * Holds the constants for the course table: authority, table name, URIs joined from SCHEME,
 * AUTHORITY and PATH, MIME types, sort order and column names. Besides ids and names, the columns
 * carry playback URLs, download progress and a saved play position. CourseRecord inserts and
 * updates rows through CONTENT_URI using CourseColumns.
 */
package com.gartalor.online.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 课程表
 *
 */
public final class CourseContract {

	public static final String AUTHORITY = "com.gartalor.online.provider.course";

	public static final String TABLE_NAME = "course";

	private static final String SCHEME = "content://";

	private static final String PATH = "/course";

	private static final String PATH_DIR = "/course/";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH);

	public static final Uri CONTENT_URI_DIR = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR);

	public static final Uri CONTENT_URI_ITEM = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR + "#");

	public static final int MATCH_ALL = 1;

	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.zhongyewx.course";

	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zhongyewx.course";

	/**
	 * Ascending ORDER_ID, matching the class and class-type tables.
	 */
	public static final String DEFAULT_SORT_ORDER = CourseColumns.ORDER_ID + " asc";

	/**
	 * Private so the contract holder cannot be instantiated.
	 */
	private CourseContract() {
	}

	/**
	 * BaseColumns contributes _ID and _COUNT. The id columns link a course to exam, subject, class
	 * type and class rows by their server ids.
	 */
	public static final class CourseColumns implements BaseColumns {

		/** 服务器id */
		public static final String SERVER_ID = "server_id";
		/** 用户id */
		public static final String USER = "user";
		public static final String EXAM_ID = "exam_id";
		public static final String SUBJECT_ID = "subject_id";
		public static final String CLASSTYPE_ID = "classtype_id";
		public static final String CLASS_ID = "class_id";
		public static final String NAME = "name";
		/**
		 * PLAY_URL, TSTOP_URL and PLAY_TIME are written by insert and again by updatePlayInfo.
		 * DOWNLOAD_URL is written only by insert.
		 */
		public static final String PLAY_URL = "play_url";
		public static final String TSTOP_URL = "tstopurl";
		public static final String DOWNLOAD_URL = "download_url";
		/** 下载状态 */
		public static final String DOWNLOAD_STATUS = "download_status";
		/** 总大小 */
		public static final String TOTAL_SIZE = "total_size";
		/** 下载大小 */
		public static final String DOWNLOAD_SIZE = "download_size";
		/** 播放的时间点 */
		public static final String PLAY_TIME = "play_time";
		/** 本地路径 */
		public static final String LOCAL_PATH = "local_path";
		/** 排序id */
		public static final String ORDER_ID = "order_id";
		/** 图片图标 */
		public static final String ICON_PATH = "icon_path";
		/**
		 * CourseRecord writes none of DATA0 to DATA4 or ICON_PATH.
		 */
		public static final String DATA0 = "data0";
		public static final String DATA1 = "data1";
		public static final String DATA2 = "data2";
		public static final String DATA3 = "data3";
		public static final String DATA4 = "data4";

		private CourseColumns() {
		}
	}
}
