/*
 * Shows a lesson video in a floating window from a bound service and keeps the viewer's progress
 * in sync. onBind copies the intent extras into fields and builds either the IJK-based
 * VideoPlayView or the AliyunVodPlayerView, depending on the stored kernel setting. Only after
 * that does it create the PlayPresenter used for uploads. The two listener fields route the
 * player's return and close actions into returnToLessonPage and onClosePicture, which both call
 * releasePlayer. The player fields are shared state: every release path nulls them, and
 * reportPlayProgress reads from whichever one is still alive.
 */
package com.gartalor.online.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lzf.easyfloat.enums.ShowPattern;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYShiZiEvaluateBean;
import com.gartalor.online.been.ZYUploadCurrDuration;
import com.gartalor.online.been.ZYVideoEvaluateBean;
import com.gartalor.online.been.ZYVideoPlayLineBean;
import com.gartalor.online.contract.VideoEvaluateContract;
import com.gartalor.online.presenter.PlayPresenter;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.CommonUtils;
import com.gartalor.online.zytv.danmaku.ijk.media.view.VideoPlayView;

/**
 * 视频悬浮窗 Service
 */
public class InPictureService extends Service {

    private static final String TAG = "InPictureService";
    private AliyunVodPlayerView aliyunPlayerView;
    private VideoPlayView videoPlayView;
    /**
     * Lesson context copied from the start intent by readIntentExtras; missing int extras become
     * 0. favoriteId comes from the mShouCangId extra. These are passed back unchanged when
     * returning to the lesson page, except playTime, which reportPlayProgress overwrites.
     */
    private int isLocal, playTime, lessonId, classType, classId, subjectId, favoriteId, isDown, listIndex,
            closeDown, examId, classShowType, fourId;
    /**
     * Missing string extras leave these null; teaserUrl is read from the touPingUrl extra.
     */
    private String currentUrl, lessonName, teaserUrl, subjectName, classTypeName, highQualityPath, midQualityPath;
    /**
     * Playback rate from the speed extra; it is 0 when the extra is absent and is handed as-is to
     * either player.
     */
    private float speed;
    private boolean isLive;
    private int isAllow; // 试听模式标记

    /**
     * Created at the end of onBind, so it is null for any report that runs before binding
     * completes; reportPlayProgress then only saves the local record.
     */
    private PlayPresenter progressReporter;

    /**
     * Both listeners are built at field initialisation and given to whichever player view is
     * created, so the same two paths handle return and close for either kernel.
     */
    private AliyunVodPlayerView.PictureOutPictureListener outPictureListener = () -> returnToLessonPage();//回到小节播放
    private AliyunVodPlayerView.ClosePictureListener closePictureListener = () -> onClosePicture();//关闭小窗

    /**
     * 关闭画中画
     */
    private void releasePlayer(boolean needResetId) {
        // Only onClosePicture passes true; returning to the lesson page keeps the stored exam id.
        if (needResetId)
            AppPreferences.setLastListenExamId(0);
        // Must run before the views are destroyed below: with both fields null the report would
        // send position 0 and reset playTime to 0.
        reportPlayProgress();
        stopSelf();
        com.lzf.easyfloat.EasyFloat.dismissAppFloat();
        if (null != aliyunPlayerView) {
            aliyunPlayerView.onDestroy();
            // Nulled so later callbacks and reports see no player and skip it.
            aliyunPlayerView = null;
        }
        if (null != videoPlayView) {
            videoPlayView.release();
            videoPlayView = null;
        }
    }

    /**
     * 解析Intent中的参数
     */
    private void readIntentExtras(Intent intent) {
        isLocal = intent.getIntExtra("isLocal", 0);
        playTime = intent.getIntExtra("playTime", 0);
        currentUrl = intent.getStringExtra("currentUrl");
        lessonName = intent.getStringExtra("lessonName");
        lessonId = intent.getIntExtra("lessonId", 0);
        classType = intent.getIntExtra("mClassType", 0);
        classId = intent.getIntExtra("classId", 0);
        subjectId = intent.getIntExtra("mSubjectId", 0);
        teaserUrl = intent.getStringExtra("touPingUrl");
        favoriteId = intent.getIntExtra("mShouCangId", 0);
        subjectName = intent.getStringExtra("mSubjectName");
        classTypeName = intent.getStringExtra("mClassTypName");
        isDown = intent.getIntExtra("mIsDown", 0);
        listIndex = intent.getIntExtra("mListIndex", 0);
        highQualityPath = intent.getStringExtra("currentHighPath");
        midQualityPath = intent.getStringExtra("currentMidPath");
        isLive = intent.getBooleanExtra("isLive", false);
        isAllow = intent.getIntExtra("isAllow", 0);
        closeDown = intent.getIntExtra("mCloseDown", 0);
        examId = intent.getIntExtra("mExamId", 0);
        classShowType = intent.getIntExtra("ClassShowType", 0);
        fourId = intent.getIntExtra("mFourId", 0);
        speed = intent.getFloatExtra("speed", 0);
    }

    /**
     * 创建播放器
     */
    private void createPlayerView(String url, String currentUrl, int screenWidth, int screenHeight) {
        // The second parameter shadows the currentUrl field, so inside this method currentUrl is
        // whatever the caller passes (lessonName from onBind), not the intent's currentUrl. Kernel
        // value 1 selects the IJK view; any other value takes the Aliyun branch.
        if (AppPreferences.getVideoPlayerKernel() == 1) { // 1：IJK 播放器；
            videoPlayView = new VideoPlayView(this, true);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenWidth, screenHeight);
            videoPlayView.setLayoutParams(lp);
            videoPlayView.setIsLocal(isLocal == 1 ? true : false);
            videoPlayView.setVideoSource(url, isAllow);
            videoPlayView.setSpeed(speed);
            videoPlayView.setInPictureListener(outPictureListener, closePictureListener);
            // Starts from playTime, the position copied from the intent.
            videoPlayView.seekToInSmallWindow(playTime);

            // The anonymous callback passed to registerCallbacks only acts in dismiss; all its other overrides are
            // empty.
            com.lzf.easyfloat.EasyFloat
                    .with(InPictureService.this)
                    .setLayout(videoPlayView)
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setDragEnable(true)
                    .registerCallbacks(new com.lzf.easyfloat.interfaces.OnFloatCallbacks() {
                        @Override
                        public void dismiss() {
                            // Guarded because the close and return paths may already have released
                            // the view and cleared the field.
                            if (null != videoPlayView) {
                                videoPlayView.release();
                                videoPlayView = null;
                            }
                            // Unlike releasePlayer, this path reports no progress and leaves the
                            // stored exam id untouched.
                            stopSelf();
                        }

                        @Override
                        public void touchEvent(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull MotionEvent event) {

                        }

                        @Override
                        public void show(@org.jetbrains.annotations.NotNull View view) {

                        }

                        @Override
                        public void hide(@org.jetbrains.annotations.NotNull View view) {

                        }

                        @Override
                        public void createdResult(boolean isDrag, @org.jetbrains.annotations.Nullable String direction, @org.jetbrains.annotations.Nullable View view) {

                        }

                        @Override
                        public void drag(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull MotionEvent event) {

                        }

                        @Override
                        public void dragEnd(@org.jetbrains.annotations.NotNull View view) {

                        }
                    })
                    .show();
        } else {
            aliyunPlayerView = new AliyunVodPlayerView(this, true);
            ViewGroup.LayoutParams lp =
                    new ViewGroup.LayoutParams(screenWidth, screenHeight);
            aliyunPlayerView.setLayoutParams(lp);
            // Tests isLocal == 1 like the IJK branch, whereas returnToLessonPage tests isLocal >
            // 0.
            aliyunPlayerView.setIsLocal(isLocal == 1);
            aliyunPlayerView.setIsAllow(isAllow == 1 ? true : false);

            final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
            aliyunPlayerView.setPlayingCache(false, BASE_PATH, 60 * 60, 300);
            aliyunPlayerView.setCoverResource(R.drawable.video_bg_gif, true);
            aliyunPlayerView.setSpeed(speed);
            aliyunPlayerView.setUrlOrLocalSource(url, currentUrl);
            aliyunPlayerView.setInPictureListener(outPictureListener, closePictureListener);
            aliyunPlayerView.seekToInSmallWindow(playTime);

            // Only the Aliyun branch registers this timer, so with the IJK kernel progress is
            // reported solely from releasePlayer.
            aliyunPlayerView.setOnPlayTimerListener(new AliyunVodPlayerView.OnPlayTimerListener() {
                @Override
                public void playTimer() {
                    reportPlayProgress();
                }
            });

            com.lzf.easyfloat.EasyFloat
                    .with(InPictureService.this)
                    .setLayout(aliyunPlayerView)
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setDragEnable(true)
                    .registerCallbacks(new com.lzf.easyfloat.interfaces.OnFloatCallbacks() {
                        @Override
                        public void dismiss() {
                            // Same guard as the IJK dismiss, but the Aliyun view is torn down with
                            // onDestroy rather than release.
                            if (null != aliyunPlayerView) {
                                aliyunPlayerView.onDestroy();
                                aliyunPlayerView = null;
                            }
                            stopSelf();
                        }

                        @Override
                        public void touchEvent(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull MotionEvent event) {

                        }

                        @Override
                        public void show(@org.jetbrains.annotations.NotNull View view) {

                        }

                        @Override
                        public void hide(@org.jetbrains.annotations.NotNull View view) {

                        }

                        @Override
                        public void createdResult(boolean isDrag, @org.jetbrains.annotations.Nullable String direction, @org.jetbrains.annotations.Nullable View view) {

                        }

                        @Override
                        public void drag(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull MotionEvent event) {

                        }

                        @Override
                        public void dragEnd(@org.jetbrains.annotations.NotNull View view) {

                        }
                    })
                    .show();
        }
    }

    /**
     * 回到小节播放
     */
    private void returnToLessonPage() {
        // Local playback (any positive isLocal) opens playCourseLesson; online playback opens
        // playCourseVideoNewTask with the quality paths and exam fields. Both receive the playTime
        // field as the report inside releasePlayer has just updated it.
        releasePlayer(false);
        if (isLocal > 0) {
            ActivityNavigator.playCourseLesson(InPictureService.this, playTime, currentUrl, lessonName, lessonId, classType,
                    classId, subjectId, teaserUrl, favoriteId, subjectName, classTypeName, isLocal, isDown, null, listIndex);
        } else {
            ActivityNavigator.playCourseVideoNewTask(InPictureService.this, highQualityPath, midQualityPath, playTime,
                    isLive, currentUrl, lessonName, lessonId, classType, classId, subjectId, favoriteId, classTypeName
                    , isAllow, subjectName, listIndex,closeDown,examId,classShowType,fourId);
        }
    }

    /**
     * 关闭画中画回调
     */
    private void onClosePicture() {
        // Closing the window also clears the last listened exam id.
        releasePlayer(true);
    }

    /**
     * 上报播放进度
     */
    private void reportPlayProgress() {
        // Without a network playTime and the local play record are still updated; only the upload
        // below waits for one.
        int totalDuration = 0;
        long currentDuration = 0L;

        if (AppPreferences.getVideoPlayerKernel() == 1) { // 1：IJK 播放器；
            if (null != videoPlayView) {
                totalDuration = (int) videoPlayView.getDuration();
                currentDuration = videoPlayView.getCurrentPosition();
            }
        } else {
            if (aliyunPlayerView != null) {
                totalDuration = (int) aliyunPlayerView.getDuration();
                currentDuration = aliyunPlayerView.getCurrentPosition();
            }
        }

        // Positions within 1000 of the end count as finished and are stored as 0, so the lesson
        // restarts from the beginning. For example, duration 600000 and position 599500 leave 500,
        // so playTime becomes 0, while position 300000 is kept as 300000. With no player both
        // values are 0, which also yields 0.
        if (totalDuration - currentDuration < 1000) {
            playTime = 0;
        } else {
            playTime = (int) currentDuration;
        }

        // Read flag sent to the presenter: "0" for local playback (isLocal == 1), "1" otherwise.
        String videoIsRead = isLocal == 1 ? "0" : "1";

        // A zero duration, such as when no player exists, skips the local record update.
        if (totalDuration > 0) {
            LocalDataDao.updatePlayTime(InPictureService.this, lessonId, String.valueOf(totalDuration), playTime);
        }

        if (null != progressReporter && CommonUtils.isNetworkAvailable(InPictureService.this)) {
            // The presenter's responses go to NoOpPlayCallback and are dropped.
            progressReporter.setPlayInfoWithLesson(playTime, videoIsRead, totalDuration, lessonId);
            progressReporter.loadVideoPlayLine("");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Width and height default to 0 when the extras are missing, and they become the player's
        // layout size.
        String url = intent.getStringExtra("url");
        int screenWidth = intent.getIntExtra("width", 0);
        int screenHeight = intent.getIntExtra("height", 0);
        readIntentExtras(intent);
        // readIntentExtras must run first, because creating the player reads isLocal, isAllow,
        // speed and playTime from the fields.
        createPlayerView(url, lessonName, screenWidth, screenHeight);
        // Duration is read right after the view is built and is passed to the presenter together
        // with the intent's start position.
        int totalDuration = 0;
        if (AppPreferences.getVideoPlayerKernel() == 1) { // 1：IJK 播放器；
            if (null != videoPlayView)
                totalDuration = (int) videoPlayView.getDuration();
        } else {
            if (null != aliyunPlayerView)
                totalDuration = (int) aliyunPlayerView.getDuration();
        }

        progressReporter =
                new PlayPresenter(totalDuration, playTime, lessonId, new NoOpPlayCallback());
        return new LocalBinder();
    }

    /**
     * Empty binder returned by onBind; clients get no handle to the service through it, so binding
     * serves only to start the player.
     */
    public class LocalBinder extends Binder {


    }

    /**
     * Fills the presenter's view contract with empty methods, so every result, toast and error
     * from uploads is ignored.
     */
    private class NoOpPlayCallback implements VideoEvaluateContract.View2 {

        @Override
        public void showVideoEvaluate(ZYVideoEvaluateBean bean) {

        }

        @Override
        public void showShiZiEvaluate(ZYShiZiEvaluateBean bean) {

        }

        @Override
        public void showVideoPlayLine(ZYVideoPlayLineBean bean) {

        }

        @Override
        public void showToast(String msg) {

        }

        @Override
        public void showUploadDuration(ZYUploadCurrDuration bean) {

        }

        @Override
        public void showError(String msg) {

        }
    }



}
