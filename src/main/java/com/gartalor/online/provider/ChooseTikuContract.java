/*
 * Holds the constants a content provider and its callers share for the per-question practice
 * table: the authority, table name, URIs, MIME types, default sort order and column names. Each
 * URI is built by joining SCHEME, AUTHORITY and a path, so changing AUTHORITY moves every URI with
 * it. ChooseTikuRecord writes rows through CONTENT_URI using the column names in
 * ChooseTikuColumns.
 */
package com.gartalor.online.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 章节练习表
 *
 */
public final class ChooseTikuContract {

	public static final String AUTHORITY = "com.gartalor.online.provider.choosetiku";

	public static final String TABLE_NAME = "choosetiku";

	private static final String SCHEME = "content://";

	private static final String PATH = "/choosetiku";

	private static final String PATH_DIR = "/choosetiku/";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH);

	public static final Uri CONTENT_URI_DIR = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR);

	public static final Uri CONTENT_URI_ITEM = Uri.parse(SCHEME + AUTHORITY
			+ PATH_DIR + "#");

	/**
	 * Match code for the whole-table URI. It is the only match constant this contract declares.
	 */
	public static final int MATCH_ALL = 1;

	public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.zhongyewx.choosetiku";

	public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zhongyewx.choosetiku";

	/**
	 * Orders rows by the local _ID inherited from BaseColumns, ascending, not by SERVER_ID or
	 * CURRENT_INDEX.
	 */
	public static final String DEFAULT_SORT_ORDER = ChooseTikuColumns._ID
			+ " asc";

	/**
	 * Implementing BaseColumns adds the _ID and _COUNT names to these columns, and the private
	 * constructor keeps this constant holder from being instantiated.
	 */
	public static final class ChooseTikuColumns implements BaseColumns {

		/** 服务器id */
		public static final String SERVER_ID = "server_id";
		/**
		 * Written only by insert and update in ChooseTikuRecord. None of its update filters use
		 * it.
		 */
		public static final String PARENT_ID = "parent_id";
		/** 课程id */
		public static final String SUBJECT_ID = "subject_id";
		/** 测验id */
		public static final String PAPER_ID = "paper_id";
		/** 题类型 */
		public static final String SUBJECT_TYPE = "subject_type";
		public static final String SHOUCANG_ID = "shoucang_id";
		/** 做题时长 */
		public static final String SHICHANG = "shichang";
		/** 当前的题目索引 */
		public static final String CURRENT_TIMU = "current_timu";
		/** 题目索引 */
		public static final String CURRENT_INDEX = "current_index";
		/** 重选次数 */
		public static final String CHOICE_NUM = "choice_num";
		/** 课程名称 */
		public static final String SUBJECT_NAME = "subject_name";
		/** 测验类型名称 */
		public static final String PAPER_TYPE_NAME = "paper_type_name";
		/** 题目类型名称 */
		public static final String SUBJECT_TYPE_NAME = "subject_type_name";
		/** 题目内容 */
		public static final String TIMU_CONTENT = "timu_content";
		/** 选择内容（选择题） */
		public static final String TIMU_CHOICE = "timu_choice";
		/** 答案 */
		public static final String TIMU_ANSWER = "timu_answer";
		/** 解析 */
		public static final String TIMU_EXPLAIN = "timu_explain";
		/** 用户答案 */
		public static final String USER_ANSWER = "user_answer";
		/** 获得分数 */
		public static final String USER_SCORE = "user_score";
		/** 总分 */
		public static final String SCORE = "score";
		/** 是否是小题 */
		public static final String IS_XIAOTI = "isxiaoti";
		/** 用户id组合 */
		public static final String USER = "user";
		/**
		 * DATA0 is written by insert and updateData0. ChooseTikuRecord has no field for DATA1, so
		 * none of its methods write that column.
		 */
		public static final String DATA0 = "data0";
		public static final String DATA1 = "data1";

		private ChooseTikuColumns() {
		}
	}
}
