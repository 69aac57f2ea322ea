/*
 * Owns the app's local SQLite file and builds its six tables when that file is first created.
 * getInstance hands every caller one shared helper built from the first context it receives, and
 * closeInstance closes that helper's database. onCreate runs each create method once. Every table
 * has a local _id key, a server_id for the remote record, a user column and spare dataN text
 * columns.
 */
package com.gartalor.online.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartalor.online.utils.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static volatile DatabaseHelper instance;

	/**
	 * Opening the helper creates or opens a database file of this name in the app's database
	 * directory.
	 */
	private static final String DATABASE_NAME = "XWJYFAST.db3";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade instead of onCreate for a file already at
	 * a lower version, so a table added only to onCreate would not reach such a file.
	 */
	private static final int DATABASE_VERSION = 1;

	private Context context;

	private static final String TAG = "ZYDatabaseHelper";

	/**
	 * Public, so calling it directly yields a separate helper over the same file, outside the
	 * shared instance.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		this.context = context;
	}

	/**
	 * Closes the shared helper's database if one was built. The field is left set, so later
	 * getInstance calls return this same helper object.
	 */
	public static synchronized void closeInstance() {

		if (instance != null) {

			instance.close();

		}
	}

	/**
	 * Builds the shared helper lazily. Only the first call's context is kept, and contexts passed
	 * later are ignored. The second null check, made under the class lock, stops two threads that
	 * both saw null from each building a helper.
	 */
	public static DatabaseHelper getInstance(Context context) {

		if (instance == null) {

			synchronized (DatabaseHelper.class) {

				if (instance == null) {

					instance = new DatabaseHelper(context);

				}
			}
		}
		return instance;

	}

	/**
	 * Reports whether the stored CREATE statement of tableName mentions columnName. It finds the
	 * table's row in sqlite_master and tests its sql text with LIKE '%columnName%'. That is a
	 * substring test on the statement text: LIKE ignores ASCII case, and a % or _ inside
	 * columnName acts as a wildcard. Returns false when no row matches or the query throws.
	 */
	private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {

		boolean result = false;

		Cursor cursor = null;

		try {

			String sql = "select * from sqlite_master where name = ? and sql like ?";

			cursor = db.rawQuery(sql, new String[] { tableName, "%" + columnName + "%" });

			// moveToFirst is false for an empty result, which leaves result false.
			if (null != cursor && cursor.moveToFirst()) {

				result = true;

			}

		} catch (Exception e) {
			// a failed lookup counts as "column not found"
		} finally{
			// Closing in finally releases the cursor on both the success path and the exception
			// path.
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
				
			}
		}

		return result;

	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet. No table
	 * references another, so the order of these calls carries no dependency. IF NOT EXISTS lets
	 * each statement run again without error.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createChooseClassTable(db);
		createChooseTikuTypeTable(db);
		createChooseTikuTable(db);
		createBuyCourseTable(db);
		createHandoutTable(db);
		createCourseTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.log(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
	}

	/**
	 * 创建课程订单表
	 * 
	 * @param db
	 */
	private void createBuyCourseTable(SQLiteDatabase db) {
		// _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert without _id gets the next
		// row number. Some pieces split one column definition across two strings, as in 'user
		// TEXT,data0' + ' TEXT,...'. The leading space of the next piece is what separates the
		// name from its type, so keep it when editing.
		db.execSQL("CREATE TABLE IF NOT EXISTS buycourse ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "server_id INTEGER,"
				+ "ClassId TEXT,"
				+ "ClassName TEXT,"
				+ "DirectoryId TEXT,"
				+ "DirectoryName TEXT,"
				+ "ExamId INTEGER,"
				+ "ExamName TEXT,"
				+ "SubjectId TEXT,"
				+ "SubjectName TEXT,"
				+ "type INTEGER,"
				+ "user TEXT,data0"
				+ " TEXT,data1 TEXT,"
				+ "data2 TEXT,data3"
				+ " TEXT,data4 TEXT" + ");");

	}

	/**
	 * 选择课程
	 * 
	 * @param db
	 */
	private void createChooseClassTable(SQLiteDatabase db) {
		// download_size and total_size are declared LONG, a type name SQLite maps to NUMERIC
		// affinity, which still stores whole byte counts as integers. isdown and isclick have no
		// underscore here, unlike is_down and is_click in handoutdb.
		db.execSQL("CREATE TABLE IF NOT EXISTS chooseclass ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "server_id INTEGER,"
				+ "subject_id INTEGER,"
				+ "class_type INTEGER,"
				+ "class_id INTEGER,"
				+ "exam_id INTEGER,"
				+ "exam_name TEXT,"
				+ "lesson_name TEXT,"
				+ "subject_name TEXT,"
				+ "class_type_name TEXT,"
				+ "play_time INTEGER,"
				+ "shichang TEXT,"
				+ "tstopurl TEXT,"
				+ "download_status INTEGER,"
				+ "local_path TEXT,"
				+ "download_size LONG,"
				+ "total_size LONG,"
				+ "user TEXT,"
				+ "isdown INTEGER,"
				+ "isclick INTEGER,"
				+ "order_id INTEGER,data0"
				+ " TEXT,data1 TEXT,data2"
				+ " TEXT,data3 TEXT,data4"
				+ " TEXT,data5 TEXT,"
				+ "data6 TEXT" + ");");

	}

	/**
	 * 选择题库试卷
	 * 
	 * @param db
	 */
	private void createChooseTikuTable(SQLiteDatabase db) {
		// timu_answer, user_answer, user_score and score are TEXT, so any numeric comparison or
		// sum on them in SQL needs a cast.
		db.execSQL("CREATE TABLE IF NOT EXISTS choosetiku ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "server_id INTEGER,"
				+ "parent_id INTEGER,"
				+ "subject_id INTEGER,"
				+ "paper_id INTEGER,"
				+ "subject_type INTEGER,"
				+ "shoucang_id INTEGER,"
				+ "shichang INTEGER,"
				+ "current_timu INTEGER,"
				+ "current_index INTEGER,"
				+ "choice_num INTEGER,"
				+ "subject_name TEXT,"
				+ "paper_type_name TEXT,"
				+ "subject_type_name TEXT,"
				+ "timu_content TEXT,"
				+ "timu_choice TEXT,"
				+ "timu_answer TEXT,"
				+ "user_answer TEXT,"
				+ "user_score TEXT,"
				+ "timu_explain TEXT,"
				+ "score TEXT,"
				+ "isxiaoti INTEGER,"
				+ "user TEXT,data0"
				+ " TEXT,data1 TEXT" + ");");

	}

	/**
	 * 选择题库试卷分类
	 * 
	 * @param db
	 */
	private void createChooseTikuTypeTable(SQLiteDatabase db) {
		// The start and end times and total_score and pass_score are TEXT, so ordering on them in
		// SQL compares strings: '9' sorts after '10'.
		db.execSQL("CREATE TABLE IF NOT EXISTS choosetikuType ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "server_id INTEGER,"
				+ "subject_id INTEGER,"
				+ "paper_type INTEGER,"
				+ "exam_id INTEGER,"
				+ "isfree INTEGER,"
				+ "isgongkai INTEGER,"
				+ "iskaoshi INTEGER,"
				+ "exam_name TEXT,"
				+ "paper_name TEXT,"
				+ "isdoing INTEGER,"
				+ "isclick INTEGER,"
				+ "subject_name TEXT,"
				+ "paper_type_name TEXT,"
				+ "startkaishi_time TEXT,"
				+ "endkaishi_time TEXT,"
				+ "total_score TEXT,"
				+ "pass_score TEXT,"
				+ "download_status INTEGER,"
				+ "isdown INTEGER,"
				+ "total_size LONG,"
				+ "download_size LONG,"
				+ "local_path TEXT,"
				+ "time TEXT,"
				+ "user TEXT,"
				+ "data0 TEXT,data1"
				+ " TEXT" + ");");

	}

	private void createHandoutTable(SQLiteDatabase db) {
		// Column names here must match HandoutContract.HandoutColumns, because HandoutRecord
		// writes through those constants. server_id is LONG here, where other tables use INTEGER,
		// and it takes HandoutRecord's long serverId.
		db.execSQL("CREATE TABLE IF NOT EXISTS handoutdb ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "server_id LONG,"
				+ "handout_id INTEGER,"
				+ "subject_id INTEGER,"
				+ "class_type INTEGER,"
				+ "class_id INTEGER,"
				+ "exam_id INTEGER,"
				+ "exam_name TEXT,"
				+ "directory_id INTEGER,"
				+ "directory_name TEXT,"
				+ "handout_name TEXT,"
				+ "handout_type TEXT,"
				+ "class_type_name TEXT,"
				+ "down_url TEXT,"
				+ "download_status INTEGER,"
				+ "local_path TEXT,"
				+ "download_size LONG,"
				+ "total_size LONG,"
				+ "user TEXT,"
				+ "is_down INTEGER,"
				+ "is_click INTEGER,"
				+ "subject_name TEXT,data0"
				+ " TEXT,data1 TEXT,"
				+ "data2 TEXT,data3"
				+ " TEXT,data4 TEXT,"
				+ "data5 TEXT,data6"
				+ " TEXT" + ");");

	}

	/**
	 * download_status, download_size and total_size repeat the progress columns of chooseclass and
	 * handoutdb. order_id gives each row an explicit position separate from _id.
	 */
	private void createCourseTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS course ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "server_id INTEGER,"
				+ "user TEXT,exam_id"
				+ " INTEGER,subject_id INTEGER,"
				+ "classtype_id INTEGER,"
				+ "class_id INTEGER,"
				+ "download_url TEXT,"
				+ "play_url TEXT,tstopurl"
				+ " TEXT,name TEXT,"
				+ "icon_path TEXT,order_id"
				+ " INTEGER,download_status INTEGER,"
				+ "download_size LONG,"
				+ "total_size LONG,"
				+ "play_time LONG,"
				+ "local_path TEXT,data0"
				+ " TEXT,data1 TEXT,"
				+ "data2 TEXT,data3"
				+ " TEXT,data4 TEXT" + ");");

	}
}
