/*
 * Plays one lesson video of a course in an embedded player and surrounds it with a tab strip
 * (lesson details, question bank, Q&A), a slide-in lesson list, question panels, downloads and a
 * floating small-window mode. Startup runs through init: views and inherited fields are filled,
 * then playback either starts at once or waits for a play-domain reply in showPlayDomain, which
 * builds the stream URL in preparePlayUrl and configures the player in setupVideoPlayer. Lesson
 * changes travel from the list or the player into listIndex, on to the detail fragment, and back
 * through onLessonSelected, which saves progress and calls playLesson. The activity's own URL
 * fields, playerMode, lessonList and the two lesson indexes hold the playback state, and inherited
 * fields such as moduleType carry the resume position.
 */
package com.gartalor.online.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.view.more.CustomMoreView;
import com.aliyun.vodplayerview.view.moreplaymodel.CustomMorePlayModelView;
import com.aliyun.vodplayerview.view.moreshare.CustomMoreShareView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.edge.pcdn.PcdnManager;
import com.google.android.material.tabs.TabLayout;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.gartalor.online.R;
import com.gartalor.online.adapter.PlayerCourseListAdapter;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.adapter.ZYTabVpCacheAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.LearnRecordBeen;
import com.gartalor.online.been.ZYCoursePlayDomainBeen;
import com.gartalor.online.been.ZYMyCourse;
import com.gartalor.online.been.ZYShiZiEvaluateBean;
import com.gartalor.online.been.ZYUploadCurrDuration;
import com.gartalor.online.been.ZYVideoEvaluateBean;
import com.gartalor.online.been.ZYVideoPlayLineBean;
import com.gartalor.online.been.event.QuestionAskEvent;
import com.gartalor.online.been.event.QuestionCourseEvent;
import com.gartalor.online.contract.CoursePlayContract;
import com.gartalor.online.contract.VideoEvaluateContract;
import com.gartalor.online.customview.ZYCourseEvaluateDialog;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.customview.ZYSafeCommonDialog;
import com.gartalor.online.customview.MessageDialog;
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
import com.gartalor.online.presenter.CoursePlayPresenter;
import com.gartalor.online.presenter.PlayPresenter;
import com.gartalor.online.provider.ChooseClassData;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.service.InPictureService;
import com.gartalor.online.service.ZYDownloadService;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.AdAnimUtil;
import com.gartalor.online.utils.DensityUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.NetworkTypeUtils;
import com.gartalor.online.utils.ShareHelper;
import com.gartalor.online.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYCourseVideoPlayerActivity extends ZYBaseVideoPlayerActivity implements
        VideoEvaluateContract.View2, ZYCourseDetailFragment.FragmentInteraction, ZYCourseEvaluateDialog.EvaluateCallback, CoursePlayContract.View2 {


    /**
     * Width of the slide-in lesson list in dp. It is used both as the list's layout width and as
     * the translation distance when the list is shown or hidden; at a density of 3 it becomes 780
     * px.
     */
    private static final int listWidthDp = 260;
    /**
     * Scale applied to the player's size when the small window opens. For a portrait player of
     * 1080x608 px this gives a 756x425 window.
     */
    private static final float SMALL_WINDOW_WIDTH_RATIO = 0.7f;
    @BindView(R.id.course_video_palyer_view)
    AliyunVodPlayerView videoPlayerView;
    @BindView(R.id.lin_doc)
    LinearLayout linDoc;
    @BindView(R.id.slQuestionBase)
    SlidingTabLayout slQuestionBase;
    @BindView(R.id.vpQuestionBase)
    ViewPager vpQuestionBase;
    @BindView(R.id.ivQuestionClose)
    ImageView ivQuestionClose;
    @BindView(R.id.llQuestion)
    View llQuestion;
    @BindView(R.id.vpQuestionAsk)
    ViewPager vpQuestionAsk;
    @BindView(R.id.slQuestionAsk)
    SlidingTabLayout slQuestionAsk;
    @BindView(R.id.llQuestionAsk)
    View llQuestionAsk;
    @BindView(R.id.ivQuestionAskClose)
    ImageView ivQuestionAskClose;
    @BindView(R.id.flQuestion)
    FrameLayout flQuestion;
    /**
     * Stream URLs for the higher and middle quality levels, built from userId and userToken. They
     * stay empty when those paths are empty, may be rewritten by applyPcdnAddress, and are handed
     * to the player through setPlayTypeUrl.
     */
    private String highPathUrl = "";
    private String midPathUrl = "";
    @BindView(R.id.rlv_video_course_list)
    ZYMyRecyclerView rlvVideoCourseList;
    @BindView(R.id.srl_video_course)
    SmartRefreshLayout srlVideoCourse;
    @BindView(R.id.ll_video_course)
    LinearLayout linVideoCourse;
    /**
     * Set only when the download service connects and null until then; onDownloadRequested checks
     * it before queueing a download.
     */
    private ZYDownloadService.DownloadBinder downloadBinder;
    @BindView(R.id.view_video_course_left)
    View viewVideoCourseLeft;
    @BindView(R.id.llRemind)
    LinearLayout llRemind;
    @BindView(R.id.m3u8_media_indicator)
    TabLayout m3u8_media_indicator;
    @BindView(R.id.m3u8_media_viewpage)
    ViewPager mViewpage;

    /**
     * URL or local path the player was given. It is also passed to the floating-window service so
     * playback can continue there.
     */
    private String currentPlayUrl;
    /**
     * Alternate play lines from showVideoPlayLine. Index 0..2 corresponds to line number 1..3 in
     * the player's line selector.
     */
    private List<ZYVideoPlayLineBean.ZYVideoPlayLineItem> playLines;
    private PlayerCourseListAdapter courseListAdapter;
    private List<ZYMyCourse.ResultDataBean.LessonListBean> lessonList;
    /**
     * Guards showCourseList and hideCourseList so each animation runs only once per state change.
     */
    private boolean isCourseListShown;
    /**
     * Set during setup so the first onResume after creation does not call the player's onResume;
     * every onResume clears it.
     */
    private boolean skipResume;
    private ZYCourseEvaluateDialog evaluateDialog;
    /**
     * Player height recorded whenever the player leaves small mode. The evaluate dialog's
     * landscape height is computed from it.
     */
    private int videoViewHeight;
    /**
     * Index of the lesson whose progress saveLearnProgress writes, meaning the lesson actually
     * playing.
     */
    private int lessonIndex2;
    /**
     * Index selected in the lesson list. It can move ahead of lessonIndex2 (for example in
     * playNextLesson) before the fragment switches playback.
     */
    private int listIndex;
    private PlayPresenter playerPresenter;
    private ArrayList<String> lessonNames;
    private RxPermissions rxPermissions;
    private Runnable remindRunnable;
    /**
     * Set after a permission result arrives so the following onResume leaves the player alone;
     * onPause resets it.
     */
    private boolean resumeAfterPermission = false;
    private Context context;
    private List<Fragment> tabFragments = new ArrayList<Fragment>();
    private int lastTabIndex = 0;
    /**
     * True from the moment the user confirms the permission explainer until the permission result
     * arrives. While true, onUserLeaveHint will not open the small window.
     */
    private boolean permissionDialogShown = false;
    /**
     * Set when the small window is opened; onDestroy then keeps the last listen exam id instead of
     * resetting it to 0.
     */
    private boolean enteredPictureInPicture = false;

    private CustomMoreView.PictureInPictureClick pictureInPictureClick = () -> onPictureInPictureClick();

    private void onPictureInPictureClick() {
        requestFloatWindowPermission();
    }

    /**
     * When com.lzf.easyfloat.permission.PermissionUtils.checkPermission(this) returns true, the small window opens at once. Otherwise
     * a dialog asks first, and its confirm button calls PermissionUtils.requestPermission with a callback that opens the small
     * window on true and shows a toast on false. Cancel closes the dialog and does nothing else.
     */
    private void requestFloatWindowPermission() {
        if (com.lzf.easyfloat.permission.PermissionUtils.checkPermission(this)) {
            enterPictureInPicture();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.use_small_window_need_permission))
                    .setPositiveButton(getString(R.string.to_open), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            com.lzf.easyfloat.permission.PermissionUtils.requestPermission(ZYCourseVideoPlayerActivity.this, new OnPermissionResult() {
                                @Override
                                public void permissionResult(boolean isOpened) {
                                    if (isOpened) {
                                        enterPictureInPicture();
                                    } else {
                                        ToastUtils.show(ZYCourseVideoPlayerActivity.this, context.getString(R.string.the_small_window_permission_not_open));
                                    }
                                }
                            });
                        }
                    }).setNegativeButton(getString(R.string.setting_canel), null).show();
        }
    }

    /**
     * The flag is set before the size is computed so that onDestroy, which runs after this screen
     * finishes, knows a small window was opened.
     */
    private void enterPictureInPicture() {
        enteredPictureInPicture = true;
        int videoWidth = videoPlayerView.getWidth();
        int videoHeight = videoPlayerView.getHeight();
        int width = 0;
        int height = 0;
        // In portrait both sides are scaled by the ratio, so 1080x608 becomes 756x425. In
        // landscape the width comes from the player's height and the height is the width times
        // 0.562, so a 1080 px tall player gives 756x424. In any other orientation both values stay
        // 0.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = (int) (videoWidth * SMALL_WINDOW_WIDTH_RATIO);
            height = (int) (videoHeight * SMALL_WINDOW_WIDTH_RATIO);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (videoHeight * SMALL_WINDOW_WIDTH_RATIO);
            height = (int) ((width * 0.562f));
        }
        startService(width, height);
    }

    // Hands the current playback state to the floating-window service and closes this screen
    private void startService(int width, int height) {
        // The window starts where the player is; the saves refresh moduleType only now and then.
        if (videoPlayerView.getCurrentPosition() > 0) {
            moduleType = (int) videoPlayerView.getCurrentPosition();
        }
        // The extra keys differ from the fields they carry; for example "playTime" carries
        // moduleType, the resume position. Keys and values have to be changed together with
        // whatever reads them.
        Intent intent = new Intent(ZYCourseVideoPlayerActivity.this, InPictureService.class);
        intent.putExtra("url", currentPlayUrl);
        intent.putExtra("lessonName", courseName);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("isLocal", playerMode);
        intent.putExtra("playTime", moduleType);
        intent.putExtra("currentUrl", videoUrl);
        intent.putExtra("lessonId", courseId);
        intent.putExtra("mClassType", chapterIndex);
        intent.putExtra("classId", lessonType);
        intent.putExtra("mSubjectId", chapterCount);
        intent.putExtra("touPingUrl", lessonName);
        intent.putExtra("mShouCangId", lastPosition);
        intent.putExtra("mSubjectName", courseTitle);
        intent.putExtra("mClassTypName", lessonTitle);
        intent.putExtra("mIsDown", videoWidth);
        intent.putExtra("mListIndex", startSeconds);
        intent.putExtra("currentHighPath", userId);
        intent.putExtra("currentMidPath", userToken);
        intent.putExtra("isLive", isFreeMode);
        intent.putExtra("isAllow", sourceType);
        intent.putExtra("mCloseDown", endSeconds);
        intent.putExtra("mExamId", playCount);
        intent.putExtra("ClassShowType", pageSize);
        intent.putExtra("mFourId", classId);
        // The current playback speed is passed along so the small window can start at the same
        // rate.
        float speed = videoPlayerView.getSpeed();
        intent.putExtra("speed", speed);
        startService(intent);

        // The service is started first and then bound. This screen finishes only if bindService
        // returns true; if binding fails, both the service and this screen stay up.
        if (bindService(intent, emptyServiceConnection, Context.BIND_AUTO_CREATE)) {
            finish();
        }
    }

    /**
     * Has no callbacks. It only exists because bindService needs a connection object.
     */
    ServiceConnection emptyServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Runs at the end of every init. When com.lzf.easyfloat.EasyFloat.appFloatIsShow() returns true, EasyFloat.dismissAppFloat() is
     * called.
     */
    private void dismissFloatWindow() {
        if (com.lzf.easyfloat.EasyFloat.appFloatIsShow()) {
            com.lzf.easyfloat.EasyFloat.dismissAppFloat();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_player_activity;
    }

    @Override
    public void init() {
        // Registered first so that question events posted while the fragments are being built are
        // already delivered to the getQid handlers.
        EventBus.getDefault().register(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be assigned before initViews, because initViews uses context for dp conversion, the
        // layout manager and the service binding.
        context = this;
        initViews();
        setupFragments();
        // Created after initViews, which may already have installed the player listeners through
        // preparePlayUrl. Those listeners therefore null-check playerPresenter. The duration read
        // here is whatever the player reports at this moment.
        playerPresenter = new PlayPresenter(videoPlayerView.getDuration(), moduleType, courseId, this);
        playerPresenter.loadShiZiEvaluate();
        lessonNames = new ArrayList<>();

        bindDownloadService();
        checkPermissionsAndCast();
        dismissFloatWindow();
    }

    /**
     * Bound through the application context, so onDestroy unbinds through the application context
     * as well. A disconnect leaves downloadBinder unchanged.
     */
    private ServiceConnection downloadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (ZYDownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String s = name + "";
        }
    };

    private void bindDownloadService() {
        Intent intent = new Intent(context, ZYDownloadService.class);
        context.getApplicationContext().bindService(intent, downloadServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * readIntentExtras fills the inherited fields (courseId, videoUrl, playerMode, and so on) that
     * every later step in init reads, so it must stay first.
     */
    private void initViews() {
        lessonNames = new ArrayList<>();
        videoPlayerView.UpdateLiuHaiScreen();
        readIntentExtras();

        srlVideoCourse.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, listWidthDp), LinearLayout.LayoutParams.MATCH_PARENT));
        srlVideoCourse.setPrimaryColorsId(R.color.transparent, R.color.color_orange);
        configureRefreshLayout();

        lessonList = new ArrayList<>();
        courseListAdapter = new PlayerCourseListAdapter(R.layout.player_course_item, 1, lessonList);
        rlvVideoCourseList.setLayoutManager(new LinearLayoutManager(context));
        rlvVideoCourseList.setAdapter(courseListAdapter);
        // A tap always closes the list. The detail fragment is asked to switch only when a
        // different row was tapped, so tapping the current lesson just hides the list.
        courseListAdapter.setOnItemClickListener(new PlayerCourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                hideCourseList();
                if (listIndex != position) {
                    listIndex = position;
                    updateDetailFragment();
                }
            }
        });
        playLines = new ArrayList<>();

        // When videoWidth is 1 or in preview, playback starts with the domain already stored in
        // preferences. Otherwise the presenter is asked for the domain first, and playback starts
        // later in showPlayDomain.
        if (videoWidth == 1 || isPreview) {
            preparePlayUrl();
        } else {
            new CoursePlayPresenter(this).selectPlayDomain(String.valueOf(lessonIndex));
        }
    }


    /**
     * Configures the player for the current URL fields and installs every listener. It is called
     * once, from preparePlayUrl, after the URL fields are final.
     */
    private void setupVideoPlayer() {
        videoPlayerView.setIsLocal(playerMode == 1);
        videoPlayerView.setIsAllow(sourceType == 1);
        videoPlayerView.setmIsForceFullScreen(videoWidth == 1);
        videoPlayerView.setIsAudition(isLastLesson);
        videoPlayerView.setKeepScreenOn(true);
        // The player reads the URL from these static fields in addition to the instance setters
        // below.
        PlayParameter.PLAY_PARAM_URL = currentPlayUrl;
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        String cacheFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // The first argument turns caching off. The path and limits are passed anyway.
        videoPlayerView.setPlayingCache(false, cacheFile, 60 * 60, 300);
        videoPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);
        videoPlayerView.setAutoPlay(true);
        videoPlayerView.setCoverResource(R.drawable.video_bg_gif, true);
        videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // When the Wi-Fi-only preference is off, mobile data is always allowed. When it is on,
        // mobile data is allowed only after the app-wide isAutoLogin flag is set, which the
        // IsContinue4GPlay click does further down.
        videoPlayerView.setAllow4GPlay(AppPreferences.getPlayWifi() ? ZYApplication
                .getInstance().isAutoLogin() : true);
        videoPlayerView.setPlayTypeUrl(highPathUrl, midPathUrl, "", "");
        videoPlayerView.setUrlOrLocalSource(currentPlayUrl, courseName);
        // moduleType holds the saved resume position, so playback continues where the lesson was
        // left.
        videoPlayerView.seekTo(moduleType);
        videoPlayerView.setCurrentPosition(moduleType);
        videoPlayerView.setDefaultPlayModel(AppPreferences.getPlayMode());
        videoPlayerView.setIsSimpleModel(isPreview);
        // This call runs after the one that used videoWidth == 1, so isPreview decides the final
        // force-fullscreen value.
        videoPlayerView.setmIsForceFullScreen(isPreview);
        applyVoiceSetting(courseId);
        videoPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
            @Override
            public void orientationChange(boolean from, AliyunScreenMode currentMode) {
                // On leaving small mode the new height is remembered for the evaluate dialog's
                // landscape sizing, and any open evaluate dialog is closed.
                if (AliyunScreenMode.Small != currentMode) {
                    videoViewHeight = videoPlayerView.getHeight();
                    if (evaluateDialog != null && evaluateDialog.isShowing()) {
                        evaluateDialog.dismiss();
                    }
                }
            }
        });
        videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(float brightness) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = brightness;
                // Clamps the value into 0.01..1, so 1.3 becomes 1 and 0 becomes 0.01. A negative
                // screenBrightness would tell the window to use the system default.
                if (brightness > 1) {
                    lp.screenBrightness = 1;
                } else if (brightness < 0.01f) {
                    lp.screenBrightness = 0.01f;
                }
                getWindow().setAttributes(lp);
            }
        });
        videoPlayerView.setmOnPlayerViewClickListener(new AliyunVodPlayerView.OnPlayerViewClickListener() {
            @Override
            public void onClick(AliyunScreenMode screenMode, AliyunVodPlayerView.PlayViewType viewType) {
                if (viewType == AliyunVodPlayerView.PlayViewType.Download) {
                    // Uses listIndex, the lesson selected in the list, rather than lessonIndex2.
                    // An empty list ignores the click.
                    if (lessonList != null && lessonList.size() > 0) {
                        ZYMyCourse.ResultDataBean.LessonListBean listBean = lessonList.get(listIndex);
                        onDownloadRequested(listBean.getLessonId(),
                                listBean.getCloseDown(), listBean.getIsAllow());
                    }
                } else if (viewType == AliyunVodPlayerView.PlayViewType.PlayNextVideo) {
                    playNextLesson();
                } else if (viewType == AliyunVodPlayerView.PlayViewType.Evaluate) {
                    // The dialog is created once and reused. In small mode its height fills the
                    // area below the player, for example 2340 - 608 = 1732 px. Otherwise back
                    // handling runs first, and the height becomes the screen width minus
                    // videoViewHeight when the metrics are still landscape, or the full screen
                    // height when they are not.
                    if (evaluateDialog == null) {
                        evaluateDialog = new ZYCourseEvaluateDialog(ZYCourseVideoPlayerActivity.this,
                                ZYCourseVideoPlayerActivity.this);
                    }
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                    if (videoPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                        evaluateDialog.setDialogHeight(outMetrics.heightPixels - videoPlayerView.getHeight());
                    } else {
                        onBackPressed();
                        evaluateDialog.setDialogHeight(outMetrics.heightPixels <= outMetrics
                                .widthPixels ? outMetrics.widthPixels - videoViewHeight : outMetrics.heightPixels);
                    }
                } else if (viewType == AliyunVodPlayerView.PlayViewType.IsContinue4GPlay) {
                    ZYApplication.getInstance().setAutoLogin(true);
                    videoPlayerView.setAllow4GPlay(!AppPreferences.getPlayWifi() ||
                            ZYApplication.getInstance().isAutoLogin());
                } else if (viewType == AliyunVodPlayerView.PlayViewType.IsVoiceStronger) {
                    // Stores the volume boost for the lesson in listIndex: "2" for the double
                    // boost, "1" for the single boost, "0" for none. applyVoiceSetting reads the
                    // same codes back.
                    if (lessonList == null || lessonList.size() <= 0) {
                        return;
                    }
                    ZYMyCourse.ResultDataBean.LessonListBean listBean = lessonList.get(listIndex);
                    String voice = "";
                    if (videoPlayerView.getIsDoubleVoiceStronger()) {
                        voice = "2";
                    } else if (videoPlayerView.getIsVoiceStronger()) {
                        voice = "1";
                    } else {
                        voice = "0";
                    }
                    LocalDataDao.updateLessonData4(ZYCourseVideoPlayerActivity.this, listBean.getLessonId(), voice);
                }
            }
        });
        videoPlayerView.setOnTimeExpiredErrorListener(new AliyunVodPlayerView.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {

            }
        });
        videoPlayerView.setOnPlayerShareListener(new AliyunVodPlayerView.OnPlayerShareListener() {
            @Override
            public void onShare(CustomMoreShareView.ShareValue shareValue) {
                ShareHelper shareHelper = new ShareHelper(ZYCourseVideoPlayerActivity.this);

                SHARE_MEDIA share_media = null;
                // Only QQ, QZone, WeChat and WeChat Moments are mapped. Any other choice leaves
                // share_media null and nothing is shared.
                if (shareValue == CustomMoreShareView.ShareValue.QQ) {
                    share_media = SHARE_MEDIA.QQ;
                } else if (shareValue == CustomMoreShareView.ShareValue.QQZone) {
                    share_media = SHARE_MEDIA.QZONE;
                } else if (shareValue == CustomMoreShareView.ShareValue.Wechat) {
                    share_media = SHARE_MEDIA.WEIXIN;
                } else if (shareValue == CustomMoreShareView.ShareValue.WechatCircle) {
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else {
                    //暂不处理别的平台
                }
                if (share_media == null) {
                    return;
                }
                shareHelper.share(share_media);
            }
        });
        videoPlayerView.setOnPlayerModelListener(new AliyunVodPlayerView.OnPlayerModelListener() {
            @Override
            public void onPlayModel(CustomMorePlayModelView.PlayModelValue playModel, boolean directPlay) {
                // When directPlay is false, the choice is only saved (List 0, Single 1, anything
                // else 2). When it is true, the choice acts at once: List moves to the next
                // lesson, Single replays, and other modes do nothing.
                if (!directPlay) {
                    if (playModel == CustomMorePlayModelView.PlayModelValue.List) {
                        AppPreferences.setPlayMode(0);
                    } else if (playModel == CustomMorePlayModelView.PlayModelValue.Single) {
                        AppPreferences.setPlayMode(1);
                    } else {
                        AppPreferences.setPlayMode(2);
                    }
                } else {
                    if (playModel == CustomMorePlayModelView.PlayModelValue.List) {
                        playNextLesson();
                    } else if (playModel == CustomMorePlayModelView.PlayModelValue.Single) {
                        videoPlayerView.rePlay();
                    }
                }
            }
        });
        videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (courseCompleteListener != null) {
                    courseCompleteListener.onComplete();
                }
            }
        });
        videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Only a loading timeout shows a toast, but every error is reported through
                // uploadDuration, together with the device brand, network type, URL and message,
                // when a network is available.
                if (errorInfo.getCode() == ErrorCode.ERROR_LOADING_TIMEOUT) {
                    ToastUtils.showShort(getApplicationContext(), "加载超时，请检查网络");
                }
                if (playerPresenter != null && ListUtils.isNetworkAvailable(ZYCourseVideoPlayerActivity.this)) {
                    playerPresenter.uploadDuration(courseId + "", Build.BRAND, NetworkTypeUtils.getNetworkType(ZYCourseVideoPlayerActivity.this),
                            videoPlayerView.getUrl(), errorInfo.getMsg());
                }
            }
        });
        videoPlayerView.setOnPlayerSelectListener(new AliyunVodPlayerView.OnPlayerSelectListener() {
            @Override
            public void PlayerSelect() {
                showCourseList(listIndex);
            }

            @Override
            public void hidePlayerSelectView() {
                hideCourseList();
            }
        });
        videoPlayerView.setOnPlayLineListener(new AliyunVodPlayerView.OnPlayLineListener() {
            @Override
            public void PlayLine(int svLine) {
                if (playLines == null) {
                    return;
                }
                if (svLine == 1 && playLines.size() > 0) {
                    switchPlayLine(playLines.get(0));

                } else if (svLine == 2 && playLines.size() > 1) {
                    switchPlayLine(playLines.get(1));

                } else if (svLine == 3 && playLines.size() > 2) {
                    switchPlayLine(playLines.get(2));

                } else {
                    if (lessonList != null && lessonList.size() > svLine) {
                        if (lessonList.get(svLine) != null) {
                            saveLearnProgress(false);
                            lessonIndex2 = svLine;
                            playLesson(lessonList.get(svLine));
                        }
                    }
                }
            }
        });
        videoPlayerView.setNetConnectedListener(new AliyunVodPlayerView.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
                // Playback is retried only when the callback reports a reconnect.
                if (isReconnect) {
                    videoPlayerView.reTry();
                }
            }

            @Override
            public void onNetUnConnected() {

            }

            @Override
            public void onWifiTo4G() {

            }

            @Override
            public void on4GToWifi() {

            }
        });
        videoPlayerView.setOnPlayTimerListener(new AliyunVodPlayerView.OnPlayTimerListener() {
            @Override
            public void playTimer() {
                // The periodic timer saves progress with isPause false, so the server is updated
                // and the local play time is not.
                saveLearnProgress(false);
            }
        });
    }

    /**
     * The player's small-window button is connected here as well. skipResume is set so that the
     * onResume following creation does not restart the player.
     */
    private void setupFragments() {
        videoPlayerView.setPictureClick(pictureInPictureClick);
        skipResume = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean(ActivityNavigator.EXTRA_IS_AUDITION, isLastLesson);
        bundle.putBoolean(ActivityNavigator.EXTRA_IS_LOCAL, playerMode == 1);
        bundle.putInt(ActivityNavigator.EXTRA_CLASS_SHOW_TYPE, pageSize);
        bundle.putBoolean(ActivityNavigator.EXTRA_IS_DOWN, videoWidth == 1);
        Fragment courseFragment = ZYCourseDetailFragment.newInstance(bundle);
        Fragment tikuFragment = new ZYCourseToTiKuFragment();
        Fragment askFragment = new QuestionAnsterFragment();
        tabFragments.add(courseFragment);
        tabFragments.add(tikuFragment);
        setupQuestionBase();
        // Titles must match the fragments one for one, because the loop below reads strings[i] for
        // every adapter page. The Q&A tab and its title are added only when isLastLesson is false.
        String[] strings = {getResources().getString(R.string.class_detail), getResources().getString(R.string.tiku_goto)};
        if (!isLastLesson) {
            tabFragments.add(askFragment);
            String[] stringsNew = {getResources().getString(R.string.class_detail), getResources().getString(R.string.tiku_goto), getResources().getString(R.string.tiku_qa)};
            strings = stringsNew;
        }

        ZYTabVpAdapter tabVpAdapter = new ZYTabVpAdapter(getSupportFragmentManager(), tabFragments, strings);
        // A limit of 2 keeps all three pages alive, so the detail fragment in tabFragments[0] can
        // always be called by updateDetailFragment.
        mViewpage.setOffscreenPageLimit(2);
        mViewpage.setAdapter(tabVpAdapter);
        m3u8_media_indicator.setupWithViewPager(mViewpage);
        for (int i = 0; i < tabVpAdapter.getCount(); i++) {
            TabLayout.Tab tab = m3u8_media_indicator.getTabAt(i);
            tab.setCustomView(R.layout.item_player_tablayout_new);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(strings[i]);
        }
        ((ZYCourseDetailFragment) courseFragment).setLessonsListener(new ZYCourseDetailFragment.LessonsListener() {
            @Override
            public void onLessonsChanged(List<ZYMyCourse.ResultDataBean.LessonListBean> lessons,
                                         int equipmentsType, boolean notMore) {
                // Each delivery closes any refresh or load-more still in progress. No-more-data is
                // set only after a load-more, and the new list replaces lessonList and the adapter
                // data, with equipmentsType used as the selected row.
                if (srlVideoCourse.isRefreshing()) {
                    srlVideoCourse.finishRefresh(0);
                }
                if (srlVideoCourse.isLoading()) {
                    srlVideoCourse.finishLoadMore(0);
                    if (notMore) {
                        srlVideoCourse.setNoMoreData(true);
                    }

                }
                lessonList = lessons;
                courseListAdapter.setNewData(lessonList);
                courseListAdapter.setSelectedPosition(equipmentsType);
            }
        });
        // The first-visit guide is never shown in local playback mode.
        if (AppPreferences.isFirstCourseDetails() && playerMode != 1) {
            showFirstEnterDialog();
        }
        viewVideoCourseLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCourseList();
            }
        });
        llRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openDownloadManager(context);
            }
        });
        mViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The Q&A tab opens the question panel instead of staying selected
                if (position == 2) {
                    switchQuestionPanel(0);
                    setupQuestionBase();
                    if (videoPlayerView != null) {
                        videoPlayerView.pause();
                    }
                    // Switching back right away means the Q&A page never stays selected, and
                    // lastTabIndex only ever records page 0 or 1. The question panel is rebuilt
                    // with fresh fragments each time, and the video is paused.
                    mViewpage.setCurrentItem(lastTabIndex);
                    ToastUtils.showShortRes(getApplicationContext(), R.string.question_video_pause);
                } else {
                    lastTabIndex = position;
                }
            }
        });
    }

    /**
     * Builds the question panel: my questions, other users' questions (the two differ only in the
     * second flag) and the ask page. It runs during setup and again every time the Q&A tab is
     * chosen.
     */
    private void setupQuestionBase() {
        slQuestionBase.invalidate();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ZYMyQuestionFragment.newFilteredInstance(courseId, false, true));
        fragments.add(ZYMyQuestionFragment.newFilteredInstance(courseId, true, true));
        fragments.add(ZYAskQuestionFragment.newInstanceWithOptions(lessonIndex, chapterCount, classId, courseId, isFreeMode, courseName, true, classId));
        String[] titles = new String[]{getResources().getString(R.string.tab_dayi_my_question),
                getResources().getString(R.string.tab_dayi_other_question),
                getResources().getString(R.string.tab_dayi_ask_question)};
        ZYTabVpCacheAdapter pagerAdapter = new ZYTabVpCacheAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        vpQuestionBase.setAdapter(pagerAdapter);
        slQuestionBase.setViewPager(vpQuestionBase, 0);
        slQuestionBase.setIsResetLoad(true);
        ivQuestionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchQuestionPanel(1);
            }
        });
        vpQuestionBase.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Changing page hides any question detail shown in the flQuestion overlay.
                flQuestion.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Sets currentPlayUrl from one of three sources. Preview plays the raw videoUrl. Online mode
     * (playerMode other than 1) plays <protocol>://<host>/<videoUrl>/low.m3u8 from the domain
     * stored under lessonIndex. Local mode plays videoUrl directly, while the projection view
     * gets a stream URL built from lessonName.
     */
    private void preparePlayUrl() {
        if (isPreview) {
            currentPlayUrl = videoUrl;
            videoPlayerView.mProjectionView.setPlayUrl(currentPlayUrl);
        } else if (playerMode != 1) {
            currentPlayUrl = AppPreferences.getPlayProtocolAt(lessonIndex) +
                    "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" +
                    videoUrl + "/low.m3u8";
            videoPlayerView.mProjectionView.setPlayUrl(currentPlayUrl);
        } else {
            currentPlayUrl = videoUrl;
            videoPlayerView.mProjectionView.setPlayUrl(AppPreferences.getPlayProtocolAt(lessonIndex) +
                    "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" +
                    lessonName + "/low.m3u8");
        }
        // The quality URLs use the same protocol and host with userId or userToken as the path, or
        // stay empty when that path is empty.
        highPathUrl = TextUtils.isEmpty(userId) ? "" :
                AppPreferences.getPlayProtocolAt(lessonIndex) + "://"
                        + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + userId;
        midPathUrl = TextUtils.isEmpty(userToken) ? "" :
                AppPreferences.getPlayProtocolAt(lessonIndex) + "://"
                        + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + userToken;

        // The PCDN rewrite has to run before setupVideoPlayer, because that method passes the URL
        // fields to the player.
        LocalDataDao.updateClickState(this, 1, courseId);
        applyPcdnAddress();
        setupVideoPlayer();
    }


    /**
     * When READ_PHONE_STATE or WRITE_EXTERNAL_STORAGE is missing, an explainer dialog comes before
     * the system request. A grant initialises casting and a refusal shows a toast. Cancelling the
     * explainer leaves casting uninitialised. When both permissions are already held, casting is
     * initialised directly.
     */
    @SuppressLint("CheckResult")
    private void checkPermissionsAndCast() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        if (!rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE) || !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ZYSafeCommonDialog dialog = new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    permissionDialogShown = true;
                    if (isFinishing()) {
                        return;
                    }
                    if (rxPermissions != null) {
                        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        permissionDialogShown = false;
                                        if (granted && videoPlayerView != null) {
                                            videoPlayerView.initAllCast();
                                            return;
                                        }
                                        Toast.makeText(ZYCourseVideoPlayerActivity.this, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(this, ZYSafeCommonDialog.DIALOG_STYLE);
        } else {
            if (videoPlayerView != null) {
                videoPlayerView.initAllCast();
            }
        }
    }

    /**
     * Asks the detail fragment to select listIndex. The fragment then answers through
     * onLessonSelected, where playback actually changes. After onDestroy clears tabFragments this
     * does nothing.
     */
    private void updateDetailFragment() {
        if (tabFragments != null && tabFragments.size() > 0) {
            ZYCourseDetailFragment videoFragment = (ZYCourseDetailFragment) tabFragments.get(0);
            if (lessonList != null) {
                videoFragment.selectLesson(listIndex, lessonList);
            }
        }
    }

    /**
     * When videoWidth is 1, both pull-to-refresh and load-more are disabled. Otherwise this
     * activity, through its inherited handler, serves both gestures.
     */
    private void configureRefreshLayout() {
        if (videoWidth == 1) {
            srlVideoCourse.setEnableRefresh(false);
            srlVideoCourse.setEnableLoadMore(false);
            srlVideoCourse.setDisableContentWhenRefresh(true);
            srlVideoCourse.setDisableContentWhenLoading(true);
            srlVideoCourse.setEnableLoadMoreWhenContentNotFull(false);
        } else {
            srlVideoCourse.setDisableContentWhenRefresh(false);
            srlVideoCourse.setDisableContentWhenLoading(false);
            srlVideoCourse.setEnableLoadMoreWhenContentNotFull(false);
            srlVideoCourse.setOnRefreshLoadMoreListener(this);
        }
    }

    /**
     * Neither button nor a tap outside can dismiss the guide without clearing the first-visit
     * flag, and the settings button also opens settings. State-loss dismissal keeps this working
     * after onSaveInstanceState.
     */
    private void showFirstEnterDialog() {
        NiceDialog.create()
                .setLayoutId(R.layout.course_dialog_first_enter_details)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_first_course_setting, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                                AppPreferences.setFirstCourseDetails(false);
                                startActivity(new Intent(ZYCourseVideoPlayerActivity.this, ZYSettingActivity.class));
                            }
                        });
                        holder.setOnClickListener(R.id.iv_first_course_know, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                                AppPreferences.setFirstCourseDetails(false);
                            }
                        });
                    }
                })
                .setCancelOutside(false)
                .setDimAmount(0.0f)
                .setWidth(FrameLayout.LayoutParams.WRAP_CONTENT)
                .setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());
    }

    /**
     * Marks the row, scrolls it to the top with a 1 px offset, fades in the container, and
     * animates the list's translationX from its current value to minus the list width over 500 ms.
     */
    private void showCourseList(int equipmentsType) {
        if (isCourseListShown) {
            return;
        }
        isCourseListShown = true;
        courseListAdapter.setSelectedPosition(equipmentsType);
        ((LinearLayoutManager) rlvVideoCourseList.getLayoutManager()).scrollToPositionWithOffset(equipmentsType, 1);
        AdAnimUtil.animate(linVideoCourse, AdAnimUtil.AnimState.STATE_SHOW, 500);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(srlVideoCourse, "translationX",
                -DensityUtils.dp2px(context, listWidthDp)).setDuration(500);
        translateAnimator.start();
    }


    /**
     * The reverse of showCourseList: fades the container out and animates translationX to plus the
     * list width over 500 ms.
     */
    private void hideCourseList() {
        if (!isCourseListShown) {
            return;
        }
        isCourseListShown = false;
        AdAnimUtil.animate(linVideoCourse, AdAnimUtil.AnimState.STATE_HIDDEN, 500);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(srlVideoCourse, "translationX",
                DensityUtils.dp2px(context, listWidthDp)).setDuration(500);
        translateAnimator.start();
    }


    /**
     * Shows the download banner for 4 s. The runnable is created once and reused so that onStop
     * can remove the pending hide. When it fires on mobile data with the Wi-Fi-only download
     * preference off, a toast says data is being used.
     */
    private void showDataRemind() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llRemind.setVisibility(View.VISIBLE);
                if (remindRunnable == null) {
                    remindRunnable = new Runnable() {
                        @Override
                        public void run() {
                            llRemind.setVisibility(View.GONE);
                            if (ListUtils.isMobileNetwork(context) && !AppPreferences.getDownloadWifi()) {
                                ToastUtils.showShort(getApplicationContext(), "正在使用流量下载");
                            }
                        }
                    };
                }
                llRemind.postDelayed(remindRunnable, 4000);
            }
        });
    }

    /**
     * learnRecords is emptied first, so it holds at most this one lesson. On mobile data with the
     * Wi-Fi-only preference on, a confirmation dialog is built and only its continue button starts
     * the download. Otherwise the download starts at once. submitLearnRecords runs at the end in
     * both cases.
     */
    private void addToDownloadQueue(final int lessonId, final int classId) {
        if (learnRecords != null) {
            learnRecords.clear();
        } else {
            learnRecords = new ArrayList<LearnRecordBeen>();
        }
        if (ListUtils.isMobileNetwork(context) && AppPreferences.getDownloadWifi()) {
            final MessageDialog dialog = new MessageDialog(context).build();
            dialog.setTitle("消耗流量提示")
                    .setMessage("当前为非WIFI环境，继续下载将消耗流量")
                    .setLeftButton("暂不下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setLeftColor("#333333")
                    .setRightButton("继续下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZYApplication.getInstance().setFinishOnExit(true);
                            dialog.dismiss();
                            downloadBinder.startDownload(lessonId);
                            showDataRemind();
                            learnRecords.add(new LearnRecordBeen(String.valueOf(classId), String.valueOf(lessonId)));
                        }
                    })
                    .setCancelable(true);
            dialog.show(true);
        } else {
            downloadBinder.startDownload(lessonId);
            showDataRemind();
            learnRecords.add(new LearnRecordBeen(String.valueOf(classId), String.valueOf(lessonId)));
        }
        submitLearnRecords();
    }


    /**
     * In local mode the line choice only retries the current source. Otherwise the main and
     * quality URLs are rebuilt from the line's protocol and host, and the player is forced into
     * online mode.
     */
    private void switchPlayLine(ZYVideoPlayLineBean.ZYVideoPlayLineItem lineItem) {
        if (playerMode == 1) {
            videoPlayerView.reTry();
            return;
        }
        String url = lineItem.getHttpProtocol() + "://" + lineItem.getSiteBoFangValue()
                + "/" + videoUrl + "/low.m3u8";
        highPathUrl = TextUtils.isEmpty(userId) ? "" :
                lineItem.getHttpProtocol() + "://"
                        + lineItem.getSiteBoFangValue() + "/" + userId;
        midPathUrl = TextUtils.isEmpty(userToken) ? "" :
                lineItem.getHttpProtocol() + "://"
                        + lineItem.getSiteBoFangValue() + "/" + userToken;

        playerMode = 0;
        videoPlayerView.setPlayTypeUrl(highPathUrl, midPathUrl, "", "");
        videoPlayerView.setIsLocal(playerMode == 1);
        // The position is read before the source is replaced and restored afterwards, so a switch
        // at 125000 resumes at 125000 on the new line.
        int postion = (int) videoPlayerView.getCurrentPosition();
        currentPlayUrl = url;
        videoPlayerView.setUrlOrLocalSource(url, courseName);
        videoPlayerView.setCoverResource(R.drawable.video_bg_gif, true);
        videoPlayerView.setCurrentPosition(postion);
        videoPlayerView.seekTo(postion);
    }

    /**
     * Runs only when the PCDN preference is "1" and playback is not local. Each non-empty URL
     * field is replaced by PcdnManager.PCDNAddress. If any call throws, fields already rewritten
     * stay rewritten and the rest keep their original values.
     */
    private void applyPcdnAddress() {
        if (AppPreferences.getPlayPcdnSite().equals("1") && playerMode != 1) {
            try {
                if (!TextUtils.isEmpty(highPathUrl)) {
                    highPathUrl = PcdnManager.PCDNAddress("vod", highPathUrl);
                }
                if (!TextUtils.isEmpty(midPathUrl)) {
                    midPathUrl = PcdnManager.PCDNAddress("vod", midPathUrl);
                }
                if (!TextUtils.isEmpty(currentPlayUrl)) {
                    currentPlayUrl = PcdnManager.PCDNAddress("vod", currentPlayUrl);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lessons with an empty tsTopUrl are ignored. A lesson whose download has status 4 and a local
     * path plays from that file in local mode. Any other lesson plays online, and the resume
     * position always comes from the lesson's saved playPosition.
     */
    private void playLesson(ZYMyCourse.ResultDataBean.LessonListBean listBean) {
        int postition = 0;
        String url = null;
        if (listBean.getTsTopUrl().length() > 0) {
            ChooseClassData lessonById = LocalDataDao.getLessonById(this, listBean.getLessonId());
            // A finished download is played from the local file
            if (lessonById != null && !TextUtils.isEmpty(lessonById.localPath) &&
                    lessonById.downloadStatus == 4) {
                url = lessonById.localPath;
                playerMode = 1;
            } else {
                // All three path fields become empty when the lesson has no high path, even though
                // the main URL is still built from tsTopUrl.
                videoUrl = TextUtils.isEmpty(listBean.getHighPath()) ? "" : listBean.getTsTopUrl();
                userToken = TextUtils.isEmpty(listBean.getHighPath()) ? "" : listBean.getMidPath();
                userId = TextUtils.isEmpty(listBean.getHighPath()) ? "" : listBean.getHighPath();
                url = AppPreferences.getPlayProtocolAt(lessonIndex) +
                        "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" +
                        listBean.getTsTopUrl() + "/low.m3u8";
                highPathUrl = TextUtils.isEmpty(listBean.getHighPath()) ? "" :
                        AppPreferences.getPlayProtocolAt(lessonIndex) + "://"
                                + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + listBean.getHighPath();
                midPathUrl = TextUtils.isEmpty(listBean.getMidPath()) ? "" :
                        AppPreferences.getPlayProtocolAt(lessonIndex) + "://"
                                + AppPreferences.getSiteTypeAt(lessonIndex) + "/" + listBean.getMidPath();

                playerMode = 0;
            }
            postition = listBean.getPlayPosition();
            currentPlayUrl = url;
            moduleType = postition;
            courseId = listBean.getLessonId();
            courseName = listBean.getLessonName();
        } else {
            return;
        }
        // The projection view is always given the online URL for the next lesson, even when the
        // lesson plays locally.
        videoPlayerView.mProjectionView.setNextPlayUrl(AppPreferences.getPlayProtocolAt(lessonIndex) +
                "://" + AppPreferences.getSiteTypeAt(lessonIndex) + "/" +
                listBean.getTsTopUrl() + "/low.m3u8");
        videoPlayerView.setPlayTypeUrl(highPathUrl, midPathUrl, "", "");
        videoPlayerView.setIsLocal(playerMode == 1);
        videoPlayerView.setIsAllow(sourceType == 1);
        // While the projection view is active, the local player keeps its source and position;
        // only the URLs and flags above change.
        if (!videoPlayerView.mProjectionView.mIsForScreen) {
            videoPlayerView.setUrlOrLocalSource(url, listBean.getLessonName());
            videoPlayerView.setCoverResource(R.drawable.video_bg_gif, true);
            videoPlayerView.setCurrentPosition(postition);
            videoPlayerView.seekTo(postition);
            applyVoiceSetting(listBean.getLessonId());
        }
        selectCurrentLine();
    }

    /**
     * Maps the stored per-lesson code to the player's two volume flags: "2" turns both on, "1"
     * only the first, and anything else, including no stored value, turns both off.
     */
    private void applyVoiceSetting(int lessonId) {
        String voice = LocalDataDao.getLessonData4(context, lessonId);
        if (TextUtils.equals(voice, "2")) {
            videoPlayerView.updateVolume(true, true);
        } else if (TextUtils.equals(voice, "1")) {
            videoPlayerView.updateVolume(true, false);
        } else {
            videoPlayerView.updateVolume(false, false);
        }
    }

    /**
     * Marks the line whose host equals the stored host for lessonIndex, using a 1-based number.
     * If several lines match, the last one wins; if none match, the selection is left as it is.
     */
    private void selectCurrentLine() {
        for (int i = 0; i < playLines.size(); i++) {
            if (TextUtils.equals(playLines.get(i).getSiteBoFangValue(),
                    AppPreferences.getSiteTypeAt(lessonIndex))) {
                videoPlayerView.setVideoLineSelect(i + 1);
            }
        }
    }

    /**
     * Without a network nothing is saved, neither locally nor remotely. A position less than 1000
     * from the end is stored as 0, so a lesson at 599500 of 600000 starts over next time.
     */
    private void saveLearnProgress(boolean isPause) {
        if (!ListUtils.isNetworkAvailable(this)) {
            return;
        }
        if (videoPlayerView.getDuration() - videoPlayerView.getCurrentPosition() < 1000) {
            moduleType = 0;
        } else {
            moduleType = (int) videoPlayerView.getCurrentPosition();
        }
        // The flag is inverted: "0" means local playback and "1" means online playback.
        String localPlay = playerMode == 1 ? "0" : "1";
        // The lesson at lessonIndex2 gets the new position and becomes courseId and courseName.
        // The local play time is written only for pause saves with a known duration.
        if (lessonList != null && lessonIndex2 >= 0 && lessonList.size() > lessonIndex2) {
            ZYMyCourse.ResultDataBean.LessonListBean currentLesson = lessonList.get(lessonIndex2);
            currentLesson.setPlayPosition(moduleType);
            courseId = currentLesson.getLessonId();
            courseName = currentLesson.getLessonName();
            if (videoPlayerView.getDuration() > 0 && isPause) {
                LocalDataDao.updatePlayTime(this, courseId, String.valueOf(videoPlayerView.getDuration()), moduleType);
            }
        }
        if (playerPresenter != null && ListUtils.isNetworkAvailable(this)) {
            playerPresenter.setPlayInfoWithLesson(moduleType, localPlay, videoPlayerView.getDuration(), courseId);
            // Requesting the play lines here means every progress save refreshes the line list;
            // the reply arrives in showVideoPlayLine.
            playerPresenter.loadVideoPlayLine("");
        }
    }


    /**
     * A non-null list is a list delivery: the index, list and name cache are updated without
     * switching playback. A null list is a selection change. If the index differs and is in range,
     * the old lesson's progress is saved as a pause, lessonIndex2 moves, the click state is marked
     * and the new lesson plays. Selecting the current index does nothing.
     */
    @Override
    public void onLessonSelected(List<ZYMyCourse.ResultDataBean.LessonListBean> lessons, int selectedPosition) {
        if (lessons != null) {
            lessonIndex2 = selectedPosition;
            listIndex = selectedPosition;
            lessonList = lessons;
            lessonNames.clear();
            for (ZYMyCourse.ResultDataBean.LessonListBean listBean : lessons) {
                lessonNames.add(listBean.getLessonName());
            }
        } else if (lessonList != null && lessonIndex2 != selectedPosition) {
            if (lessonList.size() > selectedPosition && lessonList.get(selectedPosition) != null) {
                saveLearnProgress(true);
                lessonIndex2 = selectedPosition;
                LocalDataDao.updateClickState(this, 1, lessonList.get(selectedPosition).getLessonId());
                playLesson(lessonList.get(selectedPosition));
            }
            listIndex = selectedPosition;
        }
    }

    /**
     * Chooses one message through a chain of checks. Missing tstopUrl or duration means not
     * downloadable. isDown 5 means already finished (status 4) or already queued. A closed
     * download, from the global preference or the lesson, means not downloadable. isAllow 0 or a
     * missing auth key keeps the default buy-first text. Low space gives an out-of-memory message.
     * Otherwise the lesson is queued.
     */
    @Override
    public void onDownloadRequested(final int lessonId, int closeDown, int isAllow) {
        String txt = "请先购买课程";
        ChooseClassData courseById = LocalDataDao.getLessonById(context, lessonId);
        boolean isClose = AppPreferences.getCloseDown().equals("1") || closeDown == 1;
        if (courseById == null || TextUtils.isEmpty(courseById.tstopUrl) || courseById.tstopUrl.length() <= 1
                || TextUtils.isEmpty(courseById.duration)) {
            txt = "该课件暂不支持下载";
        } else {
            if (courseById.isDown == 5) {
                if (courseById.downloadStatus == 4) {
                    txt = "该视频已缓存完成";
                } else {
                    txt = "该视频已在缓存列表";
                }
            } else {
                if (isClose) {
                    txt = "该课件暂不支持下载";
                } else {
                    if (isAllow != 0 && !TextUtils.isEmpty(AppPreferences.getAuthKey())) {
                        boolean isExternal = AppPreferences.isExternalStorage();
                        long availableSize = isExternal ? ListUtils.getExternalAvailableSize() : ListUtils.getInternalAvailableSize();
                        // The threshold of 5 is in whatever unit ListUtils returns for available
                        // size.
                        if (availableSize <= 5) {
                            txt = "内存不足";
                        } else {
                            if (downloadBinder != null) {
                                addToDownloadQueue(lessonId, courseById.classId);
                                txt = "已添加至缓存列表";
                            } else {
                                txt = "";
                            }
                        }
                    }
                }
            }
        }
        final String toasttxt = txt;
        // After a successful queue no toast is shown, because showDataRemind's banner already
        // reports it.
        if (!TextUtils.equals(txt, "已添加至缓存列表")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(getApplicationContext(), toasttxt);
                }
            });
        }
    }

    /**
     * 1 shows the document area, 2 the follow-up ask panel, and any other value the question list
     * panel.
     */
    public void switchQuestionPanel(int which) {
        if (which == 1) {
            linDoc.setVisibility(View.VISIBLE);
            llQuestion.setVisibility(View.GONE);
            llQuestionAsk.setVisibility(View.GONE);
        } else if (which == 2) {
            linDoc.setVisibility(View.GONE);
            llQuestion.setVisibility(View.GONE);
            llQuestionAsk.setVisibility(View.VISIBLE);
        } else {
            linDoc.setVisibility(View.GONE);
            llQuestion.setVisibility(View.VISIBLE);
            llQuestionAsk.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a single follow-up tab for the given question. Its close button returns to the
     * question list panel.
     */
    private void showQuestionAsk(int lessonId) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ZYAskQuestionFragment.newInstanceWithFlag(lessonId, true));
        String[] titles = new String[]{"追问"};
        ZYTabVpCacheAdapter pagerAdapter = new ZYTabVpCacheAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        vpQuestionAsk.setAdapter(pagerAdapter);
        slQuestionAsk.setViewPager(vpQuestionAsk, 0);
        ivQuestionAskClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchQuestionPanel(0);
            }
        });
    }

    @Override
    public void showShiZiEvaluate(ZYShiZiEvaluateBean bean) {
        // The server reports success as the string "true" in result.
        if (bean.getResult().equals("true")) {
            evaluateDialog.onShiZiEvaluateSaved();
        } else {
            Toast.makeText(ZYCourseVideoPlayerActivity.this, bean.getErrMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showVideoEvaluate(ZYVideoEvaluateBean bean) {
        if (bean.getResult().equals("true")) {
            showToast(bean.geterrMsg());
            evaluateDialog.dismiss();
            // A finished rating is not reopened: the next one starts a new sheet.
            evaluateDialog = null;
        } else {
            Toast.makeText(ZYCourseVideoPlayerActivity.this, bean.getErrMsg(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void submitShiZiEvaluate(List<String> teaIds, List<Map<String, String>> selectedAttrs, int performanceValue, int performanceStar, int contentStar, String content) {
        // Both evaluations are tied to courseId and classId, the lesson that is currently current.
        playerPresenter.submitShiZiEvaluate(teaIds, selectedAttrs, courseId, classId, performanceValue, performanceStar, contentStar, content);
    }


    @Override
    public void submitVideoEvaluate(List<String> teaIds, List<Map<String, String>> selectedAttrs, int videoStar, int voiceStar, int contentStar, int teacherStar, String content) {
        playerPresenter.submitVideoEvaluate(teaIds, selectedAttrs, courseId, classId, videoStar, voiceStar, contentStar, teacherStar, content);
    }

    /**
     * Moves listIndex forward and wraps it to 0 past the last name. With 5 lessons, index 4
     * becomes 5 and then 0. Playback changes only through updateDetailFragment and the fragment's
     * answer.
     */
    public void playNextLesson() {
        listIndex = listIndex + 1;
        if (lessonList != null && lessonList.size() > 0) {
            if (lessonNames == null || lessonNames.size() <= 0) {
                for (ZYMyCourse.ResultDataBean.LessonListBean listBean : lessonList) {
                    lessonNames.add(listBean.getLessonName());
                }
            }
        }
        if (lessonNames != null && listIndex > lessonNames.size() - 1) {
            listIndex = 0;
        }
        updateDetailFragment();
    }

    @Override
    public void showPlayDomain(ZYCoursePlayDomainBeen profile) {
        // A reply that arrives after the screen starts finishing or after onDestroy is ignored.
        if (isFinishing() || videoPlayerView == null) {
            return;
        }
        // The returned play and download domains are stored under lessonIndex. A null profile
        // keeps the values already stored, and preparePlayUrl then uses those.
        if (profile != null) {
            AppPreferences.setPlayProtocolAt(profile.getUrlProtocol(), lessonIndex);
            AppPreferences.setSiteTypeAt(profile.getUrlHost(), lessonIndex);
            AppPreferences.setDownProtocolAt(profile.getDownProtocol(), lessonIndex);
            AppPreferences.setDownTypeAt(profile.getDownHost(), lessonIndex);
        }
        preparePlayUrl();
        selectCurrentLine();
    }

    @Override
    public void showVideoPlayLine(ZYVideoPlayLineBean bean) {
        // The list is replaced even when the reply has no lines, but the player is only told the
        // line count when there is at least one.
        playLines = bean.getData();
        if (playLines != null && playLines.size() > 0 && videoPlayerView != null) {
            videoPlayerView.setVideoLine(playLines.size());
            selectCurrentLine();
        }
    }

    @Override
    public void showUploadDuration(ZYUploadCurrDuration duration) {

    }

    /**
     * Routes question events. Cancel hides the detail overlay. Ask opens the follow-up panel for
     * qid. Ask-end returns to the question list and loads the detail into flQuestion without
     * changing its visibility. Any other type shows the overlay with the detail. Exceptions are
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQid(QuestionCourseEvent event) {
        try {
            if (event.type == QuestionCourseEvent.QUESTION_CANCEL_DETAIL) {
                flQuestion.setVisibility(View.GONE);
            } else if (event.type == QuestionCourseEvent.QUESTION_ASK) {
                switchQuestionPanel(2);
                showQuestionAsk(event.qid);
            } else if (event.type == QuestionCourseEvent.QUESTION_ASK_END) {
                switchQuestionPanel(0);
                QuestionDetailFragment fragment = QuestionDetailFragment.newInstanceWithFlag(event.isOther, event.qid, true);
                getSupportFragmentManager().beginTransaction().replace(R.id.flQuestion, fragment).commit();
            } else {
                flQuestion.setVisibility(View.VISIBLE);
                QuestionDetailFragment fragment = QuestionDetailFragment.newInstanceWithFlag(event.isOther, event.qid, true);
                getSupportFragmentManager().beginTransaction().replace(R.id.flQuestion, fragment).commit();
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQid(QuestionAskEvent event) {
        // Position 0 jumps to the ask page (index 2) and position 1 to my questions (index 0),
        // both without animation.
        if (event.position == 0) {
            vpQuestionBase.setCurrentItem(2, false);
        } else if (event.position == 1) {
            vpQuestionBase.setCurrentItem(0, false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 closes this screen regardless of the request. For RESULT_OK, request 4
        // passes the picked image URI and request 3 the camera result to the evaluate dialog.
        // Every other result goes to the share API, so RESULT_OK results never reach it.
        if (resultCode == 4) {
            finish();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null && evaluateDialog != null) {
                        evaluateDialog.handleImageResult(uri);
                    }
                }
            } else if (requestCode == 3 && evaluateDialog != null) {
                evaluateDialog.handleCameraResult();
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // The player gets the first chance at back, for example to leave fullscreen, and consumes
        // the event when it returns true.
        if (videoPlayerView != null && videoPlayerView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Turning to portrait closes the lesson list. Exceptions from the base class are swallowed
        // so the player is still told about the change.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideCourseList();
        }
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
        }
        if (videoPlayerView != null) {
            videoPlayerView.onConfigurationChanged(newConfig);
        }

    }

    @Override
    protected void onDestroy() {
        // On destroy, progress is saved only during audio playback with a group id set; onPause
        // covers the video case.
        if (videoPlayerView != null && (videoPlayerView.getIsAudioPlay() && !TextUtils.isEmpty(AppPreferences.getGroupId()))) {
            saveLearnProgress(true);
        }
        if (tabFragments != null) {
            tabFragments = null;
        }
        if (rxPermissions != null) {
            rxPermissions = null;
        }
        if (context != null) {
            context = null;
        }
        // The last listen exam id survives only when this screen closed to open the small window.
        AppPreferences.setPlayOnline("0");
        if (!enteredPictureInPicture) {
            AppPreferences.setLastListenExamId(0);
        }
        if (videoPlayerView != null) {
            videoPlayerView.onDestroy();
            videoPlayerView = null;
        }
        // Unbinds through the application context to match bindDownloadService; EventBus is
        // unregistered to match init.
        getApplicationContext().unbindService(downloadServiceConnection);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped entirely in audio mode so audio keeps playing in the background. The position is
        // kept in moduleType only when it is positive, and a pause save runs only with a group id
        // and a player state other than 0.
        if (videoPlayerView != null && !videoPlayerView.getIsAudioPlay()) {
            resumeAfterPermission = false;
            if (videoPlayerView.getCurrentPosition() > 0) {
                moduleType = (int) videoPlayerView.getCurrentPosition();
            }
            videoPlayerView.onPause();
            if (!TextUtils.isEmpty(AppPreferences.getGroupId())) {
                if (videoPlayerView != null && videoPlayerView.getPlayerState() != 0) {
                    saveLearnProgress(true);
                }
            }
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied result, or a denial seen earlier in the loop, shows a toast. An empty result
        // array counts as granted and initialises casting. In both cases the next onResume is told
        // to leave the player alone.
        if (requestCode == 1) {
            boolean showRationale = false;
            for (int result : grantResults) {
                showRationale = (result != PackageManager.PERMISSION_GRANTED || showRationale);
            }
            if (showRationale) {
                Toast.makeText(ZYCourseVideoPlayerActivity.this, "您拒绝了权限", Toast.LENGTH_SHORT).show();
            } else {
                if (videoPlayerView != null) {
                    videoPlayerView.initAllCast();
                }
            }
            resumeAfterPermission = true;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayerView != null) {
            // The player resumes only outside audio mode, after no permission result, without an
            // active projection and not on the first resume after creation. When
            // resumeAfterPermission is true, this block is skipped and the flag stays true until
            // onPause clears it.
            if (!videoPlayerView.getIsAudioPlay() && !resumeAfterPermission) {
                if (!videoPlayerView.mProjectionView.mIsForScreen && !skipResume) {
                    videoPlayerView.setAutoPlay(true);
                    videoPlayerView.onResume();
                }
                resumeAfterPermission = false;
            }
        }
        skipResume = false;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayerView != null && !videoPlayerView.getIsAudioPlay()) {
            // Auto-play is turned off while the screen is stopped, and onResume turns it back on.
            // The pending banner hide is cancelled and the banner hidden.
            videoPlayerView.setAutoPlay(false);
            videoPlayerView.onStop();
        }
        if (llRemind != null && remindRunnable != null) {
            if (llRemind.getVisibility() == View.VISIBLE) {
                llRemind.setVisibility(View.GONE);
            }
            llRemind.removeCallbacks(remindRunnable);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app opens the small window only when the preference is on,
        // com.lzf.easyfloat.permission.PermissionUtils.checkPermission(this) returns true and no permission request is in progress.
        if (AppPreferences.isSmallPictureOpen()
                && com.lzf.easyfloat.permission.PermissionUtils.checkPermission(this)
                && !permissionDialogShown) {
            enterPictureInPicture();
        }
    }
}
