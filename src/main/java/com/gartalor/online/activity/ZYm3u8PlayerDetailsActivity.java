/*
 * Plays one course lesson in a VideoPlayView, either as an m3u8 stream whose address is built from
 * a per-lesson protocol and host in AppPreferences, or as a local file. Around the player it adds
 * lesson tabs, a question-and-answer overlay, a rating dialog with photo attachments, download
 * requests and a hand-off to a floating-window service. Startup runs init and then initPlayer,
 * which builds the URL at once or waits for CoursePlayPresenter's reply in showPlayDomain. The
 * view, the timers and service replies call back through messageHandler using integer message
 * codes. The inherited moduleType holds the playback position, which savePlayProgress uploads and
 * which also reloads the play lines used for line switching.
 */
package com.gartalor.online.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.edge.pcdn.PcdnManager;
import com.google.android.material.tabs.TabLayout;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ClassEvaluateAdapter;
import com.gartalor.online.adapter.VideoRatingAdapter;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.adapter.ZYTabVpCacheAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYCoursePlayDomainBeen;
import com.gartalor.online.been.ZYMyBanZhuRenBean;
import com.gartalor.online.been.ZYMyCourse.ResultDataBean.LessonListBean;
import com.gartalor.online.been.ZYShiZiEvaluateBean;
import com.gartalor.online.been.ZYUploadCurrDuration;
import com.gartalor.online.been.ZYVideoEvaluateBean;
import com.gartalor.online.been.ZYVideoPlayLineBean;
import com.gartalor.online.been.event.QuestionAskEvent;
import com.gartalor.online.been.event.QuestionCourseEvent;
import com.gartalor.online.contract.CoursePlayContract;
import com.gartalor.online.contract.VideoEvaluateContract;
import com.gartalor.online.customview.ActionSheet;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.ZYSafeCommonDialog;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.fragment.QuestionAnsterFragment;
import com.gartalor.online.fragment.ZYCourseDetailFragment;
import com.gartalor.online.fragment.ZYCourseToTiKuFragment;
import com.gartalor.online.fragment.question.QuestionDetailFragment;
import com.gartalor.online.fragment.question.ZYAskQuestionFragment;
import com.gartalor.online.fragment.question.ZYMyQuestionFragment;
import com.gartalor.online.photoview.PhotoView;
import com.gartalor.online.photoview.PhotoViewAttacher;
import com.gartalor.online.presenter.CoursePlayPresenter;
import com.gartalor.online.presenter.PlayPresenter;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.InPictureService;
import com.gartalor.online.service.ZYDownloadService;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.BitmapUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.NetworkTypeUtils;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.online.zytv.danmaku.ijk.media.view.VideoPlayView;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放
 */
public class ZYm3u8PlayerDetailsActivity extends ZYBaseVideoPlayerActivity implements VideoEvaluateContract.View2,
        ZYCourseDetailFragment.FragmentInteraction, VideoPlayView.ErrorListener,
        CoursePlayContract.View2 {


    @BindView(R.id.m3u8_media_indicator)
    TabLayout m3u8_media_indicator;
    @BindView(R.id.m3u8_media_viewpage)
    ViewPager mViewpage;
    @BindView(R.id.view_m3u8_player)
    VideoPlayView videoItemView;
    @BindView(R.id.flQuestion)
    FrameLayout flQuestion;
    @BindView(R.id.player_layout)
    LinearLayout playerLayout;
    @BindView(R.id.lin_doc)
    LinearLayout linDoc;
    @BindView(R.id.llQuestion)
    View llQuestion;
    @BindView(R.id.llQuestionAsk)
    View llQuestionAsk;
    @BindView(R.id.ivQuestionClose)
    ImageView ivQuestionClose;
    @BindView(R.id.ivQuestionAskClose)
    ImageView ivQuestionAskClose;
    @BindView(R.id.slQuestionBase)
    SlidingTabLayout slQuestionBase;
    @BindView(R.id.vpQuestionBase)
    ViewPager vpQuestionBase;
    @BindView(R.id.slQuestionAsk)
    SlidingTabLayout slQuestionAsk;
    @BindView(R.id.vpQuestionAsk)
    ViewPager vpQuestionAsk;
    @BindView(R.id.llRemind)
    LinearLayout llRemind;
    /**
     * One Toast is reused for every message-102 notice, so a new notice replaces the text on
     * screen instead of queueing another toast.
     */
    private Toast toast;

    /**
     * Address handed to the video view and to the floating-window service. It is a network m3u8
     * address, or the inherited videoUrl as is when playerMode is 1. It stays empty until
     * loadPlayUrl runs.
     */
    private String playUrl = "";

    /**
     * Alternate-quality addresses built from userId and userToken on the same host; each stays an
     * empty string when its source field is empty, and applyPcdn rewrites only non-empty ones.
     */
    private String highPathUrl = "";
    private String midPathUrl = "";

    /**
     * Gates progress saves on lesson switch, line fallback, pause and destroy; onDestroy clears it
     * and every onResume sets it again.
     */
    private boolean canSavePlay = true;

    /**
     * Portrait scales both sides of the player by 0.7. Landscape takes 0.7 of the player height as
     * the window width and multiplies that by 0.562 for the height; see enterSmallWindow.
     */
    private static final float SMALL_WINDOW_WIDTH_RATIO = 0.7F;
    private static final float SMALL_WINDOW_HEIGHT_RATIO = 0.7F;
    private static final float SMALL_WINDOW_ASPECT_RATIO = 0.562f;

    /**
     * 实例化导航切换页的Fragment
     */
    private List<Fragment> mFragList = new ArrayList<>();

    /*--------------------试听评价相关的变量-------------------------*/
    private Dialog evaluateDialog;
    private View evaluateView;
    private EditText teachersEditText, videoEditText;
    private GridView teachersGridView, videoGridView;
    private ListView teachersListView, videoListView;
    private ImageView evaluateCloseView;
    private Button submitButton;
    private PlayPresenter playPresenter;
    /**
     * Display lists hold the shared add-button entry at index 0 followed by Bitmaps, while data
     * lists hold only Base64 strings, so a photo at display index n has its data at n - 1.
     */
    private List<Map<String, Object>> teacherImages, videoImages;
    private List<Map<String, String>> teacherImageData, videoImageData;
    private List<String> teacherImageNames, videoImageNames;
    /**
     * 0 means not rated. A value of exactly 1 in any teacher or video rating makes the matching
     * reason area and photo grid visible, and submitting then needs a comment.
     */
    private int teacherRating, classRating, difficultyRating, clarityRating, videoQualityRating, videoClarityRating, videoSmoothnessRating;
    private String teacherComment, videoComment;
    /**
     * Only read and cleared in the grid click handlers. While true and photos exist, one click
     * just hides the clear buttons instead of opening the picker or a photo.
     */
    private boolean skipImageClick = false;
    private Bitmap bitmap;
    /**
     * Camera output file in ListUtils.getImageDir(). Each capture overwrites it, and
     * onActivityResult reads it back for request code 3.
     */
    public final String photoFileName = "shizipingjia.jpg";
    private CoursePlayPresenter lessonPresenter;

    private String lessonTitle2;
    /**
     * Player height cached when message 8 arrives with arg1 1; showEvaluateDialog subtracts it
     * from the screen height when screenOrientation is 2.
     */
    private int videoHeight;
    /**
     * Copied from message 7's arg1 before the rating dialog opens; 1 and 2 choose how the dialog
     * height is computed.
     */
    private int screenOrientation;

    /*---------------------m3u8相关的变量---------------------*/
    //章节名称列表
    private ArrayList<String> lessonNames;
    /**
     * savePlayProgress writes the position into lessonList.get(currentLessonIndex), so the index
     * must still point at the lesson being left whenever a save runs.
     */
    private List<LessonListBean> lessonList;
    private int currentLessonIndex;
    /**
     * Replaced by showVideoPlayLine after each progress upload, even with null, and read by
     * message 9 to pick a fallback line.
     */
    private List<ZYVideoPlayLineBean.ZYVideoPlayLineItem> playLines;
    private Context activityContext;
    /**
     * Set when a requestCode-1 permission result arrives so the onResume that follows does not
     * seek again; onPause clears it.
     */
    private boolean permissionResultReceived = false;
    private ZYDownloadService.DownloadBinder downloadBinder;
    RxPermissions permissionRequester;
    /**
     * Last tab index other than 2. Selecting tab 2 bounces the pager back to this page.
     */
    private int lastPageIndex = 0;
    /**
     * Counts the one-second 103 ticks that keep the download banner visible; reset to 0 when the
     * banner hides.
     */
    private int loadingTicks = 0;

    /**
     * Main-thread dispatcher for integer codes posted by the timers, the video view (which
     * receives it through setHandler) and the download flow. Work that touches views must come
     * through here rather than run on the Timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Periodic save posted by refreshTask; passes false, so the total duration is not
                // written to the local database.
                case 1:
                    savePlayProgress(false);
                    break;
                // With videoWidth 1 no tabs exist and mFragList is empty, so the lesson is chosen
                // by the view's own position through onLessonSelected. Otherwise the details
                // fragment at index 0 selects lesson arg1.
                case 6://通知切换课件
                    if (videoWidth == 1) {
                        if (videoItemView != null) {
                            onLessonSelected(null, videoItemView.getNowPosition());
                        }
                    } else {
                        if (mFragList != null && mFragList.size() > 0) {
                            ZYCourseDetailFragment cdfrgSelect = (ZYCourseDetailFragment) mFragList.get(0);
                            if (lessonList != null) {
                                cdfrgSelect.selectLesson(msg.arg1, lessonList);
                            }
                        }
                    }
                    break;
                // arg1 carries the orientation code that showEvaluateDialog uses to size the
                // dialog.
                case 7://显示评价弹窗
                    screenOrientation = msg.arg1;
                    showEvaluateDialog();
                    break;
                case 8://通知videoView的高度
                    if (msg.arg1 == 1) {
                        videoHeight = videoItemView.getHeight();
                    }
                    break;
                // Line switch request. With arg1 1, any non-empty playLines plays its first entry.
                // When no line is known, progress is saved and the current lesson is rebuilt from
                // the preference host through playLesson.
                case 9://切换线路
                    if (msg.arg1 == 1) {
                        if (playLines != null && playLines.size() > 0) {
                            playLine(playLines.get(0));
                        } else if (playLines != null && playLines.size() > 1) {
                            playLine(playLines.get(1));
                        } else if (playLines != null && playLines.size() > 2) {
                            playLine(playLines.get(2));
                        } else {
                            if (lessonList != null && lessonList.size() > currentLessonIndex && lessonList.get(currentLessonIndex) != null) {
                                if (canSavePlay) {
                                    savePlayProgress(false);
                                }
                                playLesson(lessonList.get(currentLessonIndex));
                            }
                        }
                    } else {
                        if (playLines != null && playLines.size() > 1) {
                            playLine(playLines.get(1));
                        } else if (playLines != null && playLines.size() > 2) {
                            playLine(playLines.get(2));
                        } else {
                            if (lessonList != null && lessonList.size() > currentLessonIndex && lessonList.get(currentLessonIndex) != null) {
                                if (canSavePlay) {
                                    savePlayProgress(false);
                                }
                                playLesson(lessonList.get(currentLessonIndex));
                            }
                        }
                    }
                    break;
                // arg1 is a position in lessonList and must be below its size; the lesson's id,
                // close-down flag and allow flag go through the normal download checks.
                case 101://通知下载到本地
                    if (lessonList != null && lessonList.size() > 0) {
                        LessonListBean lessonListBean = lessonList.get(msg.arg1);
                        onDownloadRequested(lessonListBean.getLessonId(), lessonListBean.getCloseDown(), lessonListBean.getIsAllow());
                    }
                    break;
                // The exact text "已添加至缓存列表" is also sent by addToDownloadQueue and compared in
                // onDownloadRequested. For it, the clickable download banner appears and the 103
                // countdown starts instead of a toast, so the three strings must stay identical.
                case 102:
                    String info = (String) msg.obj;
                    if ("已添加至缓存列表".equals(info)) {
                        llRemind.setVisibility(View.VISIBLE);
                        messageHandler.sendEmptyMessage(103);
                    } else {
                        if (toast != null) {
                            toast.setText(info);
                        } else {
                            toast = Toast.makeText(activityContext, info, Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                    break;
                // Self-rescheduling countdown. The first tick runs at once and sets loadingTicks
                // to 1; ticks 2, 3 and 4 follow a second apart. Tick 5 comes about four seconds
                // after the banner appeared and hides it. On mobile data with the Wi-Fi-only
                // setting off, it then posts a 102 notice that the download uses mobile data.
                case 103:
                    loadingTicks++;
                    if (loadingTicks >= 5) {
                        loadingTicks = 0;
                        llRemind.setVisibility(View.GONE);
                        removeMessages(103);
                        if (ListUtils.isMobileNetwork(activityContext)) {
                            if (!AppPreferences.getDownloadWifi()) {
                                Message message = new Message();
                                message.what = 102;
                                message.obj = "正在使用流量下载";
                                messageHandler.sendMessage(message);
                            }
                        }
                    } else {
                        Message message = new Message();
                        message.what = 103;
                        sendMessageDelayed(message, 1000);   //发送一个Handler请求,1秒执行一次
                    }
                    break;
                // Forwards playback completion to courseCompleteListener when one is registered.
                case 99:
                    if (courseCompleteListener != null) {
                        courseCompleteListener.onComplete();
                    }
                    break;
            }
        }
    };

    /**
     * True from the moment a phone-permission request is sent until its result arrives. While
     * true, onUserLeaveHint does not start the floating window.
     */
    private boolean permissionRequesting = false;
    /**
     * Handed to the video view in bindVideoView, so the view's floating-window button goes through
     * the overlay-permission check below.
     */
    private VideoPlayView.SmallWindowCallback smallWindowCallback = new VideoPlayView.SmallWindowCallback() {
        @Override
        public void onSmallWindowRequested() {
            showSmallWindowPermissionDialog();
        }
    };
    /*-------------------小窗相关的内容------------------------*/
    private boolean isInSmallWindow = false;
    /**
     * Both callbacks are empty. Only the boolean returned by bindService matters, and it decides
     * whether enterSmallWindow finishes this activity.
     */
    ServiceConnection inPictureConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    //选图结果加到哪个列表：1老师评价，2视频评价
    private int imageTarget = 1;

    /**
     * When PermissionUtils reports the overlay permission as held, playback moves to the floating
     * window at once. Otherwise a dialog explains the need, and only a successful permission
     * result moves playback. A refusal shows a toast, and the negative button does nothing.
     */
    private void showSmallWindowPermissionDialog() {
        if (PermissionUtils.checkPermission(activityContext)) {
            enterSmallWindow();
        } else {
            new AlertDialog.Builder(activityContext)
                    .setMessage(getString(R.string.use_small_window_need_permission))
                    .setPositiveButton(getString(R.string.to_open), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.requestPermission(ZYm3u8PlayerDetailsActivity.this, new OnPermissionResult() {

                                @Override
                                public void permissionResult(boolean success) {
                                    if (success) {
                                        enterSmallWindow();
                                    } else {
                                        ToastUtils.showToast(ZYm3u8PlayerDetailsActivity.this, activityContext.getString(R.string.the_small_window_permission_not_open));
                                    }
                                }
                            });
                        }
                    }).setNegativeButton(getString(R.string.setting_canel), null).show();
        }
    }

    /**
     * Sizes the floating window from the current player, starts InPictureService with everything
     * needed to resume, and finishes this activity when the bind succeeds. Worked example: a
     * landscape player of 1920x1080 gives a width of (int)(1080*0.7)=756 and a height of
     * (int)(756*0.562)=424. A portrait player of 1080x608 gives 756x425.
     */
    private void enterSmallWindow() {
        isInSmallWindow = true;
        int width = videoItemView.getWidth();
        int height = videoItemView.getHeight();

        // Stays 0x0 when the orientation is neither portrait nor landscape.
        int windowWidth = 0;
        int windowHeight = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowWidth = (int) (width * SMALL_WINDOW_WIDTH_RATIO);
            windowHeight = (int) (height * SMALL_WINDOW_HEIGHT_RATIO);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            windowWidth = (int) (height * SMALL_WINDOW_WIDTH_RATIO);
            windowHeight = (int) (windowWidth * SMALL_WINDOW_ASPECT_RATIO);
        }

        // The window starts where the app's player is, when it holds the lesson on the screen;
        // else, under a cast, from that lesson's own position.
        if (playsShownLesson() && videoItemView.getCurrentPosition() > 0) {
            moduleType = videoItemView.getCurrentPosition();
        }
        int playTime = playsShownLesson() ? moduleType : lessonList.get(currentLessonIndex).getPlayPosition();
        // The extra keys differ from the field names they carry, for example "lessonId" holds
        // courseId. Whatever reads this intent must use these key strings,
        // so renaming a field must not change a key.
        Intent intent = new Intent(this, InPictureService.class);
        intent.putExtra("url", playUrl);
        intent.putExtra("lessonName", courseName);
        intent.putExtra("width", windowWidth);
        intent.putExtra("height", windowHeight);
        intent.putExtra("isLocal", playerMode);
        intent.putExtra("playTime", playTime);
        intent.putExtra("currentUrl", videoUrl);
        intent.putExtra("lessonId", courseId);
        intent.putExtra("mClassType", lessonType);
        intent.putExtra("classId", lessonType);
        intent.putExtra("mSubjectId", chapterCount);
        intent.putExtra("touPingUrl", lessonName);
        intent.putExtra("mShouCangId", lastPosition);
        intent.putExtra("mSubjectName", courseTitle);
        intent.putExtra("mClassTypName", lessonTitle);
        intent.putExtra("isLocal", playerMode);
        intent.putExtra("mIsDown", videoWidth);
        intent.putExtra("mListIndex", startSeconds);
        intent.putExtra("currentHighPath", userId);
        intent.putExtra("currentMidPath", userToken);
        intent.putExtra("isLive", isFreeMode);
        intent.putExtra("isAllow", sourceType);
        intent.putExtra("mCloseDown", endSeconds);
        intent.putExtra("mExamId", playCount);
        intent.putExtra("ClassShowType", chapterIndex);
        intent.putExtra("mFourId", classId);
        // Carries the current playback speed over so the floating window plays at the same rate.
        intent.putExtra("speed", videoItemView.getCurrentSpeed());
        // The service is started and then bound. It keeps running after this activity finishes and
        // its binding is dropped.
        startService(intent);

        // finish runs only when the bind succeeds; on failure the service has still been started,
        // but the activity stays open.
        if (bindService(intent, inPictureConnection, BIND_AUTO_CREATE)) {
            finish();
        }
    }

    private void closeSmallWindow() {
        if (EasyFloat.appFloatIsShow()) {
            EasyFloat.dismissAppFloat();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_m3u8_video_layout;
    }

    /**
     * Order matters. ButterKnife must bind the views before initPlayer and initTabs use them, and
     * the timer is scheduled only after the player exists because its tasks read the player.
     */
    @Override
    public void init() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // Full-screen and keep-screen-on flags stop the status bar from showing and the display
        // from sleeping while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registers with the application's activity list so app-wide code can reach and close it.
        ZYApplication.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        activityContext = this;
        ButterKnife.bind(this);
        //初始化播放器
        initPlayer();
        //创建Tab
        initTabs();
        /*定时保存播放进度*/
        timer.schedule(refreshTask, 5000, 30000);
        //无播放权限时，最多播放十分钟
        if (sourceType == 0) {
            // A TimerTask cannot be scheduled twice, so any earlier progressTask is cancelled and
            // a new one is made.
            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }

            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // Once a second the Timer thread posts a check to the main thread, which pauses
                    // the player once its position reaches 600000 ms. Playback can still be resumed,
                    // and the next tick pauses it again; after onDestroy there is no player to check.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sourceType == 0 && videoItemView != null && videoItemView.getCurrentPosition() >= 600000) {
                                videoItemView.pausePlayback();
                            }
                        }
                    });
                }
            };

            timer.schedule(progressTask, 1000, 1000);
        }

        // With no network, the play-time preference is set to false before playback starts.
        if (!ListUtils.isNetworkAvailable(this)) {
            AppPreferences.setPlayTime(false);
        }

        //绑定下载Service
        bindDownloadService();
        //请求权限
        requestPhonePermissions();
        // Runs last, after the player and services are set up.
        closeSmallWindow();
    }

    //初始化播放器
    private void initPlayer() {
        // The lists are created before anything else so the handler and callbacks never see null
        // before lesson data arrives. initTabs replaces lessonList in the videoWidth 1 case.
        lessonList = new ArrayList<>();
        lessonNames = new ArrayList<>();
        playLines = new ArrayList<>();
        // PlayPresenter captures the player's duration, moduleType and courseId at creation. Later
        // uploads pass fresh values through setPlayInfoWithLesson.
        playPresenter = new PlayPresenter(videoItemView.getDuration(), moduleType, courseId, this);
        playPresenter.loadShiZiEvaluate();

        // The view must be initialised before the paging listeners are attached.
        videoItemView.initView();
        // Closing the cast panel plays in the app the lesson the screen shows, which playLesson
        // left unplayed while casting, from the position it gave the view.
        View.OnClickListener castClosed = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoItemView.castView.reset();
                if (!playsShownLesson()) {
                    videoItemView.playVideo(playUrl, sourceType);
                }
            }
        };
        videoItemView.castView.closeText.setOnClickListener(castClosed);
        videoItemView.castView.closeImage.setOnClickListener(castClosed);
        // The view's list paging requests are forwarded to whatever loadMoreListener and
        // refreshListener are registered; they are dropped while none is set.
        videoItemView.setOnPlayerToFatherRequestMore(new VideoPlayView.RequestMoreListener() {
            @Override
            public void onRequestMore(int currentPage) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMorePage(currentPage);
                }
            }
        });

        videoItemView.setOnPlayerToFatherRequestRefresh(new VideoPlayView.RequestRefreshListener() {
            @Override
            public void onRequestRefresh(int currentPage) {
                if (refreshListener != null) {
                    refreshListener.onRefreshPage(currentPage);
                }
            }
        });

        readIntentExtras();

        //下载的不需要获取播放地址
        if (videoWidth == 1) {
            // The videoWidth 1 path hides the loading view and builds the URL from fields already
            // set. It does not fetch a play domain, so it uses whatever protocol and host are
            // stored for lessonIndex.
            videoItemView.loadingView.setVisibility(View.GONE);
            loadPlayUrl();
        } else {
            // The play domain reply arrives in showPlayDomain, which stores it and then calls
            // loadPlayUrl, so playback starts only after that reply.
            lessonPresenter = new CoursePlayPresenter(this);
            lessonPresenter.selectPlayDomain(String.valueOf(lessonIndex));
        }

    }

    /**
     * Builds playUrl and the two quality URLs as <protocol>://<host>/<path>, using the protocol
     * and host stored for lessonIndex. playUrl's path is videoUrl followed by /low.m3u8. It then
     * marks the lesson as clicked, applies PCDN and starts playback; PCDN must come before
     * bindVideoView so the view receives the rewritten addresses.
     */
    private void loadPlayUrl() {
        // In network mode, the same m3u8 address is played and sent to the cast view.
        if (playerMode != 1) {
            String url1 = AppPreferences.getPlayProtocolAt(lessonIndex) + "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + videoUrl + "/low" + ".m3u8";
            playUrl = url1;
            if (videoItemView != null) {
                if (videoItemView.castView != null) {
                    videoItemView.castView.setPlayUrl(url1);
                }
            }
        } else {
            // In local mode (playerMode 1), videoUrl is played as is. The cast view still gets a
            // network address, built from lessonName, because the cast receiver cannot read a
            // local file.
            playUrl = videoUrl;
            if (videoItemView != null) {
                if (videoItemView.castView != null) {
                    videoItemView.castView.setPlayUrl(AppPreferences.getPlayProtocolAt(lessonIndex) + "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + lessonName + "/low" + ".m3u8");
                }
            }
        }

        // The quality URLs take the same protocol and host but no /low.m3u8 suffix; an empty
        // userId or userToken leaves its URL empty.
        highPathUrl = TextUtils.isEmpty(userId) ? "" : AppPreferences.getPlayProtocolAt(lessonIndex) + "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + userId;
        midPathUrl = TextUtils.isEmpty(userToken) ? "" : AppPreferences.getPlayProtocolAt(lessonIndex) + "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + userToken;
        //更新已点击的课程
        LocalDataDao.updateClickState(this, 1, courseId);
        applyPcdn();
        bindVideoView();
    }

    /**
     * Pushes the mode flags, the handler, the quality URLs and the start position into the view
     * before playVideo, because the view reads them when playback starts.
     */
    private void bindVideoView() {
        videoItemView.setIsLocal(playerMode == 1);
        videoItemView.setmIsDownload(videoWidth == 1);
        videoItemView.setIsShiTing(isLastLesson);
        videoItemView.setHandler(messageHandler);
        // Only high and mid qualities are offered; the other two slots are passed empty.
        videoItemView.setVideoUrls(highPathUrl, midPathUrl, "", "");
        videoItemView.setScaleType("16:9");
        videoItemView.setAutoStart(true);
        // moduleType is the resume position in milliseconds, as written by savePlayProgress and
        // onPause.
        videoItemView.setCurrentPosition(moduleType);
        videoItemView.setNetController(false);
        videoItemView.setHostActivity(this);
        // sourceType is also passed to playVideo; sourceType 0 is the case limited to ten minutes
        // in init.
        videoItemView.playVideo(playUrl, sourceType);
        videoItemView.setSmallWindow(smallWindowCallback);
    }

    /**
     * Builds either just the lesson selector inside the player (videoWidth 1, with the list from
     * the intent) or the tabbed pager. In both cases the banner click opens the download manager.
     */
    private void initTabs() {
        String[] tabTitles = null;
        if (videoWidth == 1) {
            ArrayList<String> mListIndex = new ArrayList<>();
            // The intent supplies the starting index and the serialized lesson list. A null list
            // leaves the player selector empty, and lessonListListener is not called.
            int currentIndex = getIntent().getIntExtra(ActivityNavigator.listIndexKey, 0);
            currentLessonIndex = currentIndex;
            lessonList = (List<LessonListBean>) getIntent().getSerializableExtra(ActivityNavigator.lessonListKey);
            if (lessonList != null) {
                for (int i = 0; i < lessonList.size(); i++) {
                    mListIndex.add(lessonList.get(i).getLessonName());
                }
                videoItemView.setXuanJiSelectIndex(currentIndex);
                videoItemView.setLessonList(mListIndex, currentIndex);
                if (lessonListListener != null) {
                    lessonListListener.onLessonsLoaded(lessonList, currentIndex, false);
                }
                if (videoItemView != null) {
                    videoItemView.setIsFirst(true);
                }
            }
        } else {
            // These arguments tell the details fragment the mode flags so it can show the right
            // lesson actions.
            Bundle arguments = new Bundle();
            arguments.putBoolean(ActivityNavigator.ISSHITING, isLastLesson);
            arguments.putBoolean(ActivityNavigator.ISLOCAL, playerMode == 1);
            arguments.putInt(ActivityNavigator.KEY_CLASS_SHOW_TYPE, chapterIndex);
            arguments.putBoolean(ActivityNavigator.ISDOWN, videoWidth == 1);
            final ZYCourseDetailFragment courseDetailFragment = ZYCourseDetailFragment.newInstance(arguments);
            ZYCourseToTiKuFragment zycoursetotikuFrag = new ZYCourseToTiKuFragment();

            QuestionAnsterFragment questionPanel = new QuestionAnsterFragment();

            // Page order is fixed. Index 0 must be the details fragment because message 6 casts
            // mFragList.get(0), and index 2, the question panel, is intercepted by the page
            // listener below.
            mFragList.add(courseDetailFragment);
            mFragList.add(zycoursetotikuFrag);
            // tabTitles must have exactly as many entries as mFragList, because the loop below
            // indexes it once for each adapter page.
            tabTitles = new String[]{getResources().getString(R.string.class_detail), getResources().getString(R.string.tiku_goto)};
            // When isLastLesson is true, the question tab is not added and only two tabs show.
            if (!isLastLesson) {
                mFragList.add(questionPanel);
                tabTitles = new String[]{getResources().getString(R.string.class_detail), getResources().getString(R.string.tiku_goto), getResources().getString(R.string.tiku_qa)};
            }
            ZYTabVpAdapter zyTabVpAdapter = new ZYTabVpAdapter(getSupportFragmentManager(), mFragList, tabTitles);
            // A limit of 2 keeps all three pages alive, so switching tabs does not recreate the
            // fragments.
            mViewpage.setOffscreenPageLimit(2);
            mViewpage.setAdapter(zyTabVpAdapter);
            m3u8_media_indicator.setupWithViewPager(mViewpage);

            // Each tab gets a custom view whose text is set here; setupWithViewPager alone would
            // show the adapter's default titles.
            for (int i = 0; i < zyTabVpAdapter.getCount(); i++) {
                TabLayout.Tab tab = m3u8_media_indicator.getTabAt(i);
                tab.setCustomView(R.layout.item_player_tablayout_new);
                TextView tabTitle = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tabTitle.setText(tabTitles[i]);
            }

            // Relays the fragment's lesson list to lessonListListener, passing null-safe
            // through an unset listener.
            courseDetailFragment.setLessonsListener(new ZYCourseDetailFragment.LessonsListener() {
                @Override
                public void onLessonsChanged(List<LessonListBean> lessonList, int currentLesson, boolean onlyOneLesson) {
                    if (lessonListListener != null) {
                        lessonListListener.onLessonsLoaded(lessonList, currentLesson, onlyOneLesson);
                    }
                }
            });
            //第一次打开播放详情的弹窗
            if (AppPreferences.isFirstCourseDetails() && playerMode != 1 && !isLastLesson) {
                showFirstEnterDialog();
            }

            mViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Tab 2 never stays selected. It pauses playback, opens the question overlay,
                    // rebuilds its pager and snaps back to the previous tab. The snap-back fires
                    // onPageSelected again with lastPageIndex, which only stores the same value.
                    if (position == 2) {
                        switchQuestionPanel(0);
                        if (videoItemView != null) {
                            videoItemView.pausePlayback();
                        }
                        setupQuestionPager();
                        ToastUtils.showToast(getApplicationContext(), R.string.question_video_pause);
                        mViewpage.setCurrentItem(lastPageIndex);
                    } else {
                        lastPageIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        llRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openDownloadManager(activityContext);
            }
        });

    }

    //申请权限
    @SuppressLint("CheckResult")
    private void requestPhonePermissions() {

        // Both phone state and storage must already be granted for playback to start straight
        // away. Otherwise it starts only after the explanation dialog is confirmed and the request
        // succeeds; cancelling leaves the player stopped.
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        final RxPermissions mRequester = permissionRequester;
        if (!mRequester.isGranted(Manifest.permission.READ_PHONE_STATE) || !mRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    // Raised before the system dialog appears so onUserLeaveHint does not open the
                    // floating window while the request is pending.
                    permissionRequesting = true;
                    // RxPermissions emits one Boolean for the whole request, true only when both
                    // permissions are granted.
                    mRequester.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean accepted) throws Exception {
                            permissionRequesting = false;
                            // The error toast also shows when permission is granted but the player
                            // has already been released.
                            if (accepted) {
                                if (videoItemView != null) {
                                    videoItemView.startPlayer();
                                    return;
                                }
                            }
                            Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "请开启对应权限", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            }).show(this, ZYSafeCommonDialog.PHONE_PERMISSION);

        } else if (videoItemView != null) {
            videoItemView.startPlayer();
        }

    }

    /**
     * One-time hint dialog. Both buttons clear the first-visit preference, and the settings button
     * also opens ZYSettingActivity. Clicks during finishing are ignored so no dialog or activity
     * is started on a dying window.
     */
    private void showFirstEnterDialog() {
        NiceDialog.newInstance().setLayoutId(R.layout.course_dialog_first_enter_details)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_first_course_setting, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isFinishing()) {
                                    return;
                                }
                                dialog.dismissAllowingStateLoss();
                                AppPreferences.setFirstCourseDetails(false);
                                Intent intent = new Intent(ZYm3u8PlayerDetailsActivity.this, ZYSettingActivity.class);
                                startActivity(intent);
                            }
                        });
                        holder.setOnClickListener(R.id.iv_first_course_know, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isFinishing()) {
                                    return;
                                }
                                dialog.dismissAllowingStateLoss();
                                AppPreferences.setFirstCourseDetails(false);
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setDimAmount(0.0f)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());
    }

    /**
     * 显示大图
     */
    private void showFullScreenPhoto(Bitmap bitmap) {
        // Full-screen zoomable preview of one attached photo; a tap on the photo closes it, unless
        // the activity is finishing.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(this);
        photoView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        photoView.setImageBitmap(bitmap);
        dialog.setContentView(photoView);
        dialog.show();
        //点击大图，关闭弹窗
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    //添加课程至缓存列表
    private void addToDownloadQueue(int lessonId, final int classId) {
        // Clears the inherited learnRecords, then starts the download through downloadBinder,
        // which must be non-null; onDownloadRequested checks this before calling. Each path posts
        // the exact 102 text that shows the banner, and the classId parameter is not read.
        if (learnRecords != null) {
            learnRecords.clear();
        } else {
            learnRecords = new ArrayList<>();
        }

        // On a mobile network with the Wi-Fi-only setting on, a confirmation dialog is shown. Its
        // left button drops the request, and its right button starts the download.
        if (ListUtils.isMobileNetwork(activityContext)) {
            if (AppPreferences.getDownloadWifi()) {
                final MessageDialog dialog = new MessageDialog(activityContext).builder();
                dialog.setTitle("消耗流量提示")
                        .setMessage("当前为非WIFI环境，继续下载将消耗流量")
                        .setLeftButton("暂不下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .setButtonTextColor("#333333")
                        .setRightButton("继续下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Before downloading on mobile data, the application is flagged to
                                // finish on exit.
                                ZYApplication.getInstance().setFinishOnExit(true);
                                dialog.dismiss();
                                downloadBinder.startDownload(lessonId);
                                Message message = new Message();
                                message.what = 102;
                                message.obj = "已添加至缓存列表";
                                messageHandler.sendMessage(message);
                            }
                        })
                        .setCancelable(true);
                dialog.show(true);
            } else {
                // Mobile network with the Wi-Fi-only setting off: download immediately.
                downloadBinder.startDownload(lessonId);
                Message message = new Message();
                message.what = 102;
                message.obj = "已添加至缓存列表";
                messageHandler.sendMessage(message);
            }
        } else {
            // Not on a mobile network: download immediately.
            downloadBinder.startDownload(lessonId);
            Message message = new Message();
            message.what = 102;
            message.obj = "已添加至缓存列表";
            messageHandler.sendMessage(message);
        }
    }

    //调用相机
    private void launchCamera() {
        //调用系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to photoFileName. onActivityResult reads that file back
        // for request code 3, since no bitmap is returned in the result.
        intentCamera.putExtra("return-data", false);
        File file = new File(ListUtils.getImageDir(), photoFileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            Uri photoURI = FileProvider.getUriForFile(this, "com.gartalor.online.fileProvider", file);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        intentCamera.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intentCamera.putExtra("noFaceDetection", true);
        // Request code 3 is matched in onActivityResult.
        startActivityForResult(intentCamera, 3);
    }

    /**
     * Plays the current videoUrl on a chosen line, using that line's protocol and host instead of
     * the stored preferences. It always switches to network mode, does not apply PCDN and does not
     * change lessonIndex's stored host.
     */
    private void playLine(ZYVideoPlayLineBean.ZYVideoPlayLineItem playLineItem) {
        String url;
        url = playLineItem.getHttpProtocol() + "://" + playLineItem.getSiteBoFangValue() + "/" + videoUrl + "/low" + ".m3u8";
        playUrl = url;
        highPathUrl = TextUtils.isEmpty(userId) ? "" : playLineItem.getHttpProtocol() + "://" + playLineItem.getSiteBoFangValue() + "/" + userId;
        midPathUrl = TextUtils.isEmpty(userToken) ? "" : playLineItem.getHttpProtocol() + "://" + playLineItem.getSiteBoFangValue() + "/" + userToken;

        playerMode = 0;

        videoItemView.setVideoUrls(highPathUrl, midPathUrl, "", "");
        videoItemView.setIsLocal(playerMode == 1);
        // Unlike bindVideoView, this enables the net controller, the same as playLesson does.
        videoItemView.setNetController(true);
        videoItemView.setCurrentPosition(videoItemView.getCurrentPosition());
        videoItemView.playVideo(url, sourceType);
    }

    /**
     * Shows exactly one of three panels: 1 the document area, 2 the follow-up panel, and any other
     * value (0 in this file) the question list panel.
     */
    public void switchQuestionPanel(int type) {
        if (type == 1) {
            linDoc.setVisibility(View.VISIBLE);
            llQuestion.setVisibility(View.GONE);
            llQuestionAsk.setVisibility(View.GONE);
        } else if (type == 2) {
            linDoc.setVisibility(View.GONE);
            llQuestion.setVisibility(View.GONE);
            llQuestionAsk.setVisibility(View.VISIBLE);
        } else {
            linDoc.setVisibility(View.GONE);
            llQuestion.setVisibility(View.VISIBLE);
            llQuestionAsk.setVisibility(View.GONE);
        }
    }

    //设置PCDN播放地址
    private void applyPcdn() {
        // Only when the PCDN setting is "1" and playback is not local. Each non-empty URL is
        // replaced by PcdnManager's address for the "vod" type. An exception keeps the URLs
        // already rewritten and leaves the rest unchanged.
        if (AppPreferences.getPlayPcdnSite().equals("1") && playerMode != 1) {
            try {
                if (!TextUtils.isEmpty(highPathUrl)) {
                    highPathUrl = PcdnManager.PCDNAddress("vod", highPathUrl);
                }
                if (!TextUtils.isEmpty(midPathUrl)) {
                    midPathUrl = PcdnManager.PCDNAddress("vod", midPathUrl);
                }
                if (!TextUtils.isEmpty(playUrl)) {
                    playUrl = PcdnManager.PCDNAddress("vod", playUrl);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Switches the player to another lesson; nothing happens when the lesson's getTsTopUrl is
     * empty. A finished local download (status 4 with a local path) plays from the file. Otherwise
     * the network address is rebuilt and videoUrl, userToken and userId are overwritten, so later
     * line switches and the floating window use this lesson.
     */
    private void playLesson(LessonListBean lesson) {
        String url;
        if (lesson.getTsTopUrl().length() > 0) {
            //开始播放
            ChooseClassData lessonById = LocalDataDao.getLessonById(this, lesson.getLessonId());
            // Status 4 is also what onDownloadRequested treats as download finished.
            if (lessonById != null && !TextUtils.isEmpty(lessonById.localPath) && lessonById.downloadStatus == 4) {
                //播放本地视频
                url = lessonById.localPath;
                playerMode = 1;
            } else {
                // When the lesson has no high path, all three source fields become empty even if
                // getTsTopUrl is set, so the quality URLs below are empty too.
                videoUrl = TextUtils.isEmpty(lesson.getHighPath()) ? "" : lesson.getTsTopUrl();
                userToken = TextUtils.isEmpty(lesson.getHighPath()) ? "" : lesson.getMidPath();
                userId = TextUtils.isEmpty(lesson.getHighPath()) ? "" : lesson.getHighPath();
                url = AppPreferences.getPlayProtocolAt(lessonIndex) + "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + lesson.getTsTopUrl() + "/low" + ".m3u8";
                highPathUrl = TextUtils.isEmpty(lesson.getHighPath()) ? "" : AppPreferences.getPlayProtocolAt(lessonIndex) + "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + lesson.getHighPath();
                midPathUrl = TextUtils.isEmpty(lesson.getMidPath()) ? "" : AppPreferences.getPlayProtocolAt(lessonIndex) + "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + lesson.getMidPath();
                playerMode = 0;
            }
            int currentPosition = lesson.getPlayPosition();
            playUrl = url;
            moduleType = currentPosition;
            courseId = lesson.getLessonId();
            courseName = lesson.getLessonName();
            videoItemView.setVideoUrls(highPathUrl, midPathUrl, "", "");
            // The cast view always gets the network address of this lesson, even for local
            // playback.
            videoItemView.castView.setNextPlayUrl(AppPreferences.getPlayProtocolAt(lessonIndex) + "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + lesson.getTsTopUrl() + "/low" + ".m3u8");
            videoItemView.setIsLocal(playerMode == 1);
            videoItemView.setmIsDownload(videoWidth == 1);
            // The resume position comes from the lesson bean, which savePlayProgress updates
            // whenever a lesson is left.
            videoItemView.setCurrentPosition(currentPosition);
            videoItemView.setNetController(true);
            // While casting, only the cast's next address changes and the local player is not
            // restarted.
            if (!videoItemView.castView.active) {
                videoItemView.playVideo(url, sourceType);
            }
        }
    }

    /** Whether the app's player holds the lesson on the screen; playLesson leaves it on the earlier one while casting. */
    private boolean playsShownLesson() {
        return TextUtils.equals(playUrl, videoItemView.getUrl());
    }

    //课程保存至服务器
    private void savePlayProgress(boolean needTotalProgress) {
        // Uploads the current position for the current lesson and reloads the play lines. It does
        // nothing without a network, and any exception is swallowed, so a failed save never
        // interrupts playback.
        try {
            //设置播放记录
            if (!ListUtils.isNetworkAvailable(this)) {
                return;
            }
            // While a cast keeps the app's player on an earlier lesson, its position is not this
            // lesson's.
            if (!playsShownLesson()) {
                return;
            }
            // Less than a second left counts as finished and stores 0, so the lesson starts over
            // next time. Example: a duration of 600000 and a position of 599500 leave 500 < 1000,
            // so 0 is stored.
            if (videoItemView.getDuration() - videoItemView.getCurrentPosition() < 1000) {
                moduleType = 0;
            } else {
                moduleType = videoItemView.getCurrentPosition();
            }
            // The upload flag is the reverse of playerMode: local playback sends "0", network
            // playback sends "1".
            String isLocal = (playerMode == 1) ? "0" : "1";

            // courseId and courseName are switched to the lesson at currentLessonIndex, and that
            // lesson's bean keeps the position for playLesson to resume from.
            if (lessonList != null && lessonList.size() > currentLessonIndex) {
                LessonListBean lesson = lessonList.get(currentLessonIndex);
                lesson.setPlayPosition(moduleType);
                courseId = lesson.getLessonId();
                courseName = lesson.getLessonName();
                // Only with needTotalProgress and a known duration is the duration written to the
                // local database together with the position.
                if (videoItemView.getDuration() > 0 && needTotalProgress) {
                    LocalDataDao.updatePlayTime(this, courseId, String.valueOf(videoItemView.getDuration()), moduleType);
                }
            }
            // The upload is followed by a play-line request whose reply arrives in
            // showVideoPlayLine and refreshes playLines.
            if (playPresenter != null) {
                playPresenter.setPlayInfoWithLesson(moduleType, isLocal, videoItemView.getDuration(), courseId);
                playPresenter.loadVideoPlayLine("");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 从相册选择图片
     */
    @SuppressLint("CheckResult")
    private void pickImageFromGallery() {

        // Needs only storage permission; the chosen image returns to onActivityResult under
        // request code 4, and the attachment list it joins is chosen by imageTarget.
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }

        final RxPermissions mRequester = permissionRequester;
        if (!mRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                @Override
                public void onConfirm() {

                    mRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean accepted) throws Exception {
                            if (accepted) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent, 4);
                            } else {
                                Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "请开启对应权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            }).show(this, ZYSafeCommonDialog.STORAGE_PERMISSION);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 4);
        }

    }

    /**
     * Bound on the application context, so unbindService in onDestroy must also go through the
     * application context, or Android rejects the unbind.
     */
    private void bindDownloadService() {
        Intent intent = new Intent(activityContext, ZYDownloadService.class);
        activityContext.getApplicationContext().bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * resultCode 4 from any started activity finishes this one, and other results are passed to
     * the UMeng share API. Only RESULT_OK continues, with request code 4 for the gallery and 3 for
     * the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 4) {
            finish();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

        //处理结果
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4 && data != null) {
            Uri photoUri = data.getData();
            if (null != photoUri) {
                String photo_path = null;
                ContentResolver resolver = getContentResolver();
                String[] proj = {MediaStore.Images.ImageColumns.DATA};

                // First tries the DATA column of the returned Uri directly.
                Cursor cursor = resolver.query(photoUri, proj, null, null, null);// 查询数据库
                //对于4.4以上的获取到的数据有些不同(因为内容提供者做的优化)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Above API 18, the Uri's path may carry a media id after a colon. For
                    // example, the path "/document/image:1234" gives id "1234", which is looked up
                    // in the external images table.
                    photo_path = photoUri.getPath();
                    if (!TextUtils.isEmpty(photo_path) && photo_path.contains(":")) {
                        String photoId = photo_path.split(":")[1];
                        if (cursor != null) cursor.close();
                        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{photoId}, null);
                    }
                }
                // The cursor is read only when it has a first row; otherwise photo_path keeps the
                // raw Uri path.
                if (cursor != null && cursor.moveToFirst()) {
                    photo_path = cursor.getString(cursor.getColumnIndex(proj[0]));
                }
                if (cursor != null) cursor.close();
                if (!TextUtils.isEmpty(photo_path)) {
                    // The decoded image goes through BitmapUtils.processBitmap before it is shown
                    // and encoded.
                    bitmap = BitmapUtils.processBitmap(BitmapFactory.decodeFile(photo_path));
                }
            }
            // The bitmap is added to the display list and its Base64 copy to the data list in the
            // same order, which keeps the display-index-minus-one pairing used when a photo is
            // removed.
            if (bitmap != null) {
                //添加到图片列表内显示
                Map<String, Object> addImageMap = new HashMap<>();
                addImageMap.put("ImageData", bitmap);
                if (imageTarget == 1) {
                    teacherImages.add(addImageMap);
                } else {
                    videoImages.add(addImageMap);
                }

                //base64编码上传到服务器
                Map<String, String> teacherImageDataMap = new HashMap<>();
                Map<String, String> videoImageDataMap = new HashMap<>();
                if (imageTarget == 1) {
                    teacherImageDataMap.put("ImageData", encodeBitmapToBase64(bitmap));//将bitmap转换成base64
                    teacherImageData.add(teacherImageDataMap);
                } else {
                    videoImageDataMap.put("ImageData", encodeBitmapToBase64(bitmap));//将bitmap转换成base64
                    videoImageData.add(videoImageDataMap);
                }

                // invalidateViews redraws the grid so the SimpleAdapter shows the new entry.
                if (imageTarget == 1) {
                    teachersGridView.invalidateViews();
                } else {
                    videoGridView.invalidateViews();
                }
            }
        } else if (requestCode == 3) {
            //拍摄的图片处理后显示
            String photo_path = BitmapUtils.resolveImagePath(ListUtils.getImageDir() + "/" + photoFileName);
            // The path is passed through BitmapUtils.resolveImagePath before decoding; a null
            // bitmap adds nothing.
            bitmap = BitmapFactory.decodeFile(photo_path);
            if (bitmap != null) {
                //添加到图片列表内显示
                Map<String, Object> addImageMap = new HashMap<>();
                addImageMap.put("ImageData", bitmap);
                if (imageTarget == 1) {
                    teacherImages.add(addImageMap);
                } else {
                    videoImages.add(addImageMap);
                }

                //base64编码上传到服务器
                Map<String, String> teacherImageDataMap = new HashMap<>();
                Map<String, String> videoImageDataMap = new HashMap<>();
                if (imageTarget == 1) {
                    teacherImageDataMap.put("ImageData", encodeBitmapToBase64(bitmap));//将bitmap转换成base64
                    teacherImageData.add(teacherImageDataMap);
                } else {
                    videoImageDataMap.put("ImageData", encodeBitmapToBase64(bitmap));//将bitmap转换成base64
                    videoImageData.add(videoImageDataMap);
                }

                if (imageTarget == 1) {
                    teachersGridView.invalidateViews();
                } else {
                    videoGridView.invalidateViews();
                }
            }
        }

    }

    /**
     * In local mode, the orientation is forced to portrait before leaving. Otherwise the video
     * view may consume back, and the activity stays open when it returns true.
     */
    @Override
    public void onBackPressed() {
        if (playerMode == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onBackPressed();
        } else {
            if (videoItemView != null && videoItemView.handleBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Leaving portrait turns the translucent status bar off before the configuration is applied;
     * the player then relayouts for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            videoItemView.setTransLucentStatus(false);
        }
        super.onConfigurationChanged(newConfig);
        if (videoItemView != null) {
            videoItemView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Order matters. Progress is saved while the player still exists, then pending handler
     * messages are dropped so no queued save or banner tick runs after release. Timers are
     * cancelled before the player is released and the services and EventBus are disconnected.
     */
    @Override
    protected void onDestroy() {
        //在视频退出时，保存最后的播放进度和播放状态
        if (videoItemView != null && videoItemView.getIsYinPin() && canSavePlay && !TextUtils.isEmpty(AppPreferences.getUserName())) {
            // This save covers the getIsYinPin true case, and onPause saves only when it is false,
            // so each exit saves exactly once; saving also needs a logged-in user name.
            savePlayProgress(true);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        canSavePlay = false;
        // Cancelling the Timer stops both refreshTask and progressTask; a cancelled Timer cannot
        // take new tasks.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        //取消保存进度的定时任务
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (mFragList != null) {
            mFragList = null;
        }
        // The online-play flag is reset on every exit.
        AppPreferences.setPlayOnline("0");
        // The last listened exam id is cleared unless playback moved to the floating window.
        if (!isInSmallWindow) {
            AppPreferences.setLastListenExamId(0);
        }
        if (videoItemView != null) {
            videoItemView.release();
            videoItemView = null;
        }

        //解除绑定服务
        getApplicationContext().unbindService(downloadConnection);
        // Unregistered last so that QuestionCourseEvent and QuestionAskEvent can reach the
        // activity until teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reports the failure through PlayPresenter with the device brand, network type, current URL
     * and reason. errorCode is not sent, and the reply lands in showUploadDuration.
     */
    @Override
    public void onError(int errorCode, String reason) {
        if (playPresenter != null) {
            playPresenter.uploadDuration(courseId + "", Build.BRAND, NetworkTypeUtils.getNetworkType(this), videoItemView.getUrl(), reason);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when getIsYinPin is false does pausing stop playback. In that case the position is
        // stored for onResume and progress is saved.
        if (videoItemView != null && !videoItemView.getIsYinPin()) {
            permissionResultReceived = false;
            // A position of 0 keeps the previous moduleType, so a pause before playback begins
            // does not reset the resume point to the start.
            if (videoItemView.getCurrentPosition() > 0) {
                moduleType = videoItemView.getCurrentPosition();
            }
            videoItemView.pausePlayback();
            if (canSavePlay && !TextUtils.isEmpty(AppPreferences.getUserName())) {
                savePlayProgress(true);
            }
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Handles only request code 1. An empty grantResults array leaves denied false and starts the
     * player. Any non-granted entry only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            boolean denied = false;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                }
            }
            if (denied) {
                Toast.makeText(this, "您拒绝了权限", Toast.LENGTH_SHORT).show();
            } else {
                if (videoItemView != null) {
                    videoItemView.startPlayer();
                }
            }
            // Marks that a result arrived so the onResume that follows this dialog does not seek
            // back to moduleType.
            permissionResultReceived = true;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeks to the position saved in onPause, then resumes unless a cast session is active, in
        // which case the remote device keeps playing.
        if (videoItemView != null && !videoItemView.getIsYinPin() && !permissionResultReceived) {
            //从后台返回时继续播放
            videoItemView.resumeAt(moduleType, true);
            if (!videoItemView.castView.active) {
                videoItemView.resumePlayback();
            }
            permissionResultReceived = false;
        }

        // Re-enabled on every resume, so saves triggered after returning are allowed.
        canSavePlay = true;
        MobclickAgent.onResume(this);
    }

    /**
     * When the user leaves with the Home key, playback moves to the floating window, but only if
     * that setting is on and the overlay permission is held.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (AppPreferences.isSmallPictureOpen() && PermissionUtils.checkPermission(this)) {
            if (permissionRequesting) {
                //权限申请中不进入小窗
                return;
            }
            enterSmallWindow();
        }
    }

    /**
     * Compresses the image as JPEG at quality 100 and encodes it with Base64.DEFAULT, which
     * inserts line breaks. Any exception gives null, and that null is stored as image data.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        Bitmap bitmap = image;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
            // close.
            byte[] bitmapBytes = baos.toByteArray();
            return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two modes. A non-null list is a list update: it is stored, the index set and the names
     * rebuilt for the player selector, but nothing plays. A null list is a play request for a
     * position in the stored list.
     */
    @Override
    public void onLessonSelected(List<LessonListBean> mLessonList, int position) {
        // setIsFirst(true) is applied to the player before either mode runs.
        if (videoItemView != null) {
            videoItemView.setIsFirst(true);
        }
        if (mLessonList != null) {
            currentLessonIndex = position;
            lessonList = mLessonList;
            lessonNames.clear();
            for (LessonListBean lesson : mLessonList) {
                lessonNames.add(lesson.getLessonName());
            }
            if (videoItemView != null) {
                videoItemView.setLessonList(lessonNames, position);
            }
        } else if (lessonList != null && (lessonList.size() == 1 || currentLessonIndex != position)) {
            // A play request is taken only for a different position, or when the list holds one
            // lesson (so re-tapping it replays). Positions outside the list play nothing but still
            // move the selector.
            if (lessonList.size() > position && lessonList.get(position) != null) {
                // The save must run before currentLessonIndex changes, because savePlayProgress
                // writes the position into the lesson at the old index.
                if (canSavePlay) {
                    savePlayProgress(true);
                }
                currentLessonIndex = position;
                //更新已点击的课程
                LocalDataDao.updateClickState(this, 1, lessonList.get(position).getLessonId());
                playLesson(lessonList.get(position));
            }

            if (videoItemView != null) {
                videoItemView.setXuanJiSelectIndex(position);
            }
        }
    }

    /**
     * Decides which message the user sees and queues the download only when every check passes.
     * A lesson missing from the local database cannot be downloaded.
     */
    @Override
    public void onDownloadRequested(int lessonId, int cCloseDown, int isAllow) {
        ChooseClassData lessonById = LocalDataDao.getLessonById(activityContext, lessonId);
        String toastMessage = "";
        int mCloseDown = 0;
        // Close-down applies when either the global preference is "1" or this lesson's flag is 1.
        if (AppPreferences.getCloseDown().equals("1") || cCloseDown == 1) {
            mCloseDown = 1;
        }
        // A lesson with an empty or one-character ts address, or no duration, cannot be
        // downloaded.
        if (lessonById == null || TextUtils.isEmpty(lessonById.tstopUrl) || lessonById.tstopUrl.length() <= 1 || TextUtils.isEmpty(lessonById.duration)) {
            toastMessage = "该课件暂不支持下载";
        } else if (lessonById.isDown == 5) {
            // isDown 5 means the lesson is already in the cache list. Status 4 tells a finished
            // download apart from one still in progress.
            if (lessonById.downloadStatus != 4) {
                toastMessage = "该视频已在缓存列表";
            } else {
                toastMessage = "该视频已缓存完成";
            }
        } else if (mCloseDown == 0) {//该课程没被遮罩
            // Either the lesson is not allowed or no auth key is stored, so the user is asked to
            // buy the course.
            if (isAllow == 0 || TextUtils.isEmpty(AppPreferences.getAuthKey())) {
                toastMessage = "请先购买课程";
            } else {
                // Free space comes from internal storage or the SD card, depending on the
                // download-location setting. 5 or less in ListUtils' units counts as not enough.
                if ((!AppPreferences.isExternalStorage() ? ListUtils.getInternalFreeSpace() : ListUtils.getSdCardFreeSpace()) <= 5) {
                    toastMessage = "内存不足";
                } else {
                    // If downloadBinder has not connected yet, nothing is queued and the empty
                    // message is what gets posted below.
                    if (downloadBinder != null) {
                        addToDownloadQueue(lessonId, lessonById.classId);
                        toastMessage = "已添加至缓存列表";
                    }
                }
            }
        } else {
            toastMessage = "该课件暂不支持下载";
        }
        //已添加时的提示由addToDownloadQueue发送，避免重复
        if (!toastMessage.equals("已添加至缓存列表")) {
            Message message = new Message();
            message.what = 102;
            message.obj = toastMessage;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * On "true", the message from geterrMsg is toasted and the rating dialog closed. On any other
     * result, the getErrMsg text is shown and the dialog stays open for another try.
     */
    @Override
    public void showVideoEvaluate(ZYVideoEvaluateBean videoEvaluateBean) {
        if (videoEvaluateBean.getResult().equals("true")) {
            showToast(videoEvaluateBean.geterrMsg());
            evaluateDialog.dismiss();
        } else {
            Toast.makeText(ZYm3u8PlayerDetailsActivity.this, videoEvaluateBean.getErrMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success, names "ImageList_1" to "ImageList_n" are appended for the n encoded video
     * photos. The video ratings and videoComment are then submitted through the presenter.
     */
    @Override
    public void showShiZiEvaluate(ZYShiZiEvaluateBean shiZiEvaluateBean) {
        if (shiZiEvaluateBean.getResult().equals("true")) {
            for (int i = 1; i <= videoImageData.size(); i++) {
                videoImageNames.add("ImageList_" + i);
            }
            playPresenter.submitShiZiEvaluate(videoImageNames, videoImageData, courseId, lessonType, videoClarityRating, videoSmoothnessRating, videoQualityRating, videoComment);
        } else {
            Toast.makeText(ZYm3u8PlayerDetailsActivity.this, shiZiEvaluateBean.getErrMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ignores replies that arrive after the activity is finishing or the player has been released.
     */
    @Override
    public void showPlayDomain(ZYCoursePlayDomainBeen playDomain) {
        if (isFinishing() || videoItemView == null) {
            return;
        }
        // The domain is stored under lessonIndex, and loadPlayUrl and playLesson read it back. A
        // null reply still starts playback with whatever was stored before.
        if (playDomain != null) {
            AppPreferences.setPlayProtocolAt(playDomain.getUrlProtocol(), lessonIndex);
            AppPreferences.setSiteTypeAt(playDomain.getUrlHost(), lessonIndex);
            AppPreferences.setDownProtocolAt(playDomain.getDownProtocol(), lessonIndex);
            AppPreferences.setDownTypeAt(playDomain.getDownHost(), lessonIndex);
        }
        loadPlayUrl();
    }

    /**
     * Stores the lines for message 9. The player gets the line count and the 1-based index of the
     * line matching the stored site type. Example: with three lines and the second matching,
     * setVideoLineSelect(2). If several match, the last one wins.
     */
    @Override
    public void showVideoPlayLine(ZYVideoPlayLineBean bean) {
        List<ZYVideoPlayLineBean.ZYVideoPlayLineItem> lines = bean.getData();
        playLines = lines;
        if (lines != null && lines.size() > 0) {
            if (videoItemView != null) {
                videoItemView.setVideoLine(lines.size());
                for (int i = 0; i < lines.size(); i++) {
                    if (TextUtils.equals(lines.get(i).getSiteBoFangValue(), AppPreferences.getSiteType())) {
                        videoItemView.setVideoLineSelect(i + 1);
                    }
                }
            }

        }
    }

    /**
     * Cancels the Timer, which stops periodic saves and the ten-minute limit for the rest of this
     * activity. The session is then cleared through AppPreferences, with the error text and the
     * value 1.
     */
    @Override
    public void showError(String error) {
        timer.cancel();
        AppPreferences.clearSessionIfLoggedIn(this, error, 1);
    }

    /**
     * Empty messages are dropped without a toast.
     */
    @Override
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes question events on the main thread: cancel hides the detail overlay, ask opens the
     * follow-up panel for event.qid, and ask-end returns to the list panel and shows the
     * question's detail. Any other type shows the detail overlay. Exceptions from fragment
     * transactions are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQid(QuestionCourseEvent event) {
        try {
            if (event.type == QuestionCourseEvent.QUESTION_CANCEL_DETAIL) {
                flQuestion.setVisibility(View.GONE);
            } else if (event.type == QuestionCourseEvent.QUESTION_ASK) {
                switchQuestionPanel(2);
                setupAskPager(event.qid);
            } else if (event.type == QuestionCourseEvent.QUESTION_ASK_END) {
                switchQuestionPanel(0);
                getSupportFragmentManager().beginTransaction().replace(R.id.flQuestion, QuestionDetailFragment.newInstanceWithFlag(event.isOther, event.qid, true)).commit();
            } else {
                flQuestion.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.flQuestion, QuestionDetailFragment.newInstanceWithFlag(event.isOther, event.qid, true)).commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Positions follow setupQuestionPager's page order: 0 jumps to the ask page (index 2) and 1 to
     * my questions (index 0), without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQid(QuestionAskEvent event) {
        if (event.position == 0) {
            vpQuestionBase.setCurrentItem(2, false);
        } else if (event.position == 1) {
            vpQuestionBase.setCurrentItem(0, false);
        }
    }

    /**
     * Builds a new rating dialog on every call, resetting all ratings, comments and photo lists.
     * The teacher and video rating rows feed the rating fields, a rating of 1 reveals the reason
     * area, and submit sends the teacher part through PlayPresenter.
     */
    public void showEvaluateDialog() {
        evaluateDialog = new Dialog(this, R.style.NoVagueDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        evaluateView = inflater.inflate(R.layout.dialog_class_evaluate_layout, null, true);

        //默认不给分
        teacherRating = 0;
        classRating = 0;
        difficultyRating = 0;
        clarityRating = 0;
        videoQualityRating = 0;
        videoClarityRating = 0;
        videoSmoothnessRating = 0;

        //默认不给评论
        teacherComment = "";
        videoComment = "";

        evaluateCloseView = (ImageView) evaluateView.findViewById(R.id.class_evaluate_close);
        teachersListView = (ListView) evaluateView.findViewById(R.id.class_teachers_list);//老师评价的listview
        final RelativeLayout teacherRela = (RelativeLayout) evaluateView.findViewById(R.id.class_teachers_rela);//老师评价
        final RelativeLayout videoRela = (RelativeLayout) evaluateView.findViewById(R.id.class_video_rela);//视频评价
        // Five teacher rows typed 0 to 4. Row type 1 has no label, and ratings from type 0 are not
        // stored by the listener below.
        List<ZYMyBanZhuRenBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ZYMyBanZhuRenBean evalClassBean = new ZYMyBanZhuRenBean();
            if (i == 0) {
                evalClassBean.setName("学习整体满意度:");
                evalClassBean.setType(0);
            }
            if (i == 1) {
                evalClassBean.setType(1);
            }
            if (i == 2) {
                evalClassBean.setName("重难点讲解清晰:");
                evalClassBean.setType(2);
            }
            if (i == 3) {
                evalClassBean.setName("生动易于理解:");
                evalClassBean.setType(3);
            }
            if (i == 4) {
                evalClassBean.setName("内容详实准确:");
                evalClassBean.setType(4);
            }
            list.add(evalClassBean);
        }
        ClassEvaluateAdapter evalClassAdapter = new ClassEvaluateAdapter(this, list);
        teachersListView.setAdapter(evalClassAdapter);
        evalClassAdapter.setOnRatingListener(new ClassEvaluateAdapter.ClassRatingListener() {
            @Override
            public void onRatingChanged(int rating, int type) {
                if (type == 1) {
                    //老师服务的评分
                    teacherRating = rating;
                }
                if (type == 2) {
                    classRating = rating;
                }
                if (type == 3) {
                    difficultyRating = rating;
                }
                if (type == 4) {
                    clarityRating = rating;
                }

                // The reason area and teacher photo grid are visible exactly while at least one
                // teacher rating equals 1; raising it again hides them.
                if (teacherRating == 1 || classRating == 1 || difficultyRating == 1 || clarityRating == 1) {
                    teacherRela.setVisibility(View.VISIBLE);
                    teachersGridView.setVisibility(View.VISIBLE);
                } else {
                    teacherRela.setVisibility(View.GONE);
                    teachersGridView.setVisibility(View.GONE);
                }
            }
        });

        teachersEditText = (EditText) evaluateView.findViewById(R.id.class_teachers_edtext);
        teachersEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit is checked on the trimmed text but the untrimmed text is cut to 200
                // characters. The setText call re-enters this watcher with 200 characters, which
                // passes. Example: typing a 201st non-space character truncates back to 200 and
                // puts the cursor at the end.
                if (s.toString().trim().length() > 200) {
                    teachersEditText.setText(s.toString().substring(0, 200));
                    teachersEditText.setSelection(200);
                    Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "请输入200字以内!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        teachersGridView = (GridView) evaluateView.findViewById(R.id.class_teachers_question_gridview);//老师图片展示

        videoListView = (ListView) evaluateView.findViewById(R.id.class_video_list);
        List<ZYMyBanZhuRenBean> list2 = new ArrayList<ZYMyBanZhuRenBean>();
        // Three video rows typed 1 to 3: type 1 goes to videoClarityRating, 2 to
        // videoSmoothnessRating and 3 to videoQualityRating.
        for (int i = 0; i < 3; i++) {
            ZYMyBanZhuRenBean evalVideoBean = new ZYMyBanZhuRenBean();
            if (i == 0) {
                evalVideoBean.setName("剪辑衔接流畅:");
                evalVideoBean.setType(1);
            }
            if (i == 1) {
                evalVideoBean.setName("讲义清晰明了:");
                evalVideoBean.setType(2);
            }
            if (i == 2) {
                evalVideoBean.setName("音量画质清晰度适合:");
                evalVideoBean.setType(3);
            }
            list2.add(evalVideoBean);

        }
        VideoRatingAdapter videoRatingAdapter = new VideoRatingAdapter(this, list2);
        videoListView.setAdapter(videoRatingAdapter);
        videoRatingAdapter.setOnRatingListener(new VideoRatingAdapter.VideoRatingListener() {
            @Override
            public void onRatingChanged(int rating, int type) {
                if (type == 1) {
                    videoClarityRating = rating;//视频剪辑评分
                }
                if (type == 2) {
                    videoSmoothnessRating = rating;
                }
                if (type == 3) {
                    videoQualityRating = rating;
                }

                // Same rule as the teacher side: the video reason area shows while any video
                // rating equals 1.
                if (videoQualityRating == 1 || videoClarityRating == 1 || videoSmoothnessRating == 1) {
                    videoRela.setVisibility(View.VISIBLE);
                    videoGridView.setVisibility(View.VISIBLE);
                } else {
                    videoRela.setVisibility(View.GONE);
                    videoGridView.setVisibility(View.GONE);
                }
            }
        });
        videoEditText = (EditText) evaluateView.findViewById(R.id.class_video_edtext);
        videoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 200) {
                    videoEditText.setText(s.toString().substring(0, 200));
                    videoEditText.setSelection(200);
                    Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "请输入200字以内!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        videoGridView = (GridView) evaluateView.findViewById(R.id.class_video_question_gridview);
        submitButton = (Button) evaluateView.findViewById(R.id.class_submit);
        //点击关闭按钮，关闭dialog
        evaluateCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing while the activity is finishing is skipped so no dismiss runs on a dying
                // window.
                if (isFinishing()) {
                    return;
                }
                evaluateDialog.dismiss();
            }
        });

        //图片展示
        teacherImages = new ArrayList<>();
        // Fresh lists for every dialog, so photos and image names from an earlier dialog are
        // dropped.
        videoImages = new ArrayList<>();
        teacherImageData = new ArrayList<>();
        videoImageData = new ArrayList<>();
        teacherImageNames = new ArrayList<>();
        videoImageNames = new ArrayList<>();
        // One map holding the add-button drawable id is shared by both display lists at index 0.
        // It is an Integer, not a Bitmap, so the view binders below return false and SimpleAdapter
        // binds it as a resource.
        Map<String, Object> addImageMap = new HashMap<>();
        addImageMap.put("ImageData", R.drawable.tianjia_anniu);
        teacherImages.add(addImageMap);
        videoImages.add(addImageMap);
        final SimpleAdapter teachersAdapter = new SimpleAdapter(this, teacherImages, R.layout.item_fragment_myquestion_phoneview,
                new String[]{"ImageData"}, new int[]{R.id.question_imageView});
        teachersAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Only Bitmap entries are bound here; returning false lets SimpleAdapter's default
                // binding handle the add button.
                if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                    ImageView imageView = (ImageView) view;
                    Bitmap bmp = (Bitmap) data;
                    imageView.setImageBitmap(bmp);
                    return true;
                }
                return false;
            }
        });
        teachersGridView.setAdapter(teachersAdapter);
        // Clicking any cell arms its clear button and reveals the clear buttons on all photo
        // cells. Position 0 opens the picker unless three photos are already attached, and other
        // positions open the full-screen preview.
        teachersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // getChildAt uses the on-screen child index, which matches the adapter position
                // only while every cell is visible. The grid holds at most four cells.
                View clearImageBut = parent.getChildAt(position).findViewById(R.id.clear_image_but);
                //清空图片
                clearImageBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a photo hides the clear button on the last cell, then removes
                        // the data at position - 1 and the display entry at position, keeping both
                        // lists paired.
                        View clearImageBut = parent.getChildAt(teacherImages.size() - 1).findViewById(R.id.clear_image_but);
                        clearImageBut.setVisibility(View.GONE);
                        teacherImageData.remove(position - 1);
                        teacherImages.remove(position);
                        teachersGridView.invalidateViews();
                    }
                });

                for (int i = 0; i < parent.getCount(); i++) {
                    if (i != 0) {
                        View clearImageBut1 = parent.getChildAt(i).findViewById(R.id.clear_image_but);
                        clearImageBut1.setVisibility(View.VISIBLE);
                    } else {
                        View clearImageBut0 = parent.getChildAt(0).findViewById(R.id.clear_image_but);
                        clearImageBut0.setVisibility(View.GONE);
                    }
                }

                if (skipImageClick && teacherImageData.size() != 0) {
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (i != 0) {
                            View clearImageBut1 = parent.getChildAt(i).findViewById(R.id.clear_image_but);
                            clearImageBut1.setVisibility(View.GONE);
                        }
                    }
                    skipImageClick = false;
                } else {
                    // Picked or captured images join the teacher lists because onActivityResult
                    // reads imageTarget.
                    imageTarget = 1;
                    //点击第一个添加照片
                    if (position == 0) {
                        // Size 4 means the add button plus three photos, the limit.
                        if (teacherImages.size() == 4) {
                            Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "照片不能超过3张", Toast.LENGTH_LONG).show();
                        } else {
                            showImagePickerDialog();
                        }
                    } else {
                        showFullScreenPhoto((Bitmap) teacherImages.get(position).get("ImageData"));
                    }
                }
            }
        });

        // Mirrors the teacher grid for video photos, with imageTarget 2 and the same size limit,
        // removal pairing and preview.
        final SimpleAdapter videoAdapter = new SimpleAdapter(this, videoImages, R.layout.item_fragment_myquestion_phoneview, new String[]{"ImageData"}, new int[]{R.id.question_imageView});
        videoAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                    ImageView imageView = (ImageView) view;
                    Bitmap bmp = (Bitmap) data;
                    imageView.setImageBitmap(bmp);
                    return true;
                }
                return false;
            }
        });

        videoGridView.setAdapter(videoAdapter);
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                View clearImageBut = parent.getChildAt(position).findViewById(R.id.clear_image_but);
                //清空图片
                clearImageBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View clearImageBut = parent.getChildAt(videoImages.size() - 1).findViewById(R.id.clear_image_but);
                        clearImageBut.setVisibility(View.GONE);
                        videoImageData.remove(position - 1);
                        videoImages.remove(position);
                        videoGridView.invalidateViews();
                    }
                });

                for (int i = 0; i < parent.getCount(); i++) {
                    if (i != 0) {
                        View clearImageBut1 = parent.getChildAt(i).findViewById(R.id.clear_image_but);
                        clearImageBut1.setVisibility(View.VISIBLE);
                    } else {
                        View clearImageBut0 = parent.getChildAt(0).findViewById(R.id.clear_image_but);
                        clearImageBut0.setVisibility(View.GONE);
                    }
                }

                if (skipImageClick && videoImageData.size() != 0) {
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (i != 0) {
                            View clearImageBut1 = parent.getChildAt(i).findViewById(R.id.clear_image_but);
                            clearImageBut1.setVisibility(View.GONE);
                        }
                    }
                    skipImageClick = false;
                } else {
                    imageTarget = 2;
                    //点击第一个添加照片
                    if (position == 0) {
                        if (videoImages.size() == 4) {
                            Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "照片不能超过3张", Toast.LENGTH_LONG).show();
                        } else {
                            showImagePickerDialog();
                        }
                    } else {
                        showFullScreenPhoto((Bitmap) videoImages.get(position).get("ImageData"));
                    }
                }
            }
        });

        // Nothing is submitted until at least one rating is non-zero.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teacherRating == 0 && classRating == 0 && difficultyRating == 0 && clarityRating == 0
                        && videoQualityRating == 0 && videoClarityRating == 0 && videoSmoothnessRating == 0) {
                    Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "请进行评价!", Toast.LENGTH_LONG).show();
                } else {

                    // When a reason area is visible, at least one of the two comments must have 5
                    // or more characters. Example: "好" in one box and an empty other box is
                    // rejected.
                    if (teacherRela.getVisibility() == View.VISIBLE || videoRela.getVisibility() == View.VISIBLE) {
                        teacherComment = teachersEditText.getText().toString();
                        videoComment = videoEditText.getText().toString();
                        if (teachersEditText.getText().toString().length() < 5 && videoEditText.getText().toString().length() < 5) {
                            Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "请输入5个字以上!", Toast.LENGTH_LONG).show();
                        } else {
                            // Names "ImageList_1" to "ImageList_n" are appended for the n teacher
                            // photos and sent alongside their Base64 data. The video ratings and
                            // comment are not part of this request.
                            for (int i = 1; i <= teacherImageData.size(); i++) {
                                teacherImageNames.add("ImageList_" + i);
                            }
                            playPresenter.submitVideoEvaluate(teacherImageNames, teacherImageData, courseId, lessonType,
                                    teacherRating, classRating, difficultyRating, clarityRating, teacherComment);
                        }
                    } else {
                        // With both reason areas hidden, no rating equals 1, so the teacher
                        // ratings are submitted with no comment check.
                        if (teacherRating != 1 && classRating != 1 && difficultyRating != 1 && clarityRating != 1 && videoQualityRating != 1 && videoClarityRating != 1 && videoSmoothnessRating != 1) {
                            for (int i = 1; i <= teacherImageData.size(); i++) {
                                teacherImageNames.add("ImageList_" + i);
                            }
                            playPresenter.submitVideoEvaluate(teacherImageNames, teacherImageData, courseId, lessonType,
                                    teacherRating, classRating, difficultyRating, clarityRating, teacherComment);
                        }
                    }
                }
            }
        });

        // The window parameters are changed after show, once the dialog window exists.
        evaluateDialog.setContentView(evaluateView);
        evaluateDialog.show();
        DisplayMetrics d = new DisplayMetrics();
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        wm.getDefaultDisplay().getMetrics(d);
        // Width takes the full display width. With orientation 1 the height is the screen height
        // minus the live player height, for example 2340 - 608 = 1732. Orientation 2 uses the
        // cached videoHeight instead, and other values keep the dialog's own height.
        WindowManager.LayoutParams p = evaluateDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (display.getWidth());  //宽度设置为屏幕宽度
        if (screenOrientation == 1) {
            p.height = d.heightPixels - videoItemView.getHeight();
        } else if (screenOrientation == 2) {
            p.height = d.heightPixels - videoHeight;
        }
        // Bottom gravity keeps the dialog below the player so the video stays visible.
        p.gravity = Gravity.BOTTOM;
        evaluateDialog.getWindow().setAttributes(p);
    }

    //弹出拍照或者从手机相册中选择的菜单
    private void showImagePickerDialog() {
        // Offers camera or gallery; each path runs its own permission check before launching.
        ActionSheet.ActionSheetStyle blue = ActionSheet.ActionSheetStyle.Blue;
        new ActionSheet(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("拍照", blue, new ActionSheet.OnActionSheetItemClick() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(int which) {
                requestCameraPermission();
            }
        }).addSheetItem("从手机相册中选择", blue, new ActionSheet.OnActionSheetItemClick() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(int which) {
                pickImageFromGallery();
            }
        }).show();
    }

    /**
     * Camera and storage must both be granted, because the capture is written to a file in the
     * image directory. Cancelling the explanation dialog does nothing.
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {

        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        final RxPermissions mRequester = permissionRequester;
        if (!mRequester.isGranted(Manifest.permission.CAMERA) || !mRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                @Override
                public void onConfirm() {

                    mRequester.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean accepted) throws Exception {
                            if (accepted) {
                                launchCamera();
                            } else {
                                Toast.makeText(ZYm3u8PlayerDetailsActivity.this, "请开启对应权限", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            }).show(this, ZYSafeCommonDialog.CAMERA_PERMISSION);
        } else {
            launchCamera();
        }

    }

    /**
     * 初始化答疑面板的ViewPager
     */
    private void setupQuestionPager() {
        // Rebuilt with new fragments and a new adapter each time tab 2 is chosen, so the lists
        // reload for the current courseId.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Page order 0 my questions, 1 other users' questions, 2 ask a question is relied on by
        // the QuestionAskEvent handler.
        fragmentList.add(ZYMyQuestionFragment.newFilteredInstance(courseId, false, true));
        fragmentList.add(ZYMyQuestionFragment.newFilteredInstance(courseId, true, true));
        fragmentList.add(ZYAskQuestionFragment.newInstanceWithOptions(lessonIndex, chapterCount, lessonType, courseId, isFreeMode, courseName, true, classId));
        String[] titles = new String[]{getResources().getString(R.string.tab_dayi_my_question),
                getResources().getString(R.string.tab_dayi_other_question),
                getResources().getString(R.string.tab_dayi_ask_question)};
        ZYTabVpCacheAdapter vpAdapter = new ZYTabVpCacheAdapter(getSupportFragmentManager(), fragmentList, java.util.Arrays.asList(titles));
        vpQuestionBase.setAdapter(vpAdapter);
        slQuestionBase.setViewPager(vpQuestionBase, 0);
        // Passes true to setIsResetLoad on the tab strip.
        slQuestionBase.setIsResetLoad(true);

        // Closing the question list shows the document area again.
        ivQuestionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchQuestionPanel(1);
            }
        });
        vpQuestionBase.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing question page always hides the detail overlay opened by
                // QuestionCourseEvent.
                flQuestion.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows a single follow-up page for question qid. Its close button returns to the question
     * list panel rather than the document area.
     */
    private void setupAskPager(int qid) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ZYAskQuestionFragment.newInstanceWithFlag(qid, true));
        String[] titles = new String[]{"追问"};
        ZYTabVpCacheAdapter vpAdapter = new ZYTabVpCacheAdapter(getSupportFragmentManager(), fragmentList, java.util.Arrays.asList(titles));
        vpQuestionAsk.setAdapter(vpAdapter);
        slQuestionAsk.setViewPager(vpQuestionAsk, 0);
        ivQuestionAskClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchQuestionPanel(0);
            }
        });

    }

    /*---------------------定时上传播放记录相关的变量---------------------*/
    TimerTask progressTask;
    /**
     * Created with the activity, before init schedules tasks on it. After cancel in showError or
     * onDestroy it cannot accept new tasks.
     */
    Timer timer = new Timer();
    /**
     * Schedulable only once; it only posts message 1, so the save runs on the main thread where
     * the player can be read.
     */
    TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    };

    /**
     * Holds the download service's binder once connected. Until then downloadBinder is null and
     * onDownloadRequested queues nothing.
     */
    private ServiceConnection downloadConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because the service runs in this process and returns its
            // DownloadBinder directly.
            downloadBinder = (ZYDownloadService.DownloadBinder) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect does not clear downloadBinder, so it keeps the last binder.
        }

    };

    /**
     * The reply to onError's upload needs no action.
     */
    @Override
    public void showUploadDuration(ZYUploadCurrDuration uploadCurrDuration) {

    }

}
