/*
 * Serves as the shared base for video player screens: it copies launch extras into protected
 * fields, passes pull-to-refresh and load-more events on to static listeners, and uploads
 * collected learning records as a JSON array. The listeners are static, so they are shared by
 * every instance and stay set after an activity closes until clearListeners or a setter replaces
 * them. Subclasses are expected to call readIntentExtras before reading the fields and to fill
 * learnRecords before calling submitLearnRecords.
 */
package com.gartalor.online.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.LearnRecordBeen;
import com.gartalor.online.been.ZYMyCourse;
import com.gartalor.online.contract.ArrayDataContract;
import com.gartalor.online.presenter.LearnLogUploader;
import com.gartalor.online.utils.ActivityNavigator;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The refresh-layout callbacks only forward to the static listeners and never finish the layout's
 * refresh or load-more state themselves.
 */
public class ZYBaseVideoPlayerActivity extends BaseActivity implements  OnRefreshLoadMoreListener, ArrayDataContract.View2 {


    public interface LoadMorePageListener {
        void onLoadMorePage(int page);
    }

    public interface RefreshPageListener {
        void onRefreshPage(int page);
    }

    public interface LessonListListener {
        /**
         * The append flag tells the receiver whether to add the lessons to its current list or
         * replace that list.
         */
        void onLessonsLoaded(List<ZYMyCourse.ResultDataBean.LessonListBean> lessonList, int totalCount, boolean append);
    }

    /**
     * Public static fields, so code can assign them directly as well as through the setters.
     */
    public static  LoadMorePageListener loadMoreListener;
    public static  RefreshPageListener refreshListener;
    public static  LessonListListener lessonListListener;
    protected static  CourseCompleteListener courseCompleteListener;

    protected int sourceType;
    protected int moduleType;
    protected int lastPosition;
    protected int lessonIndex;
    protected int courseId;
    protected int classId;
    protected int lessonType;

    protected String courseName;
    protected int chapterCount;
    protected int chapterIndex;
    protected int pageSize;

    protected boolean isFreeMode;
    protected boolean isPreview;
    /**
     *  学习记录：
     */
    private LearnLogUploader learnRecordUploader;
    protected List<LearnRecordBeen> learnRecords;
    /**
     * 是否为：最后一课
     */
    protected boolean isLastLesson = false;
    /**
     * 用户信息：
     */
    protected String userName = "";
    protected String userId = "";
    protected String userToken = "";

    /**
     * 播放参数：
     */
    protected int playerMode;
    protected String videoUrl;
    protected String videoTitle = "";
    protected String videoSubtitle = "";
    protected int videoWidth;

    protected String lessonTitle;
    protected String courseTitle;
    protected String lessonName;

    public static void setLoadMoreListener(LoadMorePageListener listener) {
        loadMoreListener = listener;
    }

    public static void setRefreshListener(RefreshPageListener listener) {
        refreshListener = listener;
    }

    public static void setLessonListListener(LessonListListener listener) {
        lessonListListener = listener;
    }
    /**
     * Resets all four static listeners to null; the null checks do not change the result.
     */
    public static void clearListeners() {
        if (loadMoreListener != null) {
            loadMoreListener = null;
        }
        if (refreshListener != null) {
            refreshListener = null;
        }
        if (courseCompleteListener != null) {
            courseCompleteListener = null;
        }
        if (lessonListListener != null) {
            lessonListListener = null;
        }
    }

    public static void setOnCourseCompleteListener(CourseCompleteListener l) {
        courseCompleteListener = l;
    }
    /*获取課程ID*/
    public int getCourseId() {
        return courseId;
    }

    /*获取課程名稱*/
    public String getCourseName() {
        return courseName;
    }

    /**
     * 課程完成 接口
     */
    public interface CourseCompleteListener {
        void onComplete();
    }

    /**
     * 讀取傳参数據到指定變量中
     */
    protected void readIntentExtras() {
        // The extra keys and the field names do not match (for example, courseId is read from
        // lessonIdKey), so any change here must follow the keys the launching code actually puts.
        Intent in = getIntent();
        // Defaults to 1 when the extra is absent; most other ints default to 0, and -1 is used
        // where absence must be distinguishable.
        sourceType = in.getIntExtra(ActivityNavigator.isAllowKey, 1);
        isFreeMode = in.getBooleanExtra(ActivityNavigator.isLiveAltKey, false);
        moduleType = in.getIntExtra(ActivityNavigator.currPositionKey, 0);
        courseId = in.getIntExtra(ActivityNavigator.lessonIdKey, 0);
        lessonType = in.getIntExtra(ActivityNavigator.classIdKey, 0);
        playerMode = in.getIntExtra(ActivityNavigator.isLocalKey, 0);
        courseName = in.getStringExtra(ActivityNavigator.lessonNameKey);//课程 标题
        pageSize = in.getIntExtra(ActivityNavigator.classShowTypeKey, 1);
        // Only true when the classIdKey extra is exactly -1; when the extra is missing, lessonType
        // is 0, so this stays false.
        isLastLesson = lessonType == -1;
        // Any player mode other than 1, including the default 0, stores the play-online preference
        // as "1".
        if (playerMode != 1) {
            AppPreferences.setPlayOnline("1");
        }

        videoUrl = in.getStringExtra(ActivityNavigator.strVideoPathKey);
        userId = in.getStringExtra(ActivityNavigator.highPathKey);
        userToken = in.getStringExtra(ActivityNavigator.midPathKey);
        videoWidth = in.getIntExtra(ActivityNavigator.isDownKey, 0);
        lessonIndex = in.getIntExtra(ActivityNavigator.examIdKey, -1);
        lessonName = in.getStringExtra(ActivityNavigator.touPingUrlKey);
        chapterIndex = in.getIntExtra(ActivityNavigator.classTypKey, 0);
        chapterCount = in.getIntExtra(ActivityNavigator.subjectIdAltKey, 0);
        classId = in.getIntExtra(ActivityNavigator.fourIdKey, 0);
        isPreview = in.getBooleanExtra(ActivityNavigator.simpleModelKey, false);
        lastPosition = in.getIntExtra(ActivityNavigator.shouCangIdKey, -1);
        lessonTitle = in.getStringExtra(ActivityNavigator.classTypNameKey);
        courseTitle = in.getStringExtra(ActivityNavigator.subjectNameKey);
        // startSeconds, endSeconds and playCount are declared further down but are filled here
        // along with the other fields.
        startSeconds = in.getIntExtra(ActivityNavigator.listIndexKey, -1);
        endSeconds = in.getIntExtra(ActivityNavigator.closeDownKey, -1);
        playCount = in.getIntExtra(ActivityNavigator.examIdAltKey, 0);
    }

    /* 提交學習記錄 */
    protected void submitLearnRecords() {
        // Does nothing when learnRecords is null or empty; the uploader is created once and reused
        // on later calls.
        if (learnRecords != null && learnRecords.size() > 0) {
            if (learnRecordUploader == null) {
                learnRecordUploader = new LearnLogUploader(this);
            }
            final JSONArray jsonArray = new JSONArray();
            try {
                for (LearnRecordBeen been : learnRecords) {
                    // Each record becomes {"ClassID": …, "LessonID": …}, so two records produce an
                    // array of two such objects; a JSONException ends the loop, and whatever was
                    // built so far is still uploaded.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ClassID", been.getClassID());
                    jsonObject.put("LessonID", been.getLessonID());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException ex) {
            }
            // runOnUiThread runs the upload at once on the UI thread and queues it from any other
            // thread, so saveArray always runs on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    learnRecordUploader.saveArray(jsonArray);
                }
            });
        }
    }

    protected int startSeconds;
    protected int playCount;
    protected int endSeconds;


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Always passes page 1, and does nothing when no listener is set.
        if(loadMoreListener!=null){
            loadMoreListener.onLoadMorePage(1);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same as onLoadMore: a fixed page 1, passed to the refresh listener if one is set.
        if(refreshListener!=null){
            refreshListener.onRefreshPage(1);
        }
    }

    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
