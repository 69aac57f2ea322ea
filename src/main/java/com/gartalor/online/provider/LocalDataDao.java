package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gartalor.online.been.ZYClassIdLanMu;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 本地存储的数据数据库访问层接口
 *
 */
public class LocalDataDao {

	private static boolean courseMigrationFailed = false;

	/**
	 * 启动时整理本地数据：把旧课程表中的课件同步到课件表，再删除旧课程表
	 */
	public static void initData(Context context){
		migrateCourseLessons(context);
		if(!courseMigrationFailed){
			dropCourseTable(context);
		}
	}

	/**
	 * 保存登录学生的信息
	 * @param context 上下文
	 * @param loginData 学生信息
	 */
	public static void saveLoginData(Context context, ZYLogin loginData){
		// Any null input leaves the exam table untouched, so the rows from the previous login stay
		// in place and nothing is deleted.
		if (context == null || loginData == null || loginData.getResultData() == null) {
			return;
		}
		// A typeId of "0" hands the whole response to saveLoginDataWithoutType, which stores both
		// lists without the fixed-id filter and the duplicate-exam check used below.
		String marker = loginData.getResultData().getTypeId();
		boolean isProfessionMode = TextUtils.equals(marker, "0");
		if (isProfessionMode) {
			saveLoginDataWithoutType(context, loginData);
			return;
		}
		// Both row types are cleared for the current user before anything is written, so the table
		// ends up holding exactly this response; after this point hasExamById can only find rows
		// of other types or rows inserted earlier in this same loop.
		deleteExamsByType(context, 1);
		deleteExamsByType(context, 2);
		ZYLogin.ResultBean resultBean = loginData.getResultData();
		if(resultBean!=null){
			List<ZYLogin.ResultBean.ClassNameBean> lst1 = resultBean.getClassNameList();
			// The first class entry's exam id becomes the interested course id; an empty list
			// leaves the stored preference as it was. Both lists must be non-null, because a
			// for-each over a null list throws NullPointerException after the deletes above have
			// already run.
			if(ListUtils.isNotEmpty(lst1)){
				AppPreferences.setInterestedCourseId(lst1.get(0).getExamId());
			}
			for(ZYLogin.ResultBean.ClassNameBean classNameBean : lst1){
				BuyCourseData data = new BuyCourseData();
				// serverId and examId both come from the exam id mapped through toCategoryId;
				// Integer.parseInt throws NumberFormatException if the mapped text is not a
				// decimal integer, which ends the save part-way through with some rows already
				// gone.
				data.serverId = Integer.parseInt(AppPreferences.toCategoryId(classNameBean.getExamId()));
				data.user = resultBean.getUserGroupId();
				data.classId = classNameBean.getClassId();
				data.className = classNameBean.getClassName();
				data.directoryId = classNameBean.getDirectoryId();
				data.directoryName = classNameBean.getDirectoryNam();
				data.examId = Integer.parseInt(AppPreferences.toCategoryId(classNameBean.getExamId()));
				// Only the class-list rows pass the exam name through normalizeJobTitle; the
				// exam-list rows below keep the raw name.
				data.examName = AppPreferences.normalizeJobTitle(classNameBean.getExamName());
				data.subjectId = classNameBean.getSubjectId();
				data.subjectName = classNameBean.getSubjectName();
				// Type 2 marks rows that came from the class list and type 1 rows from the exam
				// list; deleteExamsByType, hasExamOfType, hasTikuExamById and getExamNameMap all
				// filter on these two values.
				data.type = 2;
				// The ids 0, 1173 and 1342 are never kept: an existing row is deleted by server
				// id, and a missing one is simply not inserted. hasExamById returns false for ids
				// of 0 or less, so an id of 0 always reaches the else branch and is skipped there.
				// Example: examId 1173 already present is deleted, examId 500 absent is inserted.
				if(hasExamById(context, data.examId)){
					if (data.examId == 0 || data.examId == 1173 || data.examId == 1342) {
						deleteExamByServerId(context, data.serverId);
					} else {
						// Reached when an earlier entry in this loop already produced a row with
						// the same exam id, or a row of another type exists; the existing row is
						// written over instead of a second one being added.
						data.update(context);
					}
				}else{
					if (data.examId == 0 || data.examId == 1173 || data.examId == 1342) {
					} else{
						data.insert(context);
					}
				}
			}
			List<ZYLogin.ResultBean.ClassNameBean> lst = resultBean.getClassExamList();
			for(ZYLogin.ResultBean.ClassNameBean classNameBean:lst){
				boolean hasSame = false;
				// For an exam id that isMatchedCourseId accepts, the whole list is scanned for any
				// entry whose exam id equals this id's mapped category id. Example: entry X maps
				// to Y and the list also holds Y, so X is skipped and Y is stored on its own turn.
				// The scan includes the entry itself and keeps going after a match.
				if(AppPreferences.isMatchedCourseId(classNameBean.getExamId())){
					//科目笔记本，验证总库中有没有对应考试，如果有 则不添加
					for(int i = 0; i < lst.size(); i++){
						ZYLogin.ResultBean.ClassNameBean tmpBean = lst.get(i);
						if(TextUtils.equals(tmpBean.getExamId(), AppPreferences.toCategoryId(classNameBean.getExamId()))){
							hasSame = true;
						}
					}
					if(hasSame){
						continue;
					}
				}
				// Entries with exam id "0" or an empty name are dropped; the rest are stored under
				// the raw id, not the mapped one, as type 1.
				if(!TextUtils.equals("0", classNameBean.getExamId()) && !TextUtils.isEmpty(classNameBean.getExamName())){
					BuyCourseData data = new BuyCourseData();
					data.serverId = Integer.parseInt(classNameBean.getExamId());
					data.user = resultBean.getUserGroupId();
					data.examId = Integer.parseInt(classNameBean.getExamId());
					data.examName = classNameBean.getExamName();
					data.type = 1;
					if(hasExamById(context, data.examId)){
						// The same exam can appear twice in this list; the second one updates the
						// row written for the first instead of adding another.
						data.update(context);
					}else{
						data.insert(context);
					}
				}
			}
		}
	}

	/**
	 * Stores both lists of a login response with no special-case ids: the class-list half matches
	 * saveLoginData, including the skip of ids 0, 1173 and 1342, but every exam-list entry is
	 * stored, including id "0" and empty names. Like saveLoginData, it first deletes all type 1
	 * and type 2 rows for the current user, so a failure part-way leaves the table only partly
	 * refilled.
	 */
	public static void saveLoginDataWithoutType(Context context, ZYLogin loginData) {
		if(context == null || loginData == null){
			return;
		}
		deleteExamsByType(context, 1);
		deleteExamsByType(context, 2);
		ZYLogin.ResultBean resultBean = loginData.getResultData();
		if(resultBean!=null){
			List<ZYLogin.ResultBean.ClassNameBean> lst1 = resultBean.getClassNameList();
			if(ListUtils.isNotEmpty(lst1)){
				// An empty class list leaves the interested course id unchanged; a null list
				// throws in the for-each below.
				AppPreferences.setInterestedCourseId(lst1.get(0).getExamId());
			}
			for(ZYLogin.ResultBean.ClassNameBean classNameBean : lst1){
				BuyCourseData data = new BuyCourseData();
				data.serverId = Integer.parseInt(AppPreferences.toCategoryId(classNameBean.getExamId()));
				data.user = resultBean.getUserGroupId();
				data.classId = classNameBean.getClassId();
				data.className = classNameBean.getClassName();
				data.directoryId = classNameBean.getDirectoryId();
				data.directoryName = classNameBean.getDirectoryNam();
				data.examId = Integer.parseInt(AppPreferences.toCategoryId(classNameBean.getExamId()));
				data.examName = AppPreferences.normalizeJobTitle(classNameBean.getExamName());
				data.subjectId = classNameBean.getSubjectId();
				data.subjectName = classNameBean.getSubjectName();
				data.type = 2;
				if(hasExamById(context, data.examId)){
					// Same rule as in saveLoginData: these three ids are removed if present and
					// never inserted.
					if (data.examId == 0 || data.examId == 1173 || data.examId == 1342) {
						deleteExamByServerId(context, data.serverId);
					} else {
						data.update(context);
					}
				}else{
					if (data.examId == 0 || data.examId == 1173 || data.examId == 1342) {
					} else{
						data.insert(context);
					}
				}
			}
			List<ZYLogin.ResultBean.ClassNameBean> lst = resultBean.getClassExamList();
			// Every exam entry is stored; an id of "0" parses to 0, for which hasExamById answers
			// false, so such an entry is always inserted rather than updated.
			for(ZYLogin.ResultBean.ClassNameBean classNameBean:lst){
				BuyCourseData data = new BuyCourseData();
				data.serverId = Integer.parseInt(classNameBean.getExamId());
				data.user = resultBean.getUserGroupId();
				data.examId = Integer.parseInt(classNameBean.getExamId());
				data.examName = classNameBean.getExamName();
				data.type = 1;
				if(hasExamById(context, data.examId)){
					data.update(context);
				}else{
					data.insert(context);
				}
			}
		}
	}
	
	/**
	 * Reports whether the current user has at least one exam row with this ExamId, of any type. A
	 * null context or an id of 0 or less answers false without a query. The user and id are passed
	 * as selection arguments rather than joined into the text.
	 */
	public static boolean hasExamById(Context context, int id){
		boolean has = false;
		if(context==null || id<=0){
			return has;
		}
		Cursor buyCursor = context.getContentResolver().query(BuyCourseContract.CONTENT_URI, 
				null, 
				"user=? and ExamId=?", 
				new String[]{AppPreferences.getGroupId(),
						String.valueOf(id)}, null);
		if(buyCursor!=null){
			// moveToFirst returns true only when the cursor holds at least one row, which is the
			// whole answer; the cursor is closed before returning.
			has = buyCursor.moveToFirst();
			buyCursor.close();
		}
		return has;
	}

	/**
	 * 更新考件的userID等于登录后的userID
	 * @param context 上下文
	 */
	public static void updateUserForAll(Context context){
		// Relabels rows stored under AppPreferences.getTableId() so they belong to
		// AppPreferences.getGroupId(), making them visible to every other method here, which
		// filters on the group id. A null context does nothing.
		if (context == null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("user", AppPreferences.getGroupId());
		
		ContentValues cv1 = new ContentValues();
		cv1.put("user", AppPreferences.getGroupId());
		
		ContentValues cv2 = new ContentValues();
		cv2.put("user", AppPreferences.getGroupId());
		
		ContentValues cv3 = new ContentValues();
		cv3.put("user", AppPreferences.getGroupId());
		
		// The four updates are independent and can run in any order; each matches rows whose user
		// text equals getTableId() exactly and writes the group id in its place.
		context.getContentResolver()
			.update(BuyCourseContract.CONTENT_URI, 
					cv, 
					"user='"+AppPreferences.getTableId()+"'", 
					null);
		context.getContentResolver()
		.update(ChooseClassContract.CONTENT_URI, 
				cv1, 
				"user='"+AppPreferences.getTableId()+"'", 
				null);
		context.getContentResolver()
		.update(ChooseTikuContract.CONTENT_URI, 
				cv2, 
				"user='"+AppPreferences.getTableId()+"'", 
				null);
		context.getContentResolver()
		.update(ChooseTikuTypeContract.CONTENT_URI, 
				cv3, 
				"user='"+AppPreferences.getTableId()+"'", 
				null);
	}
	
	/**
	 * Returns the first lesson row with this server id for the current user. When no row matches,
	 * a new ChooseClassData with default fields (serverId 0) is returned, so callers must test a
	 * field rather than null; null comes back only for a null context.
	 */
	public static ChooseClassData getLessonById(Context context,int id) {
		if (context == null){
			return null;
		}

		ChooseClassData data = new ChooseClassData();
		// Every column read below has to be named in this projection: getColumnIndex returns -1
		// for a column the cursor lacks, and reading index -1 fails, so a new field needs its
		// column added here as well.
		Cursor cursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
		        new String[]{
		        		"server_id",
		        		"subject_id",
		        		"class_type",
		        		"class_id",
		        		"lesson_name",
		        		"subject_name",
		        		"class_type_name",
		        		"play_time",
		        		"tstopurl",
		        		"shichang",
		        		"download_status",
		        		"isdown",
		        		"download_size",
		        		"total_size",
		        		"local_path",
		        		"data0",
		        		"isclick",
		        		"exam_id",
		        		"data1",
		        		"data2",
		        		"data3",}, 
		        "user='"+AppPreferences.getGroupId()+"' "
		        +"and server_id="+id,
		        null, 
		        null);
		
		if(cursor!=null&&cursor.moveToFirst()){
			data.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
			data.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
			data.classType = cursor.getInt(cursor.getColumnIndex("class_type"));
			data.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
			data.lessonName = cursor.getString(cursor.getColumnIndex("lesson_name"));
			data.subjectName = cursor.getString(cursor.getColumnIndex("subject_name"));
			data.classTypeName = cursor.getString(cursor.getColumnIndex("class_type_name"));
			data.playTime = cursor.getInt(cursor.getColumnIndex("play_time"));
			data.tstopUrl = cursor.getString(cursor.getColumnIndex("tstopurl"));
			data.duration = cursor.getString(cursor.getColumnIndex("shichang"));
			data.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
			data.isDown = cursor.getInt(cursor.getColumnIndex("isdown"));
			data.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
			data.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
			data.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
			data.data0 = cursor.getString(cursor.getColumnIndex("data0"));
			data.isClick = cursor.getInt(cursor.getColumnIndex("isclick"));
			data.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
			data.data1 = cursor.getString(cursor.getColumnIndex("data1"));
			data.data2 = cursor.getString(cursor.getColumnIndex("data2"));
			data.data3 = cursor.getString(cursor.getColumnIndex("data3"));
			// A missing path is turned into an empty string so callers can use localPath without a
			// null check.
			if(data.localPath==null){
				data.localPath = "";
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return data;
	}
	
	/**
	 * 查询下载中的课件
	 * @param context 上下文
	 * @return 课件游标
	 */
	public static Cursor queryDownloadingLessons(Context context){
		// Returns a cursor over lessons in status 1 with only _id and server_id; the caller must
		// close it, and a null context returns null.
		if (context == null) {
			return null;
		}
		String where = "user='"+AppPreferences.getGroupId()+"' and (download_status=1)";
		
		Cursor c = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				new String[]{
				"_id",		
				"server_id"},
				where, null, null);
		return c;
	}
	
	/**
	 * Collects the current user's finished lessons (status 4) for one subject and class type. A
	 * null context returns null; no match returns an empty list. Only the columns read below are
	 * filled: data1 to data3, isclick and exam_id keep their defaults.
	 */
	public static List<ChooseClassData> queryDownloadedLessons(Context context,int subjectId,int classType1){
		if (context == null) {
			return null;
		}
		List<ChooseClassData> list = new ArrayList<ChooseClassData>();
		Cursor c = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				null, 
				"subject_id="+subjectId
				+" and download_status=4"
				+" and class_type="+classType1
				+" and user='"+AppPreferences.getGroupId()+"'", null, null);
		if(c!=null){
			while (c.moveToNext()) {
				ChooseClassData data = new ChooseClassData();
				data.serverId = c.getInt(c.getColumnIndex("server_id"));
				data.subjectId = c.getInt(c.getColumnIndex("subject_id"));
				data.classType = c.getInt(c.getColumnIndex("class_type"));
				data.classId = c.getInt(c.getColumnIndex("class_id"));
				data.lessonName = c.getString(c.getColumnIndex("lesson_name"));
				data.subjectName = c.getString(c.getColumnIndex("subject_name"));
				data.classTypeName = c.getString(c.getColumnIndex("class_type_name"));
				data.playTime = c.getInt(c.getColumnIndex("play_time"));
				data.tstopUrl = c.getString(c.getColumnIndex("tstopurl"));
				data.duration = c.getString(c.getColumnIndex("shichang"));
				data.downloadStatus = c.getInt(c.getColumnIndex("download_status"));
				data.isDown = c.getInt(c.getColumnIndex("isdown"));
				data.downloadSize = c.getLong(c.getColumnIndex("download_size"));
				data.totalSize = c.getLong(c.getColumnIndex("total_size"));
				data.data0 = c.getString(c.getColumnIndex("data0"));
				data.localPath = c.getString(c.getColumnIndex("local_path"));
				list.add(data);
			}
		}
		if(c!=null){
			c.close();
		}
		return list;
	}
	
	/**
	 * 查询本地 考试，不包含职业资格
	 * @param context
	 * @return List<BuyCourseData>
	 */
	public static List<BuyCourseData> getExamListExcludingProfessions(Context context){
		// The list exists before the null check, so a null context yields an empty list instead of
		// null.
		List<BuyCourseData> list = new ArrayList<BuyCourseData>();
		// quList holds the exam ids already added, so an exam stored twice (for example once as
		// type 1 and once as type 2) is listed once, with the first row's name and type.
		List<Integer> quList = new ArrayList<Integer>();
		if (context == null) {
			return list;
		}
		
		Cursor buyCursor = context.getContentResolver().query(BuyCourseContract.CONTENT_URI, 
				null, 
				"user=?", 
				new String[]{AppPreferences.getGroupId()}, null);
		if(buyCursor!=null){
			while (buyCursor.moveToNext()) {
				int id = buyCursor.getInt(buyCursor.getColumnIndex("ExamId"));
				String name = buyCursor.getString(buyCursor.getColumnIndex("ExamName"));
				int type = buyCursor.getInt(buyCursor.getColumnIndex("type"));
				BuyCourseData data = new BuyCourseData();
				data.serverId = id;
				data.examId = id;
				data.examName = name;
				data.type = type;
				// Rows with these fixed exam ids are left out, along with any id already listed;
				// every other row is added in cursor order.
				if (quList.contains(id) ||
						id == 228||
						id == 1174||
						id == 1175||
						id == 1176||
						id == 1177||
						id == 1343||
						id == 1344||
						id == 1345||
						id == 1346||
						id == 1347||
						id == 1810) {
				} else {
					quList.add(data.examId);
					list.add(data);
				}
			}
			buyCursor.close();
		}
		return list;
	}
	
	/**
	 * 查询所有的已下载课程
	 * @return List<ChooseClassData>
	 */
	public static List<ChooseClassData> getDownloadedExamList(Context context){
		// Lists each exam once among the current user's lessons flagged isdown=5, in the order of
		// first appearance; only examId and examName are filled in. A null context returns null.
		if(context==null){
			return null;
		}
		List<ChooseClassData> list = new ArrayList<ChooseClassData>();
		List<Integer> quList = new ArrayList<Integer>();
		Cursor mCursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				new String[]{
				"_id",
				"exam_id",
				"exam_name",}, 
			    "isdown=5"
			    +" and user='"+AppPreferences.getGroupId()+"'", 
				null, null);
		if(mCursor!=null){
			while (mCursor.moveToNext()) {
				ChooseClassData data = new ChooseClassData();
				data.examId = mCursor.getInt(mCursor.getColumnIndex("exam_id"));
				data.examName = mCursor.getString(mCursor.getColumnIndex("exam_name"));
				
				// Duplicates are found by a linear scan of quList; the first row seen for an exam
				// supplies its name.
				if(!quList.contains(data.examId)){
					quList.add(data.examId);
					list.add(data);
				}
			}
		}
		if(mCursor!=null){
			mCursor.close();
		}
		return list;
		
	}
	
	/**
	 * 查询已下载的职业资格类课程考试
	 * @return List<ChooseClassData>
	 */
	public static List<ChooseClassData> getExamsForProfessions(Context context, int classType){
		// Like getDownloadedExamList, but only for lessons whose exam_id is one of the fixed ids
		// in the selection below, each exam listed once. A null context returns null.
		if(context==null){
			return null;
		}
		List<ChooseClassData> list = new ArrayList<ChooseClassData>();
		List<Integer> quList = new ArrayList<Integer>();
		Cursor mCursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				null, 
				"isdown=5"
				+" and (exam_id=228 or exam_id=1173 or exam_id=1342 or exam_id=1347 or exam_id=1810)"
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null, null);
		if(mCursor!=null){
			while (mCursor.moveToNext()) {
				ChooseClassData data = new ChooseClassData();
				data.examId = mCursor.getInt(mCursor.getColumnIndex("exam_id"));
				data.examName = mCursor.getString(mCursor.getColumnIndex("exam_name"));
				
				if(!quList.contains(data.examId)){
					quList.add(data.examId);
					list.add(data);
				}
			}
		}
		if(mCursor!=null){
			mCursor.close();
		}
		return list;
		
	}
	
	/**
	 * 查询所有已下载课程涉及的考试
	 * @return List<ChooseClassData>
	 */
	public static List<ChooseClassData> getDownloadedLessonExams(Context context){
		// Lists each exam once across all the current user's lessons flagged isdown=5; the full
		// row is fetched but only exam_id and exam_name are kept, the first row winning for each
		// exam.
		if(context==null){
			return null;
		}
		List<ChooseClassData> list = new ArrayList<ChooseClassData>();
		List<Integer> quList = new ArrayList<Integer>();
		Cursor mCursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				null, 
				"isdown=5 and user='"+AppPreferences.getGroupId()+"'", 
				null, null);
		if(mCursor!=null){
			while (mCursor.moveToNext()) {
				ChooseClassData data = new ChooseClassData();
				data.examId = mCursor.getInt(mCursor.getColumnIndex("exam_id"));
				data.examName = mCursor.getString(mCursor.getColumnIndex("exam_name"));
				if(!quList.contains(data.examId)){
					quList.add(data.examId);
					list.add(data);
				}
			}
		}
		if(mCursor!=null){
			mCursor.close();
		}
		return list;
	}
	
	/**
	 * 判断课程下有没有已下载记录
	 * @return boolean
	 */
	public static boolean hasDownloadRecord(Context context,int serverID,int subjectID){
		boolean has = false;
		if(context==null){
			return false;
		}
		Cursor mCursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				new String[]{
				"_id"}, 
				"user='"+AppPreferences.getGroupId()+"' "
				+"and server_id="+serverID, 
				null, 
				null);
		
		if(mCursor!=null&&mCursor.moveToFirst()){
			int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
			if(id>0){
				has = true;
			}
		}
		if(mCursor!=null){
			mCursor.close();
		}
		return has;
	}
	
	/**
	 * 判断指定课程是否已下载完成
	 * @return boolean
	 */
	public static boolean isDownloadFinished(Context context,int serverID){
		if(context==null){
			return false;
		}
		boolean has = false;
		Cursor mCursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"'"
				+" and download_status=4"
				+" and server_id="+serverID, 
				null, 
				null);
		if(mCursor!=null&&mCursor.moveToFirst()){
			has = true;
		}
		if(mCursor!=null){
			mCursor.close();
		}
		return has;
	}
	
	/**
	 * 查询所有待下载课程
	 * @param context
	 * @return Cursor
	 */
	public static Cursor queryPendingDownloads(Context context){
		if(context==null){
			return null;
		}
		Cursor mCursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				new String[]{"_id",
					"server_id",
					}, 
			    "user='"+AppPreferences.getGroupId()+"'"
			    +" and (download_status=3)",
				null, 
				null);
		return mCursor;
	}
	
	/**
	 * 修改课程点击状态
	 */
	public static void updateClickState(Context context,int value,int serverID){
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("isclick", Integer.valueOf(value));
		context.getContentResolver()
			.update(ChooseClassContract.CONTENT_URI, 
					cv, "server_id="+serverID
					+" and user='"+AppPreferences.getGroupId()+"'", 
					null);
	}

	
	/**
	 * 查询指定课程是否被点击
	 * @return boolean
	 */
	public static boolean isLessonClicked(Context context,int serverID){
		// The context must be non-null, since it is used without a check. The first matching row
		// decides; with no row the answer is false.
		Cursor mCursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				null,
				"user='"+AppPreferences.getGroupId()+"' "
				+"and server_id="+serverID, 
				null, null);
		int isClicked = 0;
		
		if(mCursor!=null&&mCursor.moveToFirst()){
			isClicked = mCursor.getInt(mCursor.getColumnIndex("isclick"));
		}
		if(mCursor!=null){
			mCursor.close();
		}
		
		return isClicked==1?true:false;
	}
	
	/**
	 * Writes the isdown flag; setting 5 puts the lesson into the downloaded lists and progress
	 * counts that filter on isdown=5.
	 */
	public static void updateIsDown(Context context,int serverID,int isDown){
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("isdown", Integer.valueOf(isDown));
		context.getContentResolver()
			.update(ChooseClassContract.CONTENT_URI, 
					cv, "server_id="+serverID
					+" and user='"+AppPreferences.getGroupId()+"'", 
					null);
	}
	
	/**
	 * 查询上一次待下载课程
	 * @return ChooseClassData
	 */
	public static ChooseClassData queryLastPendingDownload(Context context){
		ChooseClassData temp = null;
		if(context==null){
			return temp;
		}
        // Takes the first waiting row (status 3) in the provider's default order, since no sort
        // order is given, then loads the full lesson through getLessonById. Returns null when
        // nothing is waiting or the context is null.
        Cursor cursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
        	null,
        	"user='"+AppPreferences.getGroupId()+"'"
        	+" and download_status=3", 
        	null, 
        	null);
        if(cursor!=null&&cursor.moveToFirst()){
        	int serverID = cursor.getInt(cursor.getColumnIndex("server_id"));
        	temp = getLessonById(context, serverID);
        }
        if(cursor!=null){
        	cursor.close();
        }
        return temp;
	}
	
	/**
	 * 查询下载进度
	 * @return List<Long> 0：总数 1：已完成数
	 */
	public static List<Long> getLessonProgress(Context context){
		// Returns null only for a null context; if the provider returns no cursor the list stays
		// empty, so callers must check its size before reading the two entries.
		List<Long> progress = null;
		if(context==null){
			return progress;
		}
		progress = new ArrayList<Long>();
		String where1 = "isdown=5 and user='"+AppPreferences.getGroupId()+"'";
		
		Cursor cursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
			null, 
			where1, 
			null, 
			null);
		if(cursor!=null){
			long totalCount = 0;
			long finishCount = 0;
			// Every row flagged isdown=5 adds to the total, and rows in state 4 also add to the
			// finished count. Example: five flagged rows, two of them in state 4, give the list
			// [5, 2].
			while (cursor.moveToNext()) {
				ChooseClassData info = new ChooseClassData();
				info.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
				info.downloadSize = cursor.getInt(cursor.getColumnIndex("download_size"));
				totalCount++;
				if (info.downloadStatus == 4) {
					finishCount++;
				}
			}
			progress.add(totalCount);
			progress.add(finishCount);
		}
		if(cursor!=null){
			cursor.close();
		}
		return progress;
	}
	
	/**
	 * 查询下载进度
	 * @return List<Long> 0：已下载大小 1：总数 2：已完成数
	 */
	public static List<Long> getLessonProgressBySubject(Context context,int subjectId,int classType){
		// Same counting as getLessonProgress, limited to one subject and with the summed
		// download_size placed first. Example: rows with sizes 100, 50 and 100 and states 4, 1 and
		// 4 give [250, 3, 2].
		List<Long> progress = null;
		if(context==null){
			return progress;
		}
		progress = new ArrayList<Long>();
		String where1 = "subject_id="+subjectId+" and isdown=5 and user='"+AppPreferences.getGroupId()+"'";
		// A class type of 0 or less drops the class_type filter, so every class type of the
		// subject is counted.
		if(classType>0){
			where1+=(" and class_type="+classType);
		}
		
		Cursor cursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
			null, where1, null, null);
		if(cursor!=null){
			long downloadSize = 0;
			long totalCount = 0;
			long finishCount = 0;
			while (cursor.moveToNext()) {
				ChooseClassData info = new ChooseClassData();
				info.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
				info.downloadSize = cursor.getInt(cursor.getColumnIndex("download_size"));
				downloadSize+=info.downloadSize;
				totalCount++;
				if (info.downloadStatus == 4) {
					finishCount++;
				}
			}
			progress.add(downloadSize);
			progress.add(totalCount);
			progress.add(finishCount);
		}
		if(cursor!=null){
			cursor.close();
		}
		return progress;
	}
	
	/**
	 * 更新data3的值
	 */
	public static void updateData3(Context context,int serverID,String value){
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("data3", value);
		context.getContentResolver()
       	.update(ChooseClassContract.CONTENT_URI, 
        	lessonCv, "server_id="+serverID
        	+" and user='"+AppPreferences.getGroupId()+"'", 
        	null);
	}
	
	
	/**
	 * 保存课件播放时长
	 * @param playTime 播放时长
	 */
	public static void updatePlayTime(Context context,int serverId,String data0,long playTime){
		// Stores the play position as a long in play_time; getPlayTime reads it back with getInt.
		// The data0 argument is not written.
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("play_time", Long.valueOf(playTime));
		context.getContentResolver()
				.update(	
						ChooseClassContract.CONTENT_URI,
						lessonCv,
						"server_id=" + serverId
								+ " and user='"
								+ AppPreferences.getGroupId() + "'", null);
	}
	
	/**
	 * 保存试题收藏ID
	 */
	public static void updateQuestionCollect(Context context,int serverId,int collect){
		// Writes the collection id into the question table; getQuestionById reads it back into
		// shoucangId.
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("shoucang_id", Integer.valueOf(collect));
		context.getContentResolver()
				.update(	
						ChooseTikuContract.CONTENT_URI,
						lessonCv,
						"server_id=" + serverId
								+ " and user='"
								+ AppPreferences.getGroupId() + "'", null);
	}
	
	/**
	 * The int is stored as text in data0, the same column the lesson readers return as a string.
	 */
	public static void updateLessonData0(Context context,int data0,int serverId){
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("data0", String.valueOf(data0));
		context.getContentResolver()
				.update(	
						ChooseClassContract.CONTENT_URI,
						lessonCv,
						"server_id=" + serverId
								+ " and user='"
								+ AppPreferences.getGroupId() + "'", null);
	}
	
	public static void updateLessonData4(Context context,int serverId,String data4){
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("data4", data4);
		context.getContentResolver()
				.update(	
						ChooseClassContract.CONTENT_URI,
						lessonCv,
						"server_id=" + serverId
								+ " and user='"
								+ AppPreferences.getGroupId() + "'", null);
	}
	
	/**
	 * The context must be non-null. With no matching row the result is "0"; a row whose data4 is
	 * SQL NULL gives null, because getString returns null for it.
	 */
	public static String getLessonData4(Context context,int serverId){
		Cursor cursor = context.getContentResolver().query(
				ChooseClassContract.CONTENT_URI, 
				null, 
				"user='"
							+ AppPreferences.getGroupId() + "'"
							+" and server_id=" + serverId, 
				null, 
				null);
		String data4 = "0";
		if(cursor!=null&&cursor.moveToFirst()){
			data4 = cursor.getString(cursor.getColumnIndex("data4"));
		}
		if(cursor!=null){
			cursor.close();
		}
		return data4;
	}
	
	
	/**
	 * 保存课件总大小
	 */
	public static void updateTotalSize(Context context,int serverId,long total){
		// Writes the total size in bytes for the lesson's rows; updateDownloadSizes writes this
		// together with the downloaded size.
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("total_size", Long.valueOf(total));
		context.getContentResolver()
				.update(	
						ChooseClassContract.CONTENT_URI,
						lessonCv,
						"server_id=" + serverId
								+ " and user='"
								+ AppPreferences.getGroupId() + "'", null);
	}
	
	/**
	 * 更新下载状态
	 */
	public static void updateDownloadStatus(Context context,int serverID,int status){
		// Writes a raw status code; the readers here know 1 downloading, 2 paused, 3 waiting and 4
		// finished.
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("download_status", Integer.valueOf(status));
		context.getContentResolver()
       	.update(ChooseClassContract.CONTENT_URI, 
        	lessonCv, "server_id="+serverID
        	+" and user='"+AppPreferences.getGroupId()+"'", 
        	null);
	}
	
	/**
	 * 查询课件播放时长，没有记录时返回-1
	 */
	public static int getPlayTime(Context context, int serverId) {
		// -1 means no row exists, which keeps a missing record apart from a stored position of 0.
		int value = -1;
		if (context == null) {
			return -1;
		}
		Cursor cursor = context.getContentResolver().query(
				ChooseClassContract.CONTENT_URI, 
				null, 
				"user='"
							+ AppPreferences.getGroupId() + "'"
							+" and server_id=" + serverId, 
				null, 
				null);
		if(cursor!=null&&cursor.moveToFirst()){
			value = cursor.getInt(cursor
                    .getColumnIndex("play_time"));
		}
		if(cursor!=null){
			cursor.close();
		}
		return value;
	}

	/**
	 * 保存课件本地路径
	 */
	public static void updateLocalPath(Context context,int id,String localPath){
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("local_path", localPath);
		context.getContentResolver()
				.update(	
						ChooseClassContract.CONTENT_URI,
						lessonCv,
						"server_id=" + id
								+ " and user='"
								+ AppPreferences.getGroupId() + "'", null);
	}
	
	
	/**
	 * Writes only the downloaded byte count; total_size is left as it is.
	 */
	public static void updateLessonDownloadSize(Context context,int serverID,long finishSize){
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("download_size", Long.valueOf(finishSize));
		context.getContentResolver()
		.update(ChooseClassContract.CONTENT_URI, 
				lessonCv, 
				"server_id="+serverID
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null);
	}
	
	/**
	 * 将下载中和等待中的课件重置为已暂停
	 * @param context
	 */
	public static void updateDownloadingLesson(Context context){
		// Moves every downloading (1) and waiting (3) lesson of the current user to paused (2), so
		// no row stays in an active state once the downloads are no longer running.
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("download_status", Integer.valueOf(2));
		context.getContentResolver()
		.update(ChooseClassContract.CONTENT_URI, 
				lessonCv, 
				"user='"+AppPreferences.getGroupId()+"'"
				+" and (download_status=1 or download_status=3)", 
				null);
	}
	
	/**
	 * 判断试卷是否点击过
	 */
	public static boolean isPaperClicked(Context context,int id){
		// The context must be non-null. Only an isclick value of 1 counts as clicked; no row gives
		// false.
		Cursor cursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
				null, "user='"+AppPreferences.getGroupId()+"' "
				+"and server_id="+id, null, null);
		int isClick = 0;
		if(cursor!=null&&cursor.moveToFirst()){
			isClick = cursor.getInt(cursor.getColumnIndex("isclick"));
		}
		if(cursor!=null){
			cursor.close();
		}
		return isClick==1?true:false;
	}
	
	/**
	 * 保存试题本地路径
	 */
	public static void updatePaperLocalPath(Context context,int id,String localPath){
		// Writes the path into the paper table; getPaperLocalPath reads it back.
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("local_path", localPath);
		context.getContentResolver()
				.update(	
						ChooseTikuTypeContract.CONTENT_URI,
						lessonCv,
						"server_id=" + id
								+ " and user='"
								+ AppPreferences.getGroupId() + "'", null);
	}
	
	/**
	 *  更新试题总大小
	 */
	public static void updatePaperTotalSize(Context context,int serverID,long totalSize){
		// Writes the paper's total size in bytes; the downloaded size is set through
		// updatePaperDownloadSize.
		if(context==null){
			return;
		}
        ContentValues cv2 = new ContentValues();
        cv2.put("total_size", Long.valueOf(totalSize));
      	context.getContentResolver().update(ChooseTikuTypeContract.CONTENT_URI,
      				cv2, "server_id=" + serverID+" and user='"+AppPreferences.getGroupId()+"'", null);
	}
	
	/**
	 * 查询讲义下载进度
	 * @return List<Long> 0：总数 1：已完成数
	 */
	public static List<Long> getHandoutProgress(Context context){
		// Same count as getLessonProgress for handouts; the handout table spells its flag is_down,
		// not isdown. Example: three rows flagged 5, one of them in state 4, give [3, 1].
		List<Long> progress = null;
		if(context==null){
			return progress;
		}
		progress = new ArrayList<Long>();
		String where1 = "is_down=5 and user='"+AppPreferences.getGroupId()+"'";
		
		Cursor cursor = context.getContentResolver().query(HandoutContract.CONTENT_URI, 
				null, where1, null, null);
		if(cursor!=null){
			long totalCount = 0;
			long finishCount = 0;
			while (cursor.moveToNext()) {
				HandoutRecord info = new HandoutRecord();
				info.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
				info.downloadSize = cursor.getInt(cursor.getColumnIndex("download_size"));
				totalCount++;
				if (info.downloadStatus == 4) {
					finishCount++;
				}
			}
			progress.add(totalCount);
			progress.add(finishCount);
		}
		if(cursor!=null){
			cursor.close();
		}
		return progress;
	}
	
	/**
	 * 查询等待下载的试卷
	 * @param context
	 * @return Cursor
	 */
	public static Cursor queryPendingPapers(Context context){
		// Returns a cursor over every column of the waiting papers (status 3); the caller must
		// close it.
		if(context==null){
			return null;
		}
		String where1 = "user='"+AppPreferences.getGroupId()+"' and (download_status=3)";
		
		Cursor cursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
			null, where1, null, null);
		return cursor;
	}
	
	/**
	 * 查询下载中的试卷
	 * @param context
	 * @return Cursor
	 */
	public static Cursor queryDownloadingPapers(Context context){
		// Returns a cursor over every column of the downloading papers (status 1); the caller must
		// close it.
		if(context==null){
			return null;
		}
		String where1 = "user='"+AppPreferences.getGroupId()+"' and (download_status=1)";
		
		Cursor cursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
			null, where1, null, null);
		return cursor;
	}
	
	/**
	 * 查询上一次待下载试卷
	 * @return ChooseTikuTypeRecord
	 */
	public static ChooseTikuTypeRecord queryLastPendingDownloadPaper(Context context){
		// Picks the first waiting paper in the provider's default order and loads it fully through
		// getPaperById; returns null when none is waiting.
		ChooseTikuTypeRecord temp = null;
		if(context==null){
			return temp;
		}
        Cursor cursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
        	null,
        	"user='"+AppPreferences.getGroupId()+"'"
        	+" and download_status=3", 
        	null, 
        	null);
        if(cursor!=null&&cursor.moveToFirst()){
        	int serverID = cursor.getInt(cursor.getColumnIndex("server_id"));
        	temp = getPaperById(context, serverID);
        }
        if(cursor!=null){
        	cursor.close();
        }
        return temp;
	}
	
	/**
	 * 按考试查询已下载课程，按科目分组
	 */
	public static Cursor queryLessonsByExam(Context context,int examId){
		if (context == null) {
			return null;
		}
		// 选择条件中的右括号用于拼接 group by 子句
		String where = "exam_id="+examId+" and isdown=5 and user='"
		                +AppPreferences.getGroupId()+"')group by (subject_id";
		// The text only becomes valid SQL where the selection is placed inside parentheses, giving
		// for exam 7 and group g: WHERE (exam_id=7 and isdown=5 and user='g')group by
		// (subject_id), so the returned cursor holds one row per subject. The caller must close
		// it.
		return context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				null, where, null, null);
	}
	
	/**
	 * 按考试查询已下载试卷，按科目分组
	 */
	public static Cursor queryPapersByExam(Context context,int examId){
		if (context == null) {
			return null;
		}
		// Same grouping trick as queryLessonsByExam, applied to the paper table: one row per
		// subject among the exam's papers flagged isdown=5. The caller must close the cursor.
		String where = "exam_id="+examId+" and isdown=5 and user='"
		                +AppPreferences.getGroupId()+"')group by (subject_id";
		return context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
				null, where, null, null);
	}
	
	/**
	 * 按科目和课程类型查询已下载课程
	 */
	public static Cursor queryLessonsBySubjectAndClass(Context context,int subjectId,int type){
		if(context==null){
			return null;
		}
		
        // Unlike queryLessonsByExam there is no grouping here: every downloaded lesson of the
        // subject and class type is returned, and the caller closes the cursor.
        return context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
        	null, 
        	"subject_id="+subjectId+" and isdown=5 and class_type="+type
        		+" and user='"+AppPreferences.getGroupId()+"'", 
        	null, 
        	null);
	}
	
	/**
	 * 按科目和试卷类型查询已下载试卷
	 */
	public static Cursor queryPapersBySubjectAndType(Context context,int subjectId,int type){
		if(context==null){
			return null;
		}
		
        // Returns every downloaded paper of the subject whose paper_type matches; the caller
        // closes the cursor.
        return context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
        	null, 
        	"subject_id="+subjectId+" and isdown=5 and paper_type="+type
        		+" and user='"+AppPreferences.getGroupId()+"'", 
        	null, 
        	null);
	}
	
	/**
	 * Reads the row at the given position into a record without closing the cursor, which stays
	 * with the caller. A null cursor or a position outside the rows returns a record with default
	 * fields. The cursor must contain every column read here, as the all-column queries above do.
	 */
	public static ChooseTikuTypeRecord paperFromCursor(Cursor cursor, int position){
		ChooseTikuTypeRecord ccdata = new ChooseTikuTypeRecord();
		if(cursor!=null && cursor.moveToPosition(position)){
			ccdata.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
			ccdata.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
			ccdata.paperType = cursor.getInt(cursor.getColumnIndex("paper_type"));
			ccdata.isFree = cursor.getInt(cursor.getColumnIndex("isfree"));
			ccdata.isGongkai = cursor.getInt(cursor.getColumnIndex("isgongkai"));
			ccdata.isKaoshi = cursor.getInt(cursor.getColumnIndex("iskaoshi"));
			ccdata.paperName = cursor.getString(cursor.getColumnIndex("paper_name"));
			ccdata.paperTypeName = cursor.getString(cursor.getColumnIndex("paper_type_name"));
			ccdata.totalScore = cursor.getString(cursor.getColumnIndex("total_score"));
			ccdata.passScore = cursor.getString(cursor.getColumnIndex("pass_score"));
			ccdata.startKaishiTime = cursor.getString(cursor.getColumnIndex("startkaishi_time"));
			ccdata.endKaishiTime = cursor.getString(cursor.getColumnIndex("endkaishi_time"));
			ccdata.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
			ccdata.isDown = cursor.getInt(cursor.getColumnIndex("isdown"));
			ccdata.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
			ccdata.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
			ccdata.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
			ccdata.data0 = cursor.getString(cursor.getColumnIndex("data0"));
		}
		return ccdata;
	}
	
	/**
	 * Lesson counterpart of paperFromCursor: moves to the position, copies the row, and returns a
	 * default record for a null cursor or an unreachable position; the cursor stays open.
	 */
	public static ChooseClassData lessonFromCursor(Cursor cursor, int position){
		ChooseClassData data = new ChooseClassData();
		if(cursor!=null && cursor.moveToPosition(position)){
			data.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
			data.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
			data.classType = cursor.getInt(cursor.getColumnIndex("class_type"));
			data.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
			data.lessonName = cursor.getString(cursor.getColumnIndex("lesson_name"));
			data.subjectName = cursor.getString(cursor.getColumnIndex("subject_name"));
			data.classTypeName = cursor.getString(cursor.getColumnIndex("class_type_name"));
			data.playTime = cursor.getInt(cursor.getColumnIndex("play_time"));
			data.tstopUrl = cursor.getString(cursor.getColumnIndex("tstopurl"));
			data.duration = cursor.getString(cursor.getColumnIndex("shichang"));
			data.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
			data.isDown = cursor.getInt(cursor.getColumnIndex("isdown"));
			data.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
			data.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
			data.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
			data.data0 = cursor.getString(cursor.getColumnIndex("data0"));
			data.data1 = cursor.getString(cursor.getColumnIndex("data1"));
			data.data2 = cursor.getString(cursor.getColumnIndex("data2"));
			data.data3 = cursor.getString(cursor.getColumnIndex("data3"));
		}
		return data;
	}
	
	/**
	 * 根据用户和服务器ID，查询本地是否存在此试卷
	 * @return boolean
	 */
	public static boolean hasPaperById(Context context,int paperID){
		// True when the current user has a paper row with this server id whose _id is above 0.
		boolean has = false;
		if(context==null){
			return false;
		}
        Cursor pCursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
                new String[]{"_id"},
                "user='"
                +AppPreferences.getGroupId()+"' "
        		+"and server_id="+paperID, 
                null, 
                null);
        if(pCursor!=null&&pCursor.moveToFirst()){
        	int primaryId = pCursor.getInt(pCursor.getColumnIndex("_id"));
        	if(primaryId>0){
        		has = true;
        	}
        }
        if(pCursor!=null){
        	pCursor.close();
        }
		return has;
	}
	
	
	/**
	 * 根据用户和服务器ID，查询本地是否存在此题
	 * @return boolean
	 */
	public static boolean hasQuestionById(Context context,int questionID){
		// True when a question row with this server id exists for the current user, whatever paper
		// it belongs to.
		boolean has = false;
		if(context==null){
			return false;
		}
        Cursor pCursor = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
                new String[]{"_id"},
                "user='"
                +AppPreferences.getGroupId()+"' "
        		+"and server_id="+questionID, 
                null, 
                null);
        if(pCursor!=null&&pCursor.moveToFirst()){
        	int primaryId = pCursor.getInt(pCursor.getColumnIndex("_id"));
        	if(primaryId>0){
        		has = true;
        	}
        }
        if(pCursor!=null){
        	pCursor.close();
        }
		return has;
	}
	
	/**
	 * 根据用户和试卷ID，查询本地是否存在此试卷的题
	 * @return boolean
	 */
	public static boolean hasQuestionForPaper(Context context,int paperID){
		// True when at least one question of the current user is linked to this paper through
		// paper_id.
		boolean has = false;
		if(context==null){
			return false;
		}
        Cursor pCursor = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
                new String[]{"_id"},
                "user='"
                +AppPreferences.getGroupId()+"' "
        		+"and paper_id="+paperID, 
                null, 
                null);
        if(pCursor!=null&&pCursor.moveToFirst()){
        	int primaryId = pCursor.getInt(pCursor.getColumnIndex("_id"));
        	if(primaryId>0){
        		has = true;
        	}
        }
        if(pCursor!=null){
        	pCursor.close();
        }
		return has;
	}
	
	/**
	 * 根据用户和父题ID，查询本地是否存在子题
	 * @return boolean
	 */
	public static boolean hasChildQuestion(Context context,int parentID){
		// True when some question row names this id in parent_id, that is, when the question has
		// child questions stored.
		boolean has = false;
		if(context==null){
			return false;
		}
        Cursor pCursor = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
                new String[]{"_id"},
                "user='"
                +AppPreferences.getGroupId()+"' "
        		+"and parent_id="+parentID, 
                null, 
                null);
        if(pCursor!=null&&pCursor.moveToFirst()){
        	int primaryId = pCursor.getInt(pCursor.getColumnIndex("_id"));
        	if(primaryId>0){
        		has = true;
        	}
        }
        if(pCursor!=null){
        	pCursor.close();
        }
		return has;
	}
	
	/**
	 * 根据用户和服务器ID，查询本地是否存在此题
	 * @return boolean
	 */
	public static boolean hasDownloadedQuestion(Context context,int questionID,int paperID,int parentID){
		// Looks up the question by server id and user only; the paper and parent ids given do not
		// narrow the match.
		boolean has = false;
		if(context==null){
			return false;
		}
        Cursor pCursor = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
                new String[]{"_id"},
                "user='"
                +AppPreferences.getGroupId()+"' "
        		+"and server_id="+questionID, 
                null, 
                null);
        if(pCursor!=null&&pCursor.moveToFirst()){
        	int primaryId = pCursor.getInt(pCursor.getColumnIndex("_id"));
        	if(primaryId>0){
        		has = true;
        	}
        }
        if(pCursor!=null){
        	pCursor.close();
        }
		return has;
	}
	
	/**
	 * 根据用户和服务器ID，查询本地是否存在此讲义
	 * @return boolean
	 */
	public static boolean hasHandoutById(Context context,long serverID){
		// Handout server ids are long, unlike the int ids used for lessons and papers.
		boolean has = false;
		if(context==null){
			return false;
		}
        Cursor mCursor = context.getContentResolver().query(HandoutContract.CONTENT_URI, 
                new String[]{"_id"},
                "user='"
                +AppPreferences.getGroupId()+"' "
        		+"and server_id="+serverID, 
                null, 
                null);
        if(mCursor!=null&&mCursor.moveToFirst()){
        	int primaryId = mCursor.getInt(mCursor.getColumnIndex("_id"));
        	if(primaryId>0){
        		has = true;
        	}
        }
        if(mCursor!=null){
        	mCursor.close();
        }
		return has;
	}
	
	/**
	 * 查询已下载试卷的所有考试
	 * @return List<ChooseTikuTypeRecord>
	 */
	public static List<ChooseTikuTypeRecord> getDownloadedExams(Context context){
		if(context==null){
			return null;
		}
		List<ChooseTikuTypeRecord> list = new ArrayList<ChooseTikuTypeRecord>();
        
        // The closing parenthesis in the selection ends the wrapped WHERE clause so a group by
        // exam_id follows, giving one row per exam among the downloaded papers.
        Cursor paperCursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
        	null,
        	"isdown=5 and user='"+AppPreferences.getGroupId()+"'"
        	+") group by (exam_id", 
        	null, 
        	null);
		if(paperCursor!=null){
			while (paperCursor.moveToNext()) {
				ChooseTikuTypeRecord ccdata = new ChooseTikuTypeRecord();
				ccdata.examId = paperCursor.getInt(paperCursor
						.getColumnIndex("exam_id"));
				ccdata.examName = paperCursor.getString(paperCursor
						.getColumnIndex("exam_name"));
				list.add(ccdata);
			}
		}
		if(paperCursor!=null){
			paperCursor.close();
		}
		return list;
	}
	
	/**
	 * 查询科目下已下载的试卷，按试卷类型分组
	 * @return List<ChooseTikuTypeRecord>
	 */
	public static List<ChooseTikuTypeRecord> getDownloadedPapersBySubject(Context context,int subjectID){
		if(context==null){
			return null;
		}
		List<ChooseTikuTypeRecord> list = new ArrayList<ChooseTikuTypeRecord>();
        
        Cursor paperCursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
        	null,
        	"subject_id="+subjectID
        	+" and isdown=5"
        	+" and user='"+AppPreferences.getGroupId()+"'"
        	+") group by (paper_type", 
        	null, 
        	null);
		if(paperCursor!=null){
			while (paperCursor.moveToNext()) {
				ChooseTikuTypeRecord ccdata = new ChooseTikuTypeRecord();
				ccdata.subjectId = paperCursor.getInt(paperCursor
						.getColumnIndex("subject_id"));
				ccdata.subjectName = paperCursor.getString(paperCursor
						.getColumnIndex("subject_name"));
				ccdata.serverId = paperCursor.getInt(paperCursor
						.getColumnIndex("server_id"));
				ccdata.paperName = paperCursor.getString(paperCursor
						.getColumnIndex("paper_name"));
				ccdata.paperTypeName = paperCursor.getString(paperCursor
						.getColumnIndex("paper_type_name"));
				ccdata.paperType = paperCursor.getInt(paperCursor
						.getColumnIndex("paper_type"));
				ccdata.downloadStatus = paperCursor.getInt(paperCursor
						.getColumnIndex("download_status"));
				ccdata.downloadSize = paperCursor.getInt(paperCursor
						.getColumnIndex("download_size"));
				list.add(ccdata);
			}
		}
		if(paperCursor!=null){
			paperCursor.close();
		}
		return list;
	}
	
	/**
	 * 查询已下载试卷的职业资格考试
	 * @return List<ChooseTikuTypeRecord>
	 */
	public static List<ChooseTikuTypeRecord> getProfessionExams(Context context,int examID){
		if(context==null){
			return null;
		}
		List<ChooseTikuTypeRecord> list = new ArrayList<ChooseTikuTypeRecord>();
        
        // Only the fixed exam ids in this selection are listed, once each through the group by;
        // the examID argument is not part of the filter.
        Cursor paperCursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
        	null,
        	"isdown=5"
    		+" and (exam_id=228 or exam_id=1174 or exam_id=1175 or exam_id=1176 or exam_id=1177"
    		+" or exam_id=1343 or exam_id=1344 or exam_id=1345 or exam_id=1346 or exam_id=1347 or exam_id=1810)"
        	+" and user='"+AppPreferences.getGroupId()+"'"
        	+") group by (exam_id", 
        	null, 
        	null);
		if(paperCursor!=null){
			while (paperCursor.moveToNext()) {
				ChooseTikuTypeRecord ccdata = new ChooseTikuTypeRecord();
				ccdata.examId = paperCursor.getInt(paperCursor
						.getColumnIndex("exam_id"));
				ccdata.examName = paperCursor.getString(paperCursor
						.getColumnIndex("exam_name"));
				list.add(ccdata);
			}
		}
		if(paperCursor!=null){
			paperCursor.close();
		}
		return list;
	}
	
	/**
	 * 查询已下载试卷的所有考试
	 * @return List<ChooseTikuTypeRecord>
	 */
	public static List<ChooseTikuTypeRecord> getDownloadedExamGroups(Context context){
		if(context==null){
			return null;
		}
		List<ChooseTikuTypeRecord> list = new ArrayList<ChooseTikuTypeRecord>();
        
        // Lists each exam once across all papers flagged isdown=5; the result matches
        // getDownloadedExams.
        Cursor paperCursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
	        null,
	        "isdown=5 and isdown=5"
	        +" and user='"+AppPreferences.getGroupId()+"'"
	        +") group by (exam_id", 
	        null, 
	        null);
		if(paperCursor!=null){
			while (paperCursor.moveToNext()) {
				ChooseTikuTypeRecord ccdata = new ChooseTikuTypeRecord();
				ccdata.examId = paperCursor.getInt(paperCursor
						.getColumnIndex("exam_id"));
				ccdata.examName = paperCursor.getString(paperCursor
						.getColumnIndex("exam_name"));
				list.add(ccdata);
			}
		}
		if(paperCursor!=null){
			paperCursor.close();
		}
		return list;
	}
	
	/**
	 * 查询试卷下载进度
	 * @return List<Long> 0：已下载大小 1：总数 2：已完成数
	 */
	public static List<Long> getDownloadStatsBySubject(Context context,int subjectId,int type){
		List<Long> progress = null;
		if(context==null){
			return progress;
		}
		progress = new ArrayList<Long>();
		// Counting matches getLessonProgressBySubject over the paper table, and a type of 0 or
		// less drops the paper_type filter. Example: two matching papers, one finished with 300
		// bytes and one paused with 120, give [420, 2, 1].
		String where1 = "subject_id="+subjectId+" and isdown=5 and user='"+AppPreferences.getGroupId()+"'";
		if(type>0){
			where1+=(" and paper_type="+type);
		}
		Cursor cursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
				null, where1, null, null);

		if (cursor != null) {
			// 已下载大小
			long downloadSize = 0;
			// 总数
			long totalCount = 0;
			// 已完成数
			long finishCount = 0;
			while (cursor.moveToNext()) {
				ChooseTikuTypeRecord paper = new ChooseTikuTypeRecord();
				paper.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
				paper.downloadSize = cursor.getInt(cursor.getColumnIndex("download_size"));
				downloadSize+=paper.downloadSize;
				totalCount++;
				if (paper.downloadStatus == 4) {
					finishCount++;
				}
			}
			progress.add(downloadSize);
			progress.add(totalCount);
			progress.add(finishCount);
		}
		if (cursor != null) {
			cursor.close();
		}
		return progress;
	}
	
	/**
	 * Stores the exam as a type 2 row, inserting when no type 2 row with this id exists and
	 * updating otherwise; type 1 rows with the same id do not count in this check.
	 */
	public static void saveExamIfAbsent(Context context, int id, String name){
		BuyCourseData data = new BuyCourseData();
		data.serverId = id;
		data.examId = id;
		data.examName = name;
		data.type = 2;
		if(!hasExamOfType(context, id, 2)){
			data.insert(context);
		}else{
			data.update(context);
		}
	}
	
	public static boolean hasExamOfType(Context context, int id, int type){
		// Like hasExamById, but only a row of the given type counts; a null context or an id of 0
		// or less answers false.
		boolean has = false;
		if(context==null || id<=0){
			return has;
		}
		Cursor buyCursor = context.getContentResolver().query(BuyCourseContract.CONTENT_URI, 
				null, 
				"user=? and ExamId=? and type=?", 
				new String[]{AppPreferences.getGroupId(),
						String.valueOf(id), String.valueOf(type)}, null);
		if(buyCursor!=null){
			has = buyCursor.moveToFirst();
			buyCursor.close();
		}
		return has;
	}
	
	/**
	 * True when the current user has at least one type 1 row whose server_id equals the id; the
	 * rows are counted one by one and any count above zero gives true.
	 */
	public static boolean hasTikuExamById(Context context, int id){
		boolean has = false;
		if(context==null){
			return false;
		}
		Cursor buyCursor = context.getContentResolver().query(BuyCourseContract.CONTENT_URI, 
				null, 
				"server_id="+id+" and type=1 and user=?", 
				new String[]{AppPreferences.getGroupId()}, null);
		int count = 0;
		if(buyCursor!=null){
			while (buyCursor.moveToNext()) {
				count++;
			}
			buyCursor.close();
		}
		return count!=0?true:has;
	}
	
	/**
	 * 更新已下载大小和总大小
	 */
	public static void updateDownloadSizes(Context context,int serverID,long downloadSize,long totalSize){
		// Writes the downloaded and total byte counts of a lesson in one update.
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("download_size", Long.valueOf(downloadSize));
		lessonCv.put("total_size", Long.valueOf(totalSize));
		context.getContentResolver()
       	.update(ChooseClassContract.CONTENT_URI, 
        	lessonCv, "server_id="+serverID
        	+" and user='"+AppPreferences.getGroupId()+"'", 
        	null);
	}
	
	/**
	 * 重置讲义的下载状态
	 */
	public static void resetHandoutDownload(Context context,long serverId,String filePath){
		// The file is deleted before the columns are cleared; afterwards the handout is in state 0
		// with flag 0, so it drops out of every list that filters on is_down=5.
		if(context==null){
			return;
		}
		//删除本地文件
		ListUtils.deleteFile(filePath);
		//重置数据库字段
		ContentValues cv = new ContentValues();
		cv.put("download_status", Integer.valueOf(0));
		cv.put("is_down", Integer.valueOf(0));
		cv.put("local_path", "");
		cv.put("download_size", Integer.valueOf(0));
		cv.put("total_size", Integer.valueOf(0));
		context.getContentResolver()
			.update(HandoutContract.CONTENT_URI, 
				cv, "server_id="+serverId
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null);
	}
	
	/**
	 * Writes the data0 text of the paper rows with this server id.
	 */
	public static void updatePaperData0(Context context,int serverId,String data){
		if(context==null){
			return;
		}
		ContentValues paperCv = new ContentValues();
		paperCv.put("data0", data);
		context.getContentResolver()
			.update(ChooseTikuTypeContract.CONTENT_URI,
				paperCv,
				"user='"
						+ AppPreferences.getGroupId() + "' "
						+ "and server_id="
						+ serverId, null);
	}
	
	/**
	 * Writes the time text of the paper; getDoingExamsWithPapers reads it back.
	 */
	public static void updatePaperTime(Context context,int serverId,String time){
		if(context==null){
			return;
		}
		ContentValues paperCv = new ContentValues();
		paperCv.put("time", time);
		context.getContentResolver()
			.update(ChooseTikuTypeContract.CONTENT_URI,
				paperCv,
				"user='"
						+ AppPreferences.getGroupId() + "' "
						+ "and server_id="
						+ serverId, null);
	}
	
	/**
	 * 重置试题
	 */
	public static void resetPaperDownload(Context context,int serverId,String filePath){
		// Same reset as resetHandoutDownload for a paper: file deleted first, then state and flag
		// set to 0, path emptied and both sizes set to 0.
		if(context==null){
			return;
		}
		//删除本地文件
		ListUtils.deleteFile(filePath);
		//重置数据库字段
		ContentValues cv = new ContentValues();
		cv.put("download_status", Integer.valueOf(0));
		cv.put("isdown", Integer.valueOf(0));
		cv.put("local_path", "");
		cv.put("download_size", Integer.valueOf(0));
		cv.put("total_size", Integer.valueOf(0));
		context.getContentResolver()
			.update(ChooseTikuTypeContract.CONTENT_URI, 
					cv, "server_id="+serverId+" and user='"+AppPreferences.getGroupId()+"'", 
					null);
	}

	
	/**
	 * 重置课件的下载状态
	 */
	public static void resetLessonDownload(Context context,int serverId,String filePath){
		// Lesson version of the reset: the file goes first, then the row returns to state 0 with
		// isdown 0 and both sizes 0, which takes it out of the downloaded lists.
		if(context==null){
			return;
		}
		//删除本地文件
		ListUtils.deleteFile(filePath);
		//重置数据库字段
		ContentValues cv = new ContentValues();
		cv.put("download_status", Integer.valueOf(0));
		cv.put("isdown", Integer.valueOf(0));
		cv.put("local_path", "");
		cv.put("download_size", Integer.valueOf(0));
		cv.put("total_size", Integer.valueOf(0));
		context.getContentResolver()
			.update(ChooseClassContract.CONTENT_URI, 
					cv, "server_id="+serverId+" and user='"+AppPreferences.getGroupId()+"'", 
					null);
	}
	
	/**
	 * Deletes every row of the question and lesson tables for all users, since there is no
	 * selection; the context must be non-null.
	 */
	public static void clearAllRecords(Context context){
		context.getContentResolver().delete(ChooseTikuContract.CONTENT_URI, null, null);
		context.getContentResolver().delete(ChooseClassContract.CONTENT_URI, null, null);
	}
	
	/**
	 * Deletes all of the current user's exam rows of every type.
	 */
	public static void deleteExams(Context context){
		if (context==null) {
			return;
		}
		context.getContentResolver().delete(BuyCourseContract.CONTENT_URI, 
        		"user=?", 
        		new String[]{AppPreferences.getGroupId()});
	}
	
	/**
	 * Deletes the current user's exam rows with this server id, whatever their type.
	 */
	public static void deleteExamByServerId(Context context,int serverId){
		if (context==null) {
			return;
		}
		context.getContentResolver().delete(BuyCourseContract.CONTENT_URI, 
        		"user=? and server_id=?", 
        		new String[]{AppPreferences.getGroupId(),
        		String.valueOf(serverId)});
	}
	
	/**
	 * Deletes only the current user's exam rows of one type; saveLoginData calls it for types 1
	 * and 2 before refilling them.
	 */
	public static void deleteExamsByType(Context context,int type){
		if (context==null) {
			return;
		}
		context.getContentResolver().delete(BuyCourseContract.CONTENT_URI, 
        		"user=? and type=?", 
        		new String[]{AppPreferences.getGroupId(),
        		String.valueOf(type)});
	}
	
	/**
	 * 将旧的职业资格考试替换为新的考试
	 */
	public static void migrateProfessionExams(Context context){
		// Only the first old id found, checked in this order, is replaced on each call: its row is
		// deleted by server id, removing it whatever its type, and the new id is stored as type 2
		// with a fixed name. A user who holds several old ids needs one call per id. A null
		// context finds nothing and changes nothing.
		if (hasExamOfType(context, 228, 2)) {
			deleteExamByServerId(context, 228);
			saveExamIfAbsent(context, 1960, "\u6267\u4e1a\u836f\u5e08");
		} else if (hasExamOfType(context, 1174, 2)) {
			deleteExamByServerId(context, 1174);
			saveExamIfAbsent(context, 1961, "\u4e34\u5e8a\u6267\u4e1a\u533b\u5e08");
		} else if (hasExamOfType(context, 1175, 2)) {
			deleteExamByServerId(context, 1175);
			saveExamIfAbsent(context, 1962, "\u4e2d\u533b\u6267\u4e1a\u533b\u5e08");
		} else if (hasExamOfType(context, 1176, 2)) {
			deleteExamByServerId(context, 1176);
			saveExamIfAbsent(context, 1963, "\u4e2d\u897f\u533b\u7ed3\u5408\u6267\u4e1a\u533b\u5e08");
		} else if (hasExamOfType(context, 1177, 2)) {
			deleteExamByServerId(context, 1177);
			saveExamIfAbsent(context, 1964, "\u53e3\u8154\u6267\u4e1a\u533b\u5e08");
		} else if (hasExamOfType(context, 1343, 2)) {
			deleteExamByServerId(context, 1343);
			saveExamIfAbsent(context, 1965, "\u4e34\u5e8a\u6267\u4e1a\u52a9\u7406\u533b\u5e08");
		} else if (hasExamOfType(context, 1344, 2)) {
			deleteExamByServerId(context, 1344);
			saveExamIfAbsent(context, 1966, "\u4e2d\u533b\u6267\u4e1a\u52a9\u7406\u533b\u5e08");
		} else if (hasExamOfType(context, 1345, 2)) {
			deleteExamByServerId(context, 1345);
			saveExamIfAbsent(context, 1967, "\u4e2d\u897f\u533b\u7ed3\u5408\u6267\u4e1a\u52a9\u7406\u533b\u5e08");
		} else if (hasExamOfType(context, 1346, 2)) {
			deleteExamByServerId(context, 1346);
			saveExamIfAbsent(context, 1968, "\u53e3\u8154\u6267\u4e1a\u52a9\u7406\u533b\u5e08");
		} else if (hasExamOfType(context, 1347, 2)) {
			deleteExamByServerId(context, 1347);
			saveExamIfAbsent(context, 2162, "\u62a4\u58eb\u6267\u4e1a\u8d44\u683c");
		} else if (hasExamOfType(context, 1810, 2)) {
			deleteExamByServerId(context, 1810);
			saveExamIfAbsent(context, 2163, "\u4e61\u6751\u5168\u79d1");
		}
	}

	/**
	 * 统计答题情况
	 * @param context
	 * @param paperID
	 * @return List<Integer>0: 已做数 1：总数
	 */
	public static List<Integer> getAnsweredCounts(Context context,int paperID){
		// Returns [answered, total] for the paper, or null when the context is null.
		if (context==null) {
			return null;
		}
		List<Integer> progress = new ArrayList<Integer>();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"paper_id="+paperID
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null, 
				null);
		int total = 0;
		int answered = 0;
		if(c!=null){
			while (c.moveToNext()) {
				int sbjType = c.getInt(c.getColumnIndex("subject_type"));
				String answer = c.getString(c.getColumnIndex("user_answer"));
				int isXiaoti = c.getInt(c.getColumnIndex("isxiaoti"));
				// A row with isxiaoti 1 is not counted itself; each row whose parent_id equals its
				// server_id is counted instead, each with its own type and answer.
				if(isXiaoti==1){
					//复合题，检查子题目个数
					int svrID = c.getInt(c.getColumnIndex("server_id"));
					Cursor c2 = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
							null, 
							"parent_id="+svrID
							+" and user='"+AppPreferences.getGroupId()+"'", 
							null, 
							null);
					if(c2!=null){
						while (c2.moveToNext()) {
							total++;
							int sbjType2 = c2.getInt(c2.getColumnIndex("subject_type"));
							String answer2 = c2.getString(c2.getColumnIndex("user_answer"));
							// Objective types (4 and below) count as answered when the answer is
							// not "-1", and subjective types when the answer is not empty, so
							// stored objective answers must be non-null. Example: child answers
							// "-1", "0" and "1,2" give total 3 and answered 2.
							if(sbjType2<=4 && !answer2.equals("-1") || 
									sbjType2>4 && !TextUtils.isEmpty(answer2)){
								answered++;
							}
						}
						c2.close();
					}
				}else{
					total++;
					// The same answered rule applied to a plain question; each such row adds
					// exactly one to the total.
					if(sbjType<=4 && !answer.equals("-1") || 
							sbjType>4 && !TextUtils.isEmpty(answer)){
						answered++;
					}
				}
			}
		}
		if(c!=null){
			c.close();
		}
		progress.add(answered);
		progress.add(total);
		return progress;
	}
	
	/**
	 * 根据图片URL获取标记后32位字段
	 * @param url 图片链接
	 * @return
	 */
	public static String extractSegmentAfterMarker(String url) {  
        // Returns the 32 characters right after the first occurrence of the marker, or null when
        // the url is empty or has no marker. The url must hold at least 32 characters after the
        // marker, or substring throws StringIndexOutOfBoundsException.
        String result = null;  
        if(TextUtils.isEmpty(url)){
        	return result;
        }
        String marker = "67AE89F2DA8AA679_";
        if(url.contains(marker)){
        	int start = url.indexOf(marker);
    		int end = start+marker.length();
    		result = url.substring(end, end+32);
        }
        return result;  
    } 
	
	/**
	 * Returns one single-entry map per exam that has papers marked isdoing=1, in group-by order.
	 * Each key is a String array of the exam id and name, and arrays compare by identity, so
	 * callers must walk the entry set rather than look a key up. A null context returns null.
	 */
	public static List<Map<String[],List<ChooseTikuTypeRecord>>> getDoingExamsWithPapers(Context context){
		if(context==null){
			return null;
		}
		List<Map<String[],List<ChooseTikuTypeRecord>>> list = new ArrayList<>();
        
        Cursor mCursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
	        null,
	        "isdoing=1"
	        +" and user='"+AppPreferences.getGroupId()+"'"
	        +") group by (exam_id", 
	        null, 
	        null);
		if(mCursor!=null){
			while(mCursor.moveToNext()){
				Map<String[],List<ChooseTikuTypeRecord>> map = new HashMap<String[],List<ChooseTikuTypeRecord>>();
				int eid = mCursor.getInt(mCursor.getColumnIndex("exam_id"));
				String name = mCursor.getString(mCursor.getColumnIndex("exam_name"));
				// A second query per exam collects all its in-progress papers, so the outer query
				// only picks the exams and this one fills the list for each.
				Cursor cursor2 = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
				        null,
				        "isdoing=1"
						+" and user='"
				                  +AppPreferences.getGroupId()+"'"
						+" and exam_id="+eid, 
				        null, 
				        null);
				if(cursor2!=null){
					List<ChooseTikuTypeRecord> temp = new ArrayList<>();
					while (cursor2.moveToNext()) {
						ChooseTikuTypeRecord ccdata = new ChooseTikuTypeRecord();
						ccdata.serverId = cursor2.getInt(cursor2
								.getColumnIndex("server_id"));
						ccdata.paperName = cursor2.getString(cursor2
								.getColumnIndex("paper_name"));
						ccdata.examName = cursor2.getString(cursor2
								.getColumnIndex("exam_name"));
						ccdata.paperTypeName = cursor2.getString(cursor2
								.getColumnIndex("paper_type_name"));
						ccdata.serverId = cursor2
								.getInt(cursor2.getColumnIndex("server_id"));
						ccdata.time = cursor2.getString(cursor2
								.getColumnIndex("time"));
						ccdata.isDoing = cursor2.getInt(cursor2
								.getColumnIndex("isdoing"));
						temp.add(ccdata);
					}
					map.put(new String[]{String.valueOf(eid), name}, temp);
				}
				if(cursor2!=null){
					cursor2.close();
				}
				list.add(map);
			}
		}
		if(mCursor!=null){
			mCursor.close();
		}
		
		return list;
	}
	
	public static Map<Integer,String> getExamNameMap(Context context, int type){
		// Maps ExamId to ExamName for the current user's rows of one type; if an id repeats, the
		// later row's name replaces the earlier one. A null context gives an empty map.
		Map<Integer,String> map = new HashMap<Integer, String>();
		if(context==null){
			return map;
		}
		Cursor buyCursor = context.getContentResolver().query(BuyCourseContract.CONTENT_URI, 
				null, 
				"user=? and type=?", 
				new String[]{AppPreferences.getGroupId(),String.valueOf(type)}, null);
		if(buyCursor!=null){
			while (buyCursor.moveToNext()) {
				int id = buyCursor.getInt(buyCursor.getColumnIndex("ExamId"));
				String name = buyCursor.getString(buyCursor.getColumnIndex("ExamName"));
				map.put(id, name);
			}
			buyCursor.close();
		}
		return map;
	}
	
	/**
	 * Returns one record per class_type among the subject's downloaded lessons, taken from the
	 * first row of each type; a null context returns null.
	 */
	public static List<ChooseClassData> getDistinctClassesBySubject(Context context,int subjectId){
		if(context==null){
			return null;
		}
		List<ChooseClassData> list = new ArrayList<ChooseClassData>();
		List<Integer> classTypes = new ArrayList<Integer>();
		Cursor mCursor = context.getContentResolver().query(ChooseClassContract.CONTENT_URI, 
				null, 
			    "subject_id="+subjectId+" and isdown=5"
			    +" and user='"
		                +AppPreferences.getGroupId()+"'", 
				null, null);

		if(mCursor!=null){
			while (mCursor.moveToNext()) {
				ChooseClassData ccdata = new ChooseClassData();
				ccdata.subjectId = mCursor.getInt(mCursor
						.getColumnIndex("subject_id"));
				ccdata.subjectName = mCursor.getString(mCursor
						.getColumnIndex("subject_name"));
				ccdata.classType = mCursor.getInt(mCursor
						.getColumnIndex("class_type"));
				ccdata.classTypeName = mCursor.getString(mCursor
						.getColumnIndex("class_type_name"));
				ccdata.downloadStatus = mCursor.getInt(mCursor
						.getColumnIndex("download_status"));
				ccdata.downloadSize = mCursor.getInt(mCursor
						.getColumnIndex("download_size"));
				ccdata.classId = mCursor.getInt(mCursor
						.getColumnIndex("class_id"));
				
				if(!classTypes.contains(ccdata.classType)){
					classTypes.add(ccdata.classType);
					list.add(ccdata);
				}
			}
		}
		if(mCursor!=null){
			mCursor.close();
		}
		return list;
	}
	
	/**
	 * Sets the isdoing flag of the paper; getDoingExamsWithPapers lists only papers with the value
	 * 1, and deletePaperQuestions sets it back to 0.
	 */
	public static void updatePaperDoing(Context context,int isDoing,int paperID){
		if (context==null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("isdoing", Integer.valueOf(isDoing));
		context.getContentResolver().update(ChooseTikuTypeContract.CONTENT_URI, 
				cv, "server_id="+paperID
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null);
	}
	
	/**
	 * Writes the paper's isdown flag; 5 puts the paper into the downloaded paper lists and counts.
	 */
	public static void updatePaperIsDown(Context context,int serverId,int isDown){
		if (context==null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("isdown", Integer.valueOf(isDown));
		context.getContentResolver().update(ChooseTikuTypeContract.CONTENT_URI, 
				cv, "server_id="+serverId
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null);
	}
	
	/**
	 * Writes only the paper's downloaded byte count, leaving total_size as it is.
	 */
	public static void updatePaperDownloadSize(Context context,int serverId,long downloadSize){
		if (context==null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("download_size", Long.valueOf(downloadSize));
		context.getContentResolver().update(ChooseTikuTypeContract.CONTENT_URI, 
				cv, "server_id="+serverId
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null);
	}
	
	/**
	 * Writes the same download_size column of the paper as updatePaperDownloadSize.
	 */
	public static void setPaperDownloadSize(Context context,int serverId,long downloadSize){
		if (context==null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("download_size", Long.valueOf(downloadSize));
		context.getContentResolver().update(ChooseTikuTypeContract.CONTENT_URI, 
				cv, "server_id="+serverId
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null);
	}
	
	/**
	 * Writes the paper's click flag; isPaperClicked treats only 1 as clicked.
	 */
	public static void updatePaperClickState(Context context,int value,int serverId){
		if (context==null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("isclick", Integer.valueOf(value));
		context.getContentResolver().update(ChooseTikuTypeContract.CONTENT_URI, 
				cv, "server_id="+serverId
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null);
	}
	
	/** updatePaperDownloadStatus under the name the paper download service calls. */
	public static void updatePaperStatus(Context context,int serverId,int status){
		updatePaperDownloadStatus(context, serverId, status);
	}

	/**
	 * Writes a paper state code from the same set as lessons: 1 downloading, 2 paused, 3 waiting,
	 * 4 finished.
	 */
	public static void updatePaperDownloadStatus(Context context,int serverId,int status){
		if (context==null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("download_status", Integer.valueOf(status));
		context.getContentResolver().update(ChooseTikuTypeContract.CONTENT_URI, 
				cv, "server_id="+serverId
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null);
	}
	
	/**
	 * 计算试卷得分
	 * @return double
	 */
	public static double sumUserScores(Context context,int paperID){
		// Sums the scores over every question row of the paper, child rows included. Correct
		// objective answers add their score column, which must parse as a number or Double.valueOf
		// throws NumberFormatException; subjective rows add user_score, and text that does not
		// parse is skipped. Example: objective scores 2 and 2 with one correct, plus a user_score
		// of 3.5, give 5.5.
		double result = 0;
		if (context==null) {
			return 0.0;
		}
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"
		             +AppPreferences.getGroupId()+"' "
				+"and paper_id="+paperID, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				int sbjType = c.getInt(c.getColumnIndex("subject_type"));
				if(sbjType<=4){
					if(isCursorAnswerCorrect(c)){
						//客观题
						double sco = Double.valueOf(c.getString(c.getColumnIndex("score")));
						result+=sco;
					}
				}else{
					//主观题，查询用户评分
					String userScore = c.getString(c.getColumnIndex("user_score"));
					if(!TextUtils.isEmpty(userScore)){
						try {
							double sco = Double.valueOf(userScore);
							result+=sco;
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return result;
	}
	
	/**
	 * 统计答对的题数，复合题按子题计算
	 */
	public static double countCorrect(Context context,int paperID){
		// Counts correct answers as a double: a top-level question with children adds one for each
		// correct child and is not judged itself, while a question without children adds one if it
		// is correct. Example: a parent with three children, two correct, plus one correct single
		// question give 3.0.
		double result = 0;
		if (context==null) {
			return 0.0;
		}
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"isxiaoti=0 and paper_id="+paperID+" and user='"+AppPreferences.getGroupId()+"'", 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				int svrID = c.getInt(c.getColumnIndex("server_id"));
				Cursor c2 = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
						null, 
						"parent_id="+svrID+" and isxiaoti=1 and paper_id="+paperID
						+" and user='"+AppPreferences.getGroupId()+"'", 
						null, 
						null);
				// getCount is checked before reading, because a parent whose child query comes
				// back empty must fall through and be judged as a plain question.
				if(c2!=null && c2.getCount()>0){
					while (c2.moveToNext()) {
						if(isCursorAnswerCorrect(c2)){
							result+=1.0;
						}
					}
					c2.close();
					continue;
				}
				if(c2!=null){
					c2.close();
				}
				if(isCursorAnswerCorrect(c)){
					result+=1.0;
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return result;
	}
	
	/**
	 * 计算试卷总分
	 */
	public static double sumTotalScore(Context context,int paperID){
		// Sums the score column of the top-level rows only (isxiaoti=0), so child scores are not
		// added on top of their parent's; empty scores are skipped, while text that does not parse
		// throws NumberFormatException.
		double result = 0;
		if (context==null) {
			return 0.0;
		}
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and paper_id="+paperID+" and isxiaoti=0", 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				String score = c.getString(c.getColumnIndex("score"));
				if(!TextUtils.isEmpty(score)){
					result+=Double.valueOf(score);
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return result;
	}
	
	/**
	 * Collects the server ids of every correct row of the paper, children and parents alike; the
	 * order follows the cursor.
	 */
	public static ArrayList<Integer> getCorrectQuestionIds(Context context,int paperID){
		ArrayList<Integer> list = new ArrayList<Integer>();
		if (context==null) {
			return list;
		}
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and paper_id="+paperID, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				if(isCursorAnswerCorrect(c)){
					list.add(Integer.valueOf(c.getInt(c.getColumnIndex("server_id"))));
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return list;
	}
	
	/**
	 * The complement of getCorrectQuestionIds: every row judged not correct, which also takes in
	 * unanswered rows and rows with a null answer.
	 */
	public static ArrayList<Integer> getWrongQuestionIds(Context context,int paperID){
		ArrayList<Integer> list = new ArrayList<Integer>();
		if (context==null) {
			return list;
		}
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and paper_id="+paperID, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				if(!isCursorAnswerCorrect(c)){
					list.add(Integer.valueOf(c.getInt(c.getColumnIndex("server_id"))));
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return list;
	}
	
	/**
	 * 按题型统计答对数和总数
	 * @return List<Integer> 0：答对数 1：总数
	 */
	public static List<Integer> getCorrectCountsByType(Context context,int paperID,int subjectType){
		// Returns [correct, total] for one question type among top-level rows; parents with
		// children count their children instead of themselves. A null context gives null, and a
		// null cursor gives an empty list.
		if (context==null) {
			return null;
		}
		List<Integer> list = new ArrayList<Integer>();
		int correct = 0;
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"subject_type="+subjectType+" and isxiaoti=0 and paper_id="+paperID
				+" and user='"+AppPreferences.getGroupId()+"'", 
				null, 
				null);
		if(c!=null){
			int total = 0;
			while (c.moveToNext()) {
				int svrID = c.getInt(c.getColumnIndex("server_id"));
				Cursor c2 = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
						null, 
						"parent_id="+svrID+" and isxiaoti=1 and paper_id="+paperID
						+" and user='"+AppPreferences.getGroupId()+"'", 
						null, 
						null);
				if(c2!=null && c2.getCount()>0){
					while (c2.moveToNext()) {
						total++;
						if(isCursorAnswerCorrect(c2)){
							correct++;
						}
					}
					c2.close();
					continue;
				}
				if(c2!=null){
					c2.close();
				}
				total++;
				if(isCursorAnswerCorrect(c)){
					correct++;
				}
			}
			list.add(correct);
			list.add(total);
		}
		if(c!=null){
			c.close();
		}
		return list;
	}
	
	/**
	 * 按题型名称统计答对数和总数
	 * @return List<Integer> 0：答对数 1：总数
	 */
	public static List<Integer> getCorrectCountsBySubjectName(Context context,int paperID,String subjectName){
		if (context==null) {
			return null;
		}
		List<Integer> list = new ArrayList<Integer>();
		// The projection limits the columns to the ones isCursorAnswerCorrect and the child lookup
		// read; the subject name goes through a selection argument while the ids are joined into
		// the text.
		String[] projection = {"_id", "server_id", "subject_type", "user_answer", "timu_answer", "user_score"};
		int correct = 0;
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				projection, 
				"subject_name=? and isxiaoti=0 and paper_id="+paperID
				+" and user='"+AppPreferences.getGroupId()+"'", 
				new String[]{subjectName}, 
				null);
		if(c!=null){
			int total = 0;
			while (c.moveToNext()) {
				int svrID = c.getInt(c.getColumnIndex("server_id"));
				Cursor c2 = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
						new String[]{"_id", "server_id", "subject_type", "user_answer", "timu_answer", "user_score"}, 
						"parent_id="+svrID+" and isxiaoti=1 and paper_id="+paperID
						+" and user='"+AppPreferences.getGroupId()+"'", 
						null, 
						null);
				// Same counting rule as getCorrectCountsByType: children when present, otherwise
				// the question itself. Example: a parent with two children, one right, and a
				// single wrong question give [1, 3].
				if(c2!=null && c2.getCount()>0){
					while (c2.moveToNext()) {
						total++;
						if(isCursorAnswerCorrect(c2)){
							correct++;
						}
					}
				}else{
					total++;
					if(isCursorAnswerCorrect(c)){
						correct++;
					}
				}
				if(c2!=null){
					c2.close();
				}
			}
			list.add(correct);
			list.add(total);
		}
		if(c!=null){
			c.close();
		}
		return list;
	}
	
	/**
	 * Loads a summary record for every question row of the paper, children included; a null
	 * context returns null.
	 */
	public static List<ChooseTikuRecord> getQuestionsByPaper(Context context,int paperID){
		if (context==null) {
			return null;
		}
		List<ChooseTikuRecord> list = new ArrayList<ChooseTikuRecord>();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and paper_id="+paperID, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				ChooseTikuRecord info = new ChooseTikuRecord();
				info.serverId = c.getInt(c.getColumnIndex("server_id"));
				info.userAnswer = c.getString(c.getColumnIndex("user_answer"));
				info.subjectType = c.getInt(c.getColumnIndex("subject_type"));
				info.subjectName = c.getString(c.getColumnIndex("subject_name"));
				info.score = c.getString(c.getColumnIndex("score"));
				info.subjectType = c.getInt(c.getColumnIndex("subject_type"));
				info.currentIndex = c.getInt(c.getColumnIndex("current_index"));
				info.currentTimu = c.getInt(c.getColumnIndex("current_timu"));
				info.isXiaoti = c.getInt(c.getColumnIndex("isxiaoti"));
				info.parentId = c.getInt(c.getColumnIndex("parent_id"));
				list.add(info);
			}
		}
		if(c!=null){
			c.close();
		}
		return list;
	}
	
	public static List<ChooseTikuRecord> getQuestionsGroupedBySubjectType(Context context,int paperID){
		if (context==null) {
			return null;
		}
		List<ChooseTikuRecord> list = new ArrayList<ChooseTikuRecord>();
		// Groups top-level questions by subject_type_name through the closing-parenthesis
		// selection, so each type name yields one representative row.
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"isxiaoti=0 "
				+"and user='"+AppPreferences.getGroupId()
				+"' and paper_id="+paperID
				+") group by (subject_type_name", 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				ChooseTikuRecord info = new ChooseTikuRecord();
				info.serverId = c.getInt(c.getColumnIndex("server_id"));
				info.userAnswer = c.getString(c.getColumnIndex("user_answer"));
				info.subjectType = c.getInt(c.getColumnIndex("subject_type"));
				info.subjectName = c.getString(c.getColumnIndex("subject_name"));
				info.score = c.getString(c.getColumnIndex("score"));
				info.subjectType = c.getInt(c.getColumnIndex("subject_type"));
				info.currentIndex = c.getInt(c.getColumnIndex("current_index"));
				info.currentTimu = c.getInt(c.getColumnIndex("current_timu"));
				info.isXiaoti = c.getInt(c.getColumnIndex("isxiaoti"));
				info.parentId = c.getInt(c.getColumnIndex("parent_id"));
				list.add(info);
			}
		}
		if(c!=null){
			c.close();
		}
		return list;
	}
	
	/**
	 * Builds a map from question type to the paper's rows of that type, with keys in the order the
	 * types first appear thanks to LinkedHashMap. Type 0 is skipped, and a type whose rows are all
	 * filtered out is left out of the map. A null context returns null.
	 */
	public static Map<Integer, ArrayList<ChooseTikuRecord>> getQuestionsByType(Context context,int paperID,boolean onlyWrong){
		if (context==null) {
			return null;
		}
		List<Integer> types = new ArrayList<Integer>();
		Map<Integer, ArrayList<ChooseTikuRecord>> map = new LinkedHashMap<>();
		String where = "user='"+AppPreferences.getGroupId()+"' and (paper_id="+paperID+")";
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, where, null, null);
		if(c!=null){
			while (c.moveToNext()) {
				int type = c.getInt(c.getColumnIndex("subject_type"));
				if(!types.contains(type) && type!=0){
					types.add(Integer.valueOf(type));
				}
			}
			for(int i=0;i<types.size();i++){
				int type = types.get(i);
				Cursor c2 = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
						null, 
						"user='"+AppPreferences.getGroupId()+"' and subject_type="+type
						+" and paper_id="+paperID, 
						null, 
						null);
				if(c2!=null){
					ArrayList<ChooseTikuRecord> temp = new ArrayList<ChooseTikuRecord>();
					while (c2.moveToNext()) {
						ChooseTikuRecord info = new ChooseTikuRecord();
						// Column positions are taken from the outer cursor; both queries use a
						// null projection on the same table, so the positions line up.
						info.serverId = c2.getInt(c.getColumnIndex("server_id"));
						info.paperId = c2.getInt(c.getColumnIndex("paper_id"));
						info.subjectType = c2.getInt(c.getColumnIndex("subject_type"));
						info.userAnswer = c2.getString(c.getColumnIndex("user_answer"));
						info.paperTypeName = c2.getString(c.getColumnIndex("paper_type_name"));
						info.currentTimu = c2.getInt(c.getColumnIndex("current_timu"));
						info.timuAnswer = c2.getString(c.getColumnIndex("timu_answer"));
						info.timuExplain = c2.getString(c.getColumnIndex("timu_explain"));
						info.score = c2.getString(c.getColumnIndex("score"));
						info.userScore = c2.getString(c.getColumnIndex("user_score"));
						info.currentIndex = c2.getInt(c.getColumnIndex("current_index"));
						info.isXiaoti = c2.getInt(c.getColumnIndex("isxiaoti"));
						// With onlyWrong set, only rows judged incorrect are kept, unanswered ones
						// included; otherwise every row of the type is kept.
						if(onlyWrong){
							//只保留答错的题
							if(!isCursorAnswerCorrect(c2)){
								temp.add(info);
							}
							continue;
						}
						temp.add(info);
					}
					if(temp.size()>0){
						map.put(type, temp);
					}
					c2.close();
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return map;
	}
	
	/**
	 * Builds the "id:score;" text for a question. Each stored pair is kept unless its id is
	 * svrID, and the new pair is then appended when newScore is
	 * not empty. Example: stored "5:2;", svrID 7, newScore "4" give "5:2;7:4;"; a stored "7:1;" is
	 * dropped and gives "7:4;".
	 */
	public static String buildScoreString(Context context,int questionID,int svrID,String newScore){
		if (context==null) {
			return null;
		}
		ChooseTikuRecord info = new ChooseTikuRecord();
		StringBuilder sb = new StringBuilder();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"
				+AppPreferences.getGroupId()+"'"
				+" and server_id="+questionID, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				info.serverId = c.getInt(c.getColumnIndex("server_id"));
				info.userScore = c.getString(c.getColumnIndex("user_score"));
				if(!TextUtils.isEmpty(info.userScore)){
					for(String pair : info.userScore.split(";")){
						if(!TextUtils.isEmpty(pair) && !pair.startsWith(svrID + ":")){
							sb.append(pair).append(";");
						}
					}
				}
				if(!TextUtils.isEmpty(newScore)){
					sb.append(svrID).append(":").append(newScore).append(";");
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return sb.toString();
	}
	
	/**
	 * Returns data0 of the last matching row, or "" when no row matches or the context is null.
	 */
	public static String getQuestionData0(Context context,int serverId){
		String data0 = "";
		if (context==null) {
			return "";
		}
		ChooseTikuRecord info = new ChooseTikuRecord();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and server_id="+serverId, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				data0 = c.getString(c.getColumnIndex("data0"));
				info.data0 = data0;
			}
		}
		if(c!=null){
			c.close();
		}
		return data0;
	}
	
	/**
	 * Like getQuestionData0, but the row must also carry this parent id, which finds a child
	 * question's data0 by both ids.
	 */
	public static String getChildQuestionData0(Context context,int serverId,int parentId){
		String data0 = "";
		if (context==null) {
			return "";
		}
		ChooseTikuRecord info = new ChooseTikuRecord();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and parent_id="+parentId+" and server_id="+serverId, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				data0 = c.getString(c.getColumnIndex("data0"));
				info.data0 = data0;
			}
		}
		if(c!=null){
			c.close();
		}
		return data0;
	}
	
	/** getQuestionById under the name the question screens call. */
	public static ChooseTikuRecord getQuestionByServerId(Context context,int serverId){
		return getQuestionById(context, serverId);
	}

	/**
	 * Copies the last matching row into the record, or returns a default record when there is
	 * none. paperId is filled from the paper_id column.
	 */
	public static ChooseTikuRecord getQuestionById(Context context,int serverId){
		if (context==null) {
			return null;
		}
		ChooseTikuRecord info = new ChooseTikuRecord();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and server_id="+serverId, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				info.serverId = c.getInt(c.getColumnIndex("server_id"));
				info.paperId = c.getInt(c.getColumnIndex("paper_id"));
				info.userAnswer = c.getString(c.getColumnIndex("user_answer"));
				info.timuAnswer = c.getString(c.getColumnIndex("timu_answer"));
				info.userScore = c.getString(c.getColumnIndex("user_score"));
				info.score = c.getString(c.getColumnIndex("score"));
				info.subjectType = c.getInt(c.getColumnIndex("subject_type"));
				info.currentIndex = c.getInt(c.getColumnIndex("current_index"));
				info.currentTimu = c.getInt(c.getColumnIndex("current_timu"));
				info.isXiaoti = c.getInt(c.getColumnIndex("isxiaoti"));
				info.parentId = c.getInt(c.getColumnIndex("parent_id"));
				info.shoucangId = c.getInt(c.getColumnIndex("shoucang_id"));
				info.data0 = c.getString(c.getColumnIndex("data0"));
			}
		}
		if(c!=null){
			c.close();
		}
		return info;
	}
	
	/**
	 * 统计试卷中已作答的题数
	 */
	public static int countAnswered(Context context,int paperID){
		// Counts the paper's rows whose answer is neither "-1" nor empty, children included;
		// equals is called first, so every answer must be non-null.
		int count = 0;
		if (context==null) {
			return 0;
		}
		ChooseTikuRecord info = new ChooseTikuRecord();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and paper_id="+paperID, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				info.serverId = c.getInt(c.getColumnIndex("server_id"));
				info.userAnswer = c.getString(c.getColumnIndex("user_answer"));
				if(!info.userAnswer.equals("-1") && !TextUtils.isEmpty(info.userAnswer)){
					count++;
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return count;
	}
	
	/**
	 * Returns the current_index saved on the question row, or 0 when there is no row or the
	 * context is null.
	 */
	public static int getCurrentIndex(Context context,int serverId){
		int index = 0;
		if (context==null) {
			return 0;
		}
		ChooseTikuRecord info = new ChooseTikuRecord();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and server_id="+serverId, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				index = c.getInt(c.getColumnIndex("current_index"));
				info.currentIndex = index;
			}
		}
		if(c!=null){
			c.close();
		}
		return index;
	}
	
	/**
	 * Returns "" when the paper has no row, null for a null context, and otherwise the stored
	 * path, which may itself be null.
	 */
	public static String getPaperLocalPath(Context context,int id){
		if(context==null){
			return null;
		}
        Cursor mCursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
        	null,
        	"user='"+AppPreferences.getGroupId()+"'"
        	+" and server_id="+id, 
        	null, 
        	null);
        String localPath = "";
        if(mCursor!=null&&mCursor.moveToFirst()){
        	localPath = mCursor.getString(mCursor.getColumnIndex("local_path"));
        }
        if(mCursor!=null){
        	mCursor.close();
        }
        return localPath;
	}
	
	/**
	 * A question counts as correct when the answers match as text and are not empty. Otherwise
	 * objective types (4 and below) map each comma-separated index to a letter and compare with
	 * the key, while subjective types need a non-empty answer and a user score that is neither
	 * empty nor "0". Example: "0,2" becomes "AC" and matches a key of "AC"; an index outside 0 to
	 * 9 maps to null and becomes the text "null".
	 */
	public static boolean isAnswerCorrect(int type, String ans1, String ans2, String userScore){
		boolean isRight = false;
		if(ans1==null || ans2==null){
			return false;
		}
		if(ans1.equals(ans2) && !TextUtils.isEmpty(ans2)){
			//答案相等 且不是空
			return true;
		}else{
			if(type<=4){
				Map<String,String> ansMap = new LinkedHashMap<>();
				ansMap.put("0", "A");
				ansMap.put("1", "B");
				ansMap.put("2", "C");
				ansMap.put("3", "D");
				ansMap.put("4", "E");
				ansMap.put("5", "F");
				ansMap.put("6", "G");
				ansMap.put("7", "H");
				ansMap.put("8", "I");
				ansMap.put("9", "J");
				
				List<String> myAns = new ArrayList<String>();
				List<String> myAnsList = Arrays.asList(ans1.split(","));
				for(int i=0;i<myAnsList.size();i++){
					myAns.add(ansMap.get(myAnsList.get(i)));
				}
				
				String ans = joinWithSeparator(myAns, "");
				ans = ans==null?"":ans;
				if(ans2.equals(ans)){
					isRight = true;
				}
			}else{
				if(!TextUtils.isEmpty(userScore) && !TextUtils.isEmpty(ans1) && !userScore.equals("0")){
					isRight = true;
				}
			}
		}
		return isRight;
	}
	
	/**
	 * Joins the items with the separator and then trims the trailing separator. Example: A and C
	 * with "," give "A,C", and with "" give "AC"; an empty list gives "".
	 */
	private static String joinWithSeparator(List<String> list, String separator) 
    { 
        if(list.isEmpty()) 
        { 
            return ""; 
        } 
          
        StringBuilder sb = new StringBuilder(); 
        for(int i = 0; i < list.size(); i++) 
        { 
            sb.append(String.valueOf(list.get(i))); 
            sb.append(separator); 
        } 
        return sb.substring(0,sb.length() - separator.length()); 
    }
	
	/**
	 * 将选项序号（0,1,2）转换为字母（ABC）
	 * @param withComma 是否用逗号分隔
	 */
	public static String convertAnswerLetters(String answer, boolean withComma){
		// An empty answer or "-1" gives "", since "-1" stands for no choice made. Example: "0,2"
		// gives "A,C" with commas and "AC" without.
		if(TextUtils.isEmpty(answer) || answer.equals("-1")){
			return "";
		}
		Map<String,String> ansMap = new LinkedHashMap<>();
		ansMap.put("0", "A");
		ansMap.put("1", "B");
		ansMap.put("2", "C");
		ansMap.put("3", "D");
		ansMap.put("4", "E");
		ansMap.put("5", "F");
		ansMap.put("6", "G");
		ansMap.put("7", "H");
		ansMap.put("8", "I");
		ansMap.put("9", "J");
		
		List<String> myAns = new ArrayList<String>();
		List<String> myAnsList = Arrays.asList(answer.split(","));
		for(int i=0;i<myAnsList.size();i++){
			myAns.add(ansMap.get(myAnsList.get(i)));
		}
		return withComma ? joinWithSeparator(myAns, ",") : joinWithSeparator(myAns, "");
	}
	
	/**
	 * Cursor form of isAnswerCorrect: the same steps read from the current row, which must hold
	 * subject_type, user_answer and timu_answer, and also user_score for subjective types.
	 */
	private static boolean isCursorAnswerCorrect(Cursor c){
		boolean isRight = false;
		int type = c.getInt(c.getColumnIndex("subject_type"));
		String ans1 = c.getString(c.getColumnIndex("user_answer"));
		String ans2 = c.getString(c.getColumnIndex("timu_answer"));
		if(ans1==null || ans2==null){
			return false;
		}
		if(ans1.equals(ans2) && !TextUtils.isEmpty(ans2)){
			//答案相等且不是空
			return true;
		}else{
			if(type<=4){
				Map<String,String> ansMap = new LinkedHashMap<>();
				ansMap.put("0", "A");
				ansMap.put("1", "B");
				ansMap.put("2", "C");
				ansMap.put("3", "D");
				ansMap.put("4", "E");
				ansMap.put("5", "F");
				ansMap.put("6", "G");
				ansMap.put("7", "H");
				ansMap.put("8", "I");
				ansMap.put("9", "J");
				
				List<String> myAns = new ArrayList<String>();
				List<String> myAnsList = Arrays.asList(ans1.split(","));
				for(int i=0;i<myAnsList.size();i++){
					myAns.add(ansMap.get(myAnsList.get(i)));
				}
				
				String ans = joinWithSeparator(myAns, "");
				ans = ans==null?"":ans;
				if(ans2.equals(ans)){
					isRight = true;
				}
			}else{
				String userScore = c.getString(c.getColumnIndex("user_score"));
				if(!TextUtils.isEmpty(userScore) && !TextUtils.isEmpty(ans1) && !userScore.equals("0")){
					isRight = true;
				}
			}
		}
		return isRight;
	}
	
	/**
	 * 判断指定题目是否答对
	 * @param context
	 * @param svrID
	 * @return boolean
	 */
	public static boolean isQuestionCorrect(Context context,int svrID){
		// Judges the question rows with this server id; the last row read decides, and no row or a
		// null context gives false.
		boolean hasAns1 = false;
		if (context==null) {
			return hasAns1;
		}
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"
		             +AppPreferences.getGroupId()
				+"' and server_id="+svrID, 
				null, 
				null);
		if(c!=null){
			while(c.moveToNext()){
				hasAns1 = isCursorAnswerCorrect(c);
			}
		}
		if(c!=null){
			c.close();
		}
		return hasAns1;
	}
	
	/**
	 * 删除此试卷用户的所有答题信息
	 * @param context
	 * @param paperSvrID
	 */
	public static void deletePaperQuestions(Context context,int paperSvrID){
		// The answer rows are deleted before the paper's isdoing flag is cleared, so the paper
		// leaves the in-progress list with no answers left behind; the context must be non-null.
		String where = "user='"+AppPreferences.getGroupId()+"' and (paper_id="+paperSvrID+")";
		//删除答题记录
		context.getContentResolver().delete(ChooseTikuContract.CONTENT_URI, where, null);
		//修改试卷的答题状态
		updatePaperDoing(context, 0, paperSvrID);
	}
	
	/**
	 * 将用户答案拼接成  序号:类型:答案; 字符串
	 * @return String
	 */
	public static String buildAnswerString(Context context,int parentID){
		// Builds "index:type:answer;" for each child of the parent, where the index is
		// current_timu minus 1 and objective answers become letters. Example: current_timu 3, type
		// 1, answer "0,1" give "2:1:AB;", while type 5 with answer "text" gives "2:5:text;".
		if (context==null) {
			return null;
		}
		ChooseTikuRecord tiku = new ChooseTikuRecord();
		StringBuilder sb = new StringBuilder();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"
		             +AppPreferences.getGroupId()+"' "
				+"and parent_id="+parentID, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				tiku.paperTypeName = c.getString(c.getColumnIndex("paper_type_name"));
				tiku.currentTimu = c.getInt(c.getColumnIndex("current_timu"));
				tiku.subjectType = c.getInt(c.getColumnIndex("subject_type"));
				tiku.userAnswer = c.getString(c.getColumnIndex("user_answer"));
				int timu = tiku.currentTimu - 1;
				//客观题转换为字母，主观题保存原答案
				sb.append(tiku.subjectType<=4 ? timu+":"+tiku.subjectType+":"+convertAnswerLetters(tiku.userAnswer, false)+";"
						: timu+":"+tiku.subjectType+":"+tiku.userAnswer+";");
			}
		}
		if(c!=null){
			c.close();
		}
		return sb.toString();
	
	}
	
	
	/**
	 * 将子题评分拼接成  ID:分数; 字符串
	 * @return String
	 */
	public static String buildUserScoreString(Context context,int rSvrID,int qSvrID, String score){
		// Rebuilds the "id:score;" text for every child of a parent, putting the given score on
		// the child with id qSvrID and the stored score, or "0" when empty, on the others.
		// Example: children 11 with "2" and 12 with nothing, qSvrID 12 and score "3" give
		// "11:2;12:3;".
		if (context==null) {
			return null;
		}

		ChooseTikuRecord tiku = new ChooseTikuRecord();
		StringBuilder sb = new StringBuilder();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"
		             +AppPreferences.getGroupId()+"' "
				+"and parent_id="+rSvrID, 
				null, 
				null);
		if(c!=null){
			while (c.moveToNext()) {
				tiku.serverId = c.getInt(c.getColumnIndex("server_id"));
				tiku.userScore = c.getString(c.getColumnIndex("user_score"));
				//保存评分
				if(!TextUtils.isEmpty(score) && tiku.serverId == qSvrID){
					sb.append(qSvrID).append(":").append(score).append(";");
				}else{
					sb.append(tiku.serverId).append(":").append(TextUtils.isEmpty(tiku.userScore)?"0":tiku.userScore).append(";");
				}
			}
		}
		if(c!=null){
			c.close();
		}
		return sb.toString();
	
	}
	
	/**
	 * 读取试卷的所有答题，组装成json list,上传到服务器
	 * @return JSONArray
	 */
	public static JSONArray buildPaperAnswerJson(Context context,int paperID){
		// Builds the JSON list of answered questions of a paper: each entry holds SbjId, SbjType,
		// UserScore and Answer, with objective answers as letters and subjective answers as stored
		// text plus an ImageDataList. A row counts as answered under the same rule as
		// getAnsweredCounts, so objective answers must be non-null.
		if (context==null) {
			return null;
        }
		JSONArray jarray = new JSONArray();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and paper_id="+paperID, 
				null, 
				null);

		if(c!=null){
        	while (c.moveToNext()) {
				String userAnswer = c.getString(c.getColumnIndex("user_answer"));
				String quId = c.getString(c.getColumnIndex("server_id"));
				int datype = c.getInt(c.getColumnIndex("subject_type"));
				if((datype>4 && !TextUtils.isEmpty(userAnswer)) || (datype<=4 && !userAnswer.equals("-1"))){
					// 如果答过，保存到json里
					RequestParams p = new RequestParams();
					int questionID = c
							.getInt(c.getColumnIndex("server_id"));
					String userScore = c.getString(c
							.getColumnIndex("user_score"));
					p.putInt("SbjId", questionID);
					p.putInt("SbjType", datype);
					p.putString("UserScore", userScore);
					// 选择题-保存答案为字母序号 单选：ABCD 多选 ABC
					if (datype <= 4) {
						p.putString("Answer", LocalDataDao.convertAnswerLetters(userAnswer, false));

					} else {
						// 主观题，保存图片地址
						JSONArray imgArray = new JSONArray();
						Cursor  c2 = context.getContentResolver()
								.query(	ChooseTikuContract.CONTENT_URI,
										null,
										"user='"+AppPreferences.getGroupId()+"' and parent_id="+quId
												+" and paper_id="+paperID,
										null,
										null);
						// Image addresses come from each child row's data0 when the question has
						// children, or from its own data0 otherwise; entries containing the device
						// storage path are local files and are left out.
						if (c2 != null && c2.getCount()==0) {
							c2.close();
							c2 = null;
						}
						if (c2 != null && c2.getCount()>0) {
							int loopTime = 0;
							while (c2.moveToNext()) {
								String data0 = c2
										.getString(c2
												.getColumnIndex("data0"));
								if (!TextUtils.isEmpty(data0)) {
									List<String> lst = StringUtils.splitToList(data0, ",");
									for (int i = 0; i < lst.size(); i++) {
										// 只上传网络图片地址
										if (!TextUtils.isEmpty(lst.get(i))
												&& !lst.get(i).contains("/storage/emulated/")) {
											RequestParams p1 = new RequestParams();
											// Num is the child's position among all children,
											// counted even for children without images. Example:
											// children with "u1,u2" and an empty data0 give u1 and
											// u2 both as Num 0.
											p1.putInt("Num", loopTime);
											p1.putString("ImageUrl", lst.get(i));
											imgArray.put(p.toJson(p1));
										}
									}
									// The same array object is put in again after each child, so
									// the last put holds the images of every child.
									p.putJsonArray("ImageDataList", imgArray);
								}
								
								loopTime++;
							}
							
							if(c2 != null){
								c2.close();
							}
						} else {
							String data0 = c.getString(c
									.getColumnIndex("data0"));
							if (!TextUtils.isEmpty(data0)) {
								List<String> lst = StringUtils.splitToList(data0, ",");
								for (int i = 0; i < lst.size(); i++) {	
									// 只上传网络图片地址
									if (!TextUtils.isEmpty(lst.get(i)) && !lst.get(i).contains("/storage/emulated/")) {
										RequestParams p1 = new RequestParams();
										p1.putInt("Num", 0);
										p1.putString("ImageUrl", lst.get(i));
										imgArray.put(p.toJson(p1));
									}
								}
								p.putJsonArray("ImageDataList", imgArray);
							}
						}
						

						p.putString("Answer", userAnswer);
					}
					jarray.put(p.toJson(p));
				}
			}
		}
		if(c!=null){
			c.close();
		}
		
		return jarray;
	
	}
	
	/**
	 * Builds the same structure as buildPaperAnswerJson with the same rules: answered rows only,
	 * letters for objective answers, and image lists without local device paths.
	 */
	public static JSONArray buildPaperAnswerJsonV2(Context context,int paperID){
		if (context==null) {
			return null;
        }
		JSONArray jarray = new JSONArray();
		Cursor c = context.getContentResolver().query(ChooseTikuContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and paper_id="+paperID, 
				null, 
				null);

		if(c!=null){
        	while (c.moveToNext()) {
				String userAnswer = c.getString(c.getColumnIndex("user_answer"));
				String quId = c.getString(c.getColumnIndex("server_id"));
				int datype = c.getInt(c.getColumnIndex("subject_type"));
				if((datype>4 && !TextUtils.isEmpty(userAnswer)) || (datype<=4 && !userAnswer.equals("-1"))){
					// 如果答过，保存到json里
					RequestParams p = new RequestParams();
					int questionID = c
							.getInt(c.getColumnIndex("server_id"));
					String userScore = c.getString(c
							.getColumnIndex("user_score"));
					p.putInt("SbjId", questionID);
					p.putInt("SbjType", datype);
					p.putString("UserScore", userScore);
					// 选择题-保存答案为字母序号 单选：ABCD 多选 ABC
					if (datype <= 4) {
						p.putString("Answer", LocalDataDao.convertAnswerLetters(userAnswer, false));

					} else {
						// 主观题，保存图片地址
						JSONArray imgArray = new JSONArray();
						Cursor  c2 = context.getContentResolver()
								.query(	ChooseTikuContract.CONTENT_URI,
										null,
										"user='"+AppPreferences.getGroupId()+"' and parent_id="+quId
												+" and paper_id="+paperID,
										null,
										null);
						if (c2 != null && c2.getCount()==0) {
							c2.close();
							c2 = null;
						}
						if (c2 != null && c2.getCount()>0) {
							int loopTime = 0;
							while (c2.moveToNext()) {
								String data0 = c2
										.getString(c2
												.getColumnIndex("data0"));
								if (!TextUtils.isEmpty(data0)) {
									List<String> lst = StringUtils.splitToList(data0, ",");
									for (int i = 0; i < lst.size(); i++) {
										// 只上传网络图片地址
										if (!TextUtils.isEmpty(lst.get(i))
												&& !lst.get(i).contains("/storage/emulated/")) {
											RequestParams p1 = new RequestParams();
											p1.putInt("Num", loopTime);
											p1.putString("ImageUrl", lst.get(i));
											imgArray.put(p.toJson(p1));
										}
									}
									p.putJsonArray("ImageDataList", imgArray);
								}
								
								loopTime++;
							}
							
							if(c2 != null){
								c2.close();
							}
						} else {
							String data0 = c.getString(c
									.getColumnIndex("data0"));
							if (!TextUtils.isEmpty(data0)) {
								List<String> lst = StringUtils.splitToList(data0, ",");
								for (int i = 0; i < lst.size(); i++) {	
									// 只上传网络图片地址
									if (!TextUtils.isEmpty(lst.get(i)) && !lst.get(i).contains("/storage/emulated/")) {
										RequestParams p1 = new RequestParams();
										p1.putInt("Num", 0);
										p1.putString("ImageUrl", lst.get(i));
										imgArray.put(p.toJson(p1));
									}
								}
								p.putJsonArray("ImageDataList", imgArray);
							}
						}
						

						p.putString("Answer", userAnswer);
					}
					jarray.put(p.toJson(p));
				}
			}
		}
		if(c!=null){
			c.close();
		}
		
		return jarray;
	
	}
	
	/**
	 * Writes the raw stored answer; for objective types this is comma-separated option indices, or
	 * "-1" for none chosen, which the counting and judging methods read.
	 */
	public static void updateUserAnswer(Context context,int svrID,String ans){
		if(context==null){
			return;
		}
		ContentValues cv2 = new ContentValues();
        cv2.put("user_answer", ans);
      	context.getContentResolver().update(ChooseTikuContract.CONTENT_URI,
      				cv2, "server_id=" + svrID+" and user='"+AppPreferences.getGroupId()+"'", null);
	}
	
	/**
	 * Copies the last matching paper row into the record, or returns a default record when there
	 * is none; null comes back only for a null context.
	 */
	public static ChooseTikuTypeRecord getPaperById(Context context,int id){
		if (context == null){
			return null;
		}
		ChooseTikuTypeRecord ccdata = new ChooseTikuTypeRecord();
		Cursor paperCursor = context.getContentResolver().query(ChooseTikuTypeContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"' and server_id="+id, 
				null, 
				null);
		if(paperCursor!=null){
			while (paperCursor.moveToNext()) {
				ccdata.serverId = paperCursor.getInt(paperCursor.getColumnIndex("server_id"));
				ccdata.subjectId = paperCursor.getInt(paperCursor.getColumnIndex("subject_id"));
				ccdata.paperType = paperCursor.getInt(paperCursor.getColumnIndex("paper_type"));
				ccdata.isFree = paperCursor.getInt(paperCursor.getColumnIndex("isfree"));
				ccdata.isGongkai = paperCursor.getInt(paperCursor.getColumnIndex("isgongkai"));
				ccdata.isKaoshi = paperCursor.getInt(paperCursor.getColumnIndex("iskaoshi"));
				ccdata.paperName = paperCursor.getString(paperCursor.getColumnIndex("paper_name"));
				ccdata.downloadStatus = paperCursor.getInt(paperCursor.getColumnIndex("download_status"));
				ccdata.isDown = paperCursor.getInt(paperCursor.getColumnIndex("isdown"));
				ccdata.totalSize = paperCursor.getLong(paperCursor.getColumnIndex("total_size"));
				ccdata.downloadSize = paperCursor.getLong(paperCursor.getColumnIndex("download_size"));
				ccdata.localPath = paperCursor.getString(paperCursor.getColumnIndex("local_path"));
				ccdata.paperTypeName = paperCursor.getString(paperCursor.getColumnIndex("paper_type_name"));
				ccdata.passScore = paperCursor.getString(paperCursor.getColumnIndex("pass_score"));
			}
		}
		if(paperCursor!=null){
			paperCursor.close();
		}
		return ccdata;
	}
	
	/**
	 * 将旧课程表中的课件同步到课件表
	 * @return 已同步课件的class_id，以逗号分隔
	 */
	public static String migrateCourseLessons(Context context){
		// Copies the course table's lessons in states 1 to 4 into the lesson table with isdown 5
		// and isclick 0, skipping any whose server id already exists there. Each class_id is
		// appended with a trailing comma, skipped rows and repeats included. Example: "12,12,15,".
		// Any exception is swallowed and sets courseMigrationFailed, so initData keeps the course
		// table for the next start; the ids collected so far are returned.
		String classIds = "";
		if(context==null){
			return "";
		}
		String where = "user='"+AppPreferences.getGroupId()
				+"' and (download_status=1 or download_status=2 or download_status=4 or download_status=3)";
		courseMigrationFailed = false;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CourseContract.CONTENT_URI, null, where, null, null);
			if(cursor!=null){
				while (cursor.moveToNext()) {
					ChooseClassData data = new ChooseClassData();
					data.serverId = cursor.getInt(cursor.getColumnIndex("server_id"));
					data.examId = cursor.getInt(cursor.getColumnIndex("exam_id"));
					data.subjectId = cursor.getInt(cursor.getColumnIndex("subject_id"));
					data.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
					data.tstopUrl = cursor.getString(cursor.getColumnIndex("tstopurl"));
					data.lessonName = cursor.getString(cursor.getColumnIndex("name"));
					data.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
					data.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
					data.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
					data.playTime = (int) cursor.getLong(cursor.getColumnIndex("play_time"));
					data.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
					data.data0 = cursor.getString(cursor.getColumnIndex("data0"));
					data.isDown = 5;
					data.data1 = cursor.getString(cursor.getColumnIndex("data1"));
					data.data2 = cursor.getString(cursor.getColumnIndex("data2"));
					data.isClick = 0;
					data.user = AppPreferences.getGroupId();
					// The existence check makes a second run add no duplicate rows, though the
					// class id is still recorded in the result.
					if(!hasDownloadRecord(context, data.serverId, data.classId)){
						data.insert(context);
					}
					classIds = classIds + data.classId + ",";
				}
				cursor.close();
			}
		} catch (Exception e) {
			courseMigrationFailed = true;
			if(cursor!=null){
				cursor.close();
			}
		}
		return classIds;
	}
	
	/**
	 * Writes the class type, exam and subject details onto every lesson with this class_id for the
	 * current user; data must be non-null.
	 */
	public static void updateClassInfo(Context context,ZYClassIdLanMu.ResultDataBean data){
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("class_type", Integer.valueOf(data.getClassType()));
		cv.put("class_type_name", data.getClassTypeName());
		cv.put("exam_id", Integer.valueOf(data.getEExamId()));
		cv.put("exam_name", data.getEExamIdName());
		cv.put("subject_id", Integer.valueOf(data.getESubjectId()));
		cv.put("subject_name", data.getESubjectIdName());
		context.getContentResolver()
			.update(ChooseClassContract.CONTENT_URI, 
					cv, 
					"class_id="+data.getClassId()
					+" and user='"+AppPreferences.getGroupId()+"'", 
					null);
	}
	
	/**********************************************************************************************************/
    /***********************                    讲义部分                      *******************************/
	
	/**
	 * 保存讲义是否下载
	 * @param serverID
	 */
	public static void updateHandoutIsDown(Context context,long serverID,int isDown){
		// Sets the handout's is_down flag; 5 puts it into getHandoutProgress.
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("is_down", Integer.valueOf(isDown));
		context.getContentResolver()
		    .update(HandoutContract.CONTENT_URI, 
				    cv, "server_id="+serverID
                        +" and user='"+AppPreferences.getGroupId()+"'", 
				     null);
	}
	
	/**
	 * 根据ID查询讲义
	 * @param context
	 * @param id
	 * @return HandoutRecord
	 */
	public static HandoutRecord getHandoutById(Context context,long id){
		// Returns the first handout row with this server id, or a default record when none exists;
		// a null path becomes "". A null context returns null.
		if (context == null){
			return null;
		}

		HandoutRecord info = new HandoutRecord();
		Cursor cursor = context.getContentResolver().query(HandoutContract.CONTENT_URI, 
				null, 
		    	"user='"+AppPreferences.getGroupId()+"' and server_id="+id, 
			   null, 
			   null);
		if(cursor!=null&&cursor.moveToFirst()){
			info.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
			info.handoutId = cursor.getInt(cursor.getColumnIndex("handout_id"));
			info.classType = cursor.getInt(cursor.getColumnIndex("class_type"));
			info.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
			info.handoutName = cursor.getString(cursor.getColumnIndex("handout_name"));
			info.handoutType = cursor.getString(cursor.getColumnIndex("handout_type"));
			info.downUrl = cursor.getString(cursor.getColumnIndex("down_url"));
			info.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
			info.isDown = cursor.getInt(cursor.getColumnIndex("is_down"));
			info.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
			info.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
			info.localPath = cursor.getString(cursor.getColumnIndex("local_path"));
			info.isClick = cursor.getInt(cursor.getColumnIndex("is_click"));
			if(info.localPath==null){
				info.localPath = "";
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return info;
	}
	
	/**
	 * 保存讲义下载状态
	 * @param status 状态
	 */
	public static void updateHandoutStatus(Context context,long serverID,int status){
		// Writes a handout state code from the same set as lessons.
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("download_status", Integer.valueOf(status));
		context.getContentResolver()
		    .update(HandoutContract.CONTENT_URI, 
				    cv, "server_id="+serverID
		            +" and user='"+AppPreferences.getGroupId()+"'", 
				     null);
	}

	/**
	 * 保存讲义已下载大小和总大小
	 * @param serverID
	 */
	public static void updateHandoutSizes(Context context,long serverID,long downloadSize,long totalSize){
		// Writes the handout's downloaded and total byte counts together.
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("download_size", Long.valueOf(downloadSize));
		cv.put("total_size", Long.valueOf(totalSize));
		context.getContentResolver()
		    .update(HandoutContract.CONTENT_URI, 
				    cv, "server_id="+serverID
		            +" and user='"+AppPreferences.getGroupId()+"'", 
				     null);
	}
	
	/**
	 * 保存讲义下载后的地址和状态
	 * @param serverID
	 */
	public static void updateHandoutPathAndStatus(Context context,long serverID,String localPath,int status){
		// Writes the path and the state in one update, so the row is never left with a finished
		// state but no path.
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("local_path", localPath);
		cv.put("download_status", Integer.valueOf(status));
		context.getContentResolver()
		    .update(HandoutContract.CONTENT_URI, 
				    cv, "server_id="+serverID
		            +" and user='"+AppPreferences.getGroupId()+"'", 
				     null);
	}

	/**
	 * 保存讲义本地路径
	 * @param localPath 本地路径
	 */
	public static void updateHandoutLocalPath(Context context,long id,String localPath){
		// Writes only the handout's local path.
		if(context==null){
			return;
		}
		ContentValues lessonCv = new ContentValues();
		lessonCv.put("local_path", localPath);
		context.getContentResolver()
				.update(	
						HandoutContract.CONTENT_URI,
						lessonCv,
						"server_id=" + id
								+ " and user='"
								+ AppPreferences.getGroupId() + "'", null);
	}
	
	/**
	 * 查询指定讲义是否被点击
	 * @return boolean
	 */
	public static boolean isHandoutClicked(Context context,long serverID){
		// The context must be non-null. Only an is_click of 1 counts as clicked, and no row gives
		// false.
		Cursor mCursor = context.getContentResolver().query(HandoutContract.CONTENT_URI, 
				null,
				"user='"+AppPreferences.getGroupId()+"' "
				+"and server_id="+serverID, 
				null, null);
		int isClicked = 0;
		
		if(mCursor!=null&&mCursor.moveToFirst()){
			isClicked = mCursor.getInt(mCursor.getColumnIndex("is_click"));
		}
		if(mCursor!=null){
			mCursor.close();
		}
		
		return isClicked==1?true:false;
	}
	
	/**
	 * 查询讲义本地路径和下载状态
	 * @param context
	 * @return HandoutRecord
	 */
	public static HandoutRecord getHandoutLocalInfo(Context context,long id){
		// Fills only localPath and downloadStatus from the first matching row; the context must be
		// non-null, and with no row the defaults come back.
		HandoutRecord info = new HandoutRecord();
		Cursor mCursor = context.getContentResolver().query(HandoutContract.CONTENT_URI, 
				null, 
				"user='"+AppPreferences.getGroupId()+"'"
						+" and server_id="+id, 
				null, null);

		if(mCursor!=null && mCursor.moveToFirst()){
			info.localPath = mCursor.getString(mCursor.getColumnIndex("local_path"));
			info.downloadStatus = mCursor.getInt(mCursor.getColumnIndex("download_status"));
		}
		if(mCursor!=null){
			mCursor.close();
		}
		
		return info;
	}
	
	/**
	 * 保存讲义点击状态
	 */
	public static void updateHandoutClick(Context context,int value,long svrID){
		// Writes the handout click flag read back by isHandoutClicked.
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("is_click", Integer.valueOf(value));
		context.getContentResolver()
			.update(HandoutContract.CONTENT_URI, 
					cv, "server_id="+svrID
					+" and user='"+AppPreferences.getGroupId()+"'", 
					null);
	}
	
	/**
	 * 查询所有待下载讲义
	 * @param context
	 * @return Cursor
	 */
	public static Cursor queryPendingHandouts(Context context){
		// Returns a cursor of _id and server_id for handouts waiting in state 3; the caller must
		// close it.
		if(context==null){
			return null;
		}
		
		String where = "user='"+AppPreferences.getGroupId()+"'"
			    +" and (download_status=3)";
		
		Cursor mCursor = context.getContentResolver().query(HandoutContract.CONTENT_URI, 
				new String[]{"_id",
					"server_id",}, 
				where, 
				null, null);
		return mCursor;
	}
	
	/**
	 * 查询上一个待下载讲义
	 * @return HandoutRecord
	 */
	public static HandoutRecord getLastPendingHandout(Context context){
		// Takes the first waiting handout in the provider's default order and loads it fully
		// through getHandoutById; returns null when none is waiting.
		HandoutRecord info = null;
		if(context==null){
			return null;
		}
		String where2 = "user='"+AppPreferences.getGroupId()+"' and download_status=3";
		Cursor cursor2 = context.getContentResolver()
				.query(HandoutContract.CONTENT_URI, null, where2, null, null);
		if (cursor2 != null && cursor2.moveToFirst()) {
			long serverID = cursor2.getLong(cursor2.getColumnIndex("server_id"));
			info = getHandoutById(context, serverID);
		}
		if(cursor2!=null){
			cursor2.close();
		}
		return info;
	}

	/**
	 * 将下载中和等待中的讲义重置为已暂停
	 * @param context
	 */
	public static void resetDownloadingStatus(Context context){
		// Moves every downloading (1) and waiting (3) handout of the current user to paused (2),
		// as updateDownloadingLesson does for lessons.
		if(context==null){
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("download_status", Integer.valueOf(2));
		context.getContentResolver().update(
				HandoutContract.CONTENT_URI, 
				cv, 
				"user='"+AppPreferences.getGroupId()+"' and (download_status=1 or download_status=3)", null);
	}
	
	/**
	 * 查询下载中的讲义
	 * @param context
	 * @return Cursor
	 */
	public static Cursor queryDownloadingHandouts(Context context){
		// Returns a cursor of _id and server_id for handouts in state 1; the caller must close it.
		if(context==null){
			return null;
		}
		
		String where = "user='"+AppPreferences.getGroupId()+"'"
				+" and (download_status=1)";
			
		Cursor mCursor = context.getContentResolver().query(HandoutContract.CONTENT_URI, 
			new String[]{"_id",
				"server_id",}, 
			where, 
			null, 
			null);
		
		return mCursor;
	}
	
	/**
	 * 删除旧的课程表
	 * @param context
	 */
	public static void dropCourseTable(Context context){
		// Works on a writable database opened through DatabaseHelper rather than through the
		// provider. It must run after migrateCourseLessons, because once the table is dropped that
		// query fails and returns "".
		new DatabaseHelper(context).getWritableDatabase().execSQL("DROP TABLE IF EXISTS course");
	}
}
