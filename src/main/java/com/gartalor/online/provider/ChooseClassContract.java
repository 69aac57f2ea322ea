/*
 * Defines the authority, content URIs, MIME types, default ordering and column names for the
 * "chooseclass" table. ChooseClassData uses these names when it builds ContentValues for insert
 * and update. It holds only constants and has no behaviour.
 */
package com.gartalor.online.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class ChooseClassContract {

	public static final String AUTHORITY = "com.gartalor.online.provider.chooseclass";

	public static final String PATH = "chooseclass";

	private static final String CONTENT_SCHEME = "content://";

	private static final String BASE_PATH = "/chooseclass";

	private static final String BASE_PATH_SLASH = "/chooseclass/";

	public static final int CODE_LIST = 1;

	public static final Uri CONTENT_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY  + BASE_PATH);

	public static final Uri CONTENT_URI_SLASH = Uri.parse(CONTENT_SCHEME + AUTHORITY  + BASE_PATH_SLASH);

	public static final Uri CONTENT_ID_URI_PATTERN = Uri.parse(CONTENT_SCHEME + AUTHORITY  + BASE_PATH_SLASH + "#");

	/**
	 * The dir and item MIME types share the "chooseclass" subtype and differ only in the resolver
	 * base type.
	 */
	public static final String CONTENT_TYPE_DIR = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.zhongyewx.chooseclass";

	public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.zhongyewx.chooseclass";

	/**
	 * Orders rows by the order_id column, which is declared below as ORDER_ID and written from
	 * ChooseClassData.orderId.
	 */
	public static final String DEFAULT_SORT_ORDER = "order_id asc";

    /**
     * Several constant names differ from their column strings, so code should use these constants
     * rather than guessed names. DURATION is "shichang" and TSTOP_URL is "tstopurl". IS_CLICK and
     * IS_DOWN have no underscore, unlike the handout table's is_click and is_down.
     */
    public static final class ChooseClassColumns implements BaseColumns {

        public static final String SERVER_ID = "server_id";

        public static final String USER = "user";

        public static final String EXAM_ID = "exam_id";

        public static final String SUBJECT_ID = "subject_id";

        public static final String CLASS_TYPE = "class_type";

        public static final String CLASS_ID = "class_id";

        public static final String SUBJECT_NAME = "subject_name";

        public static final String EXAM_NAME = "exam_name";

        public static final String LESSON_NAME = "lesson_name";

        public static final String CLASS_TYPE_NAME = "class_type_name";

        public static final String TSTOP_URL = "tstopurl";

        public static final String DURATION = "shichang";

        public static final String PLAY_TIME = "play_time";

        public static final String IS_CLICK = "isclick";

        public static final String IS_DOWN = "isdown";

        public static final String DOWNLOAD_STATUS = "download_status";

        public static final String TOTAL_SIZE = "total_size";

        public static final String DOWNLOAD_SIZE = "download_size";

        public static final String LOCAL_PATH = "local_path";

        public static final String DATA0 = "data0";

        public static final String DATA1 = "data1";

        public static final String DATA2 = "data2";

        public static final String DATA3 = "data3";

        public static final String DATA4 = "data4";

        public static final String DATA5 = "data5";

        public static final String DATA6 = "data6";

        public static final String ORDER_ID = "order_id";

        /**
         * The private constructor makes the nested class a column-name holder only.
         */
        private ChooseClassColumns() {
        }


    }

}
