/*
 * Holds the constant authority, URIs, MIME types, sort order and column names that BuyCourseData
 * uses to reach the "buycourse" table through a ContentResolver. It has no state and cannot be
 * instantiated.
 */
package com.gartalor.online.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class BuyCourseContract {

	public static final String AUTHORITY = "com.gartalor.online.provider.ZYBuyCourse";

	public static final String PATH = "buycourse";

	private static final String CONTENT_SCHEME = "content://";

	private static final String BASE_PATH = "/buycourse";

	private static final String BASE_PATH_SLASH = "/buycourse/";

	public static final int CODE_LIST = 1;

	public static final Uri CONTENT_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY  + BASE_PATH);

	public static final Uri CONTENT_URI_SLASH = Uri.parse(CONTENT_SCHEME + AUTHORITY  + BASE_PATH_SLASH);

	public static final Uri CONTENT_ID_URI_PATTERN = Uri.parse(CONTENT_SCHEME + AUTHORITY  + BASE_PATH_SLASH + "#");

	/**
	 * The list and item MIME types are the resolver's cursor base types with the same "buycourse"
	 * subtype appended.
	 */
	public static final String CONTENT_TYPE_DIR = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.zhongyewx.buycourse";

	public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.zhongyewx.buycourse";

	/**
	 * Sorts by the ExamId column; this text must match BuyCourseColumns.EXAM_ID exactly.
	 */
	public static final String DEFAULT_SORT_ORDER = "ExamId asc";

    /**
     * Column names mix cases, for example ClassId beside server_id, and each constant must equal
     * the table's column name exactly. _ID and _COUNT come from BaseColumns.
     */
    public static final class BuyCourseColumns implements BaseColumns {

        public static final String SERVER_ID = "server_id";

        public static final String USER = "user";

        public static final String CLASS_ID = "ClassId";

        public static final String CLASS_NAME = "ClassName";

        public static final String DIRECTORY_ID = "DirectoryId";

        public static final String DIRECTORY_NAME = "DirectoryName";

        public static final String EXAM_ID = "ExamId";

        public static final String EXAM_NAME = "ExamName";

        public static final String SUBJECT_ID = "SubjectId";

        public static final String SUBJECT_NAME = "SubjectName";

        public static final String TYPE = "type";

        public static final String DATA0 = "data0";

        public static final String DATA1 = "data1";

        public static final String DATA2 = "data2";

        public static final String DATA3 = "data3";

        public static final String DATA4 = "data4";

        private BuyCourseColumns() {
        }


    }

	/**
	 * The private constructor keeps the class a holder of constants only.
	 */
	private BuyCourseContract() {
	}

}
