/*
 * Lesson video player view (the IJK-kernel player of the course and question screens, and of the
 * floating small window). It plays a URL or local file on the platform's media player, shows a
 * cover and a loading spinner until the video is ready, and reports to the host: completion as
 * handler message 99, the next lesson as message 6 (arg1 = its index), errors to a host activity
 * that is an ErrorListener. It has no control bar of its own.
 */
package com.gartalor.online.zytv.danmaku.ijk.media.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.gartalor.online.customview.ForScreenView;

import java.util.ArrayList;

public class VideoPlayView extends RelativeLayout {

    /** Told when the video cannot be played. */
    public interface ErrorListener {
        void onError(int errorCode, String reason);
    }

    /** Asks the host for the next page of the lesson list. */
    public interface RequestMoreListener {
        void onRequestMore(int currentPage);
    }

    /** Asks the host to reload the lesson list. */
    public interface RequestRefreshListener {
        void onRequestRefresh(int currentPage);
    }

    /** Asks the host to move playback to the floating small window. */
    public interface SmallWindowCallback {
        void onSmallWindowRequested();
    }

    private static final int MSG_SWITCH_LESSON = 6;
    private static final int MSG_COMPLETE = 99;

    /** Cast panel over the video, made by initView; it stays hidden until casting starts. */
    public ForScreenView castView;
    /** Spinner shown until the video is ready. */
    public View loadingView;

    private final VideoView videoView;
    private final ImageView coverView;
    private MediaPlayer mediaPlayer;
    private String url;
    /** Where the next source starts, in ms. */
    private int startPosition;
    private boolean autoStart;
    private float speed = 1f;
    private boolean isLocal;
    private String aspectRatio;
    private Handler handler;
    private Activity hostActivity;
    private ArrayList<String> lessonList = new ArrayList<>();
    private int nowPosition;
    private int portraitHeight;

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /**
     * smallWindow marks the player of the floating window, which starts as soon as it has a
     * source.
     */
    public VideoPlayView(Context context, boolean smallWindow) {
        this(context, null, smallWindow);
    }

    private VideoPlayView(Context context, AttributeSet attrs, boolean smallWindow) {
        super(context, attrs);
        autoStart = smallWindow;
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                loadingView.setVisibility(GONE);
                coverView.setVisibility(GONE);
                applySpeed();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendToHost(MSG_COMPLETE, 0);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(GONE);
                if (hostActivity instanceof ErrorListener) {
                    ((ErrorListener) hostActivity).onError(what, "播放失败(" + what + "," + extra + ")");
                }
                return true;
            }
        });
    }

    /**
     * Adds the cast panel; the course screen calls it once before playing.
     */
    public void initView() {
        if (castView == null) {
            castView = new ForScreenView(getContext());
            castView.setVideoPlayView(this);
            castView.setIsLocal(isLocal);
            castView.setVisibility(GONE);
            addView(castView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    // ---- source and playback

    /** sourceType is the lesson's access kind; the trial limit is the host's. */
    public void playVideo(String url, int sourceType) {
        play(url);
    }

    public void playUrl(String url, int type) {
        play(url);
    }

    public void setVideoSource(String url, int isAllow) {
        play(url);
    }

    private void play(String url) {
        this.url = url;
        mediaPlayer = null;
        loadingView.setVisibility(VISIBLE);
        videoView.setVideoPath(url);
        if (startPosition > 0) {
            videoView.seekTo(startPosition);
        }
        if (autoStart) {
            videoView.start();
        }
    }

    public String getUrl() {
        return url;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoStart = autoPlay;
    }

    /** Start position of the next source, in ms. */
    public void setCurrentPosition(int position) {
        startPosition = position;
    }

    public void seekToInSmallWindow(int position) {
        startPosition = position;
        videoView.seekTo(position);
    }

    public void startPlayer() {
        videoView.start();
    }

    public void resumePlayback() {
        videoView.start();
    }

    public void resumeAt(int position, boolean play) {
        videoView.seekTo(position);
        if (play) {
            videoView.start();
        }
    }

    public void pausePlayback() {
        videoView.pause();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    public void stop() {
        stopPlayback();
    }

    public void release() {
        stopPlayback();
        handler = null;
        hostActivity = null;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : videoView.getDuration();
    }

    public void setSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
            applySpeed();
        }
    }

    public float getCurrentSpeed() {
        return speed;
    }

    private void applySpeed() {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean playing = mediaPlayer.isPlaying();
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (!playing) {
                mediaPlayer.pause();
            }
        }
    }

    /** Audio-only playback is not offered, so this is always false. */
    public boolean getIsYinPin() {
        return false;
    }

    // ---- lessons

    public void setLessonList(ArrayList<String> lessons, int index) {
        lessonList = lessons == null ? new ArrayList<String>() : lessons;
        nowPosition = index;
    }

    public void setXuanJiSelectIndex(int index) {
        nowPosition = index;
    }

    /** Index of the lesson chosen in this view. */
    public int getNowPosition() {
        return nowPosition;
    }

    /** Asks the host to switch to the lesson after the current one, when there is one. */
    public void playNext() {
        if (nowPosition + 1 < lessonList.size()) {
            nowPosition++;
            sendToHost(MSG_SWITCH_LESSON, nowPosition);
        }
    }

    private void sendToHost(int what, int arg1) {
        if (handler != null) {
            Message message = Message.obtain(handler, what);
            message.arg1 = arg1;
            handler.sendMessage(message);
        }
    }

    // ---- host, window and layout

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
        if (castView != null) {
            castView.setIsLocal(isLocal);
        }
    }

    /** Quality addresses; the cast panel offers the middle one as 高清 and the high one as 超清. */
    public void setVideoUrls(String highUrl, String midUrl, String lowUrl, String otherUrl) {
        if (castView != null) {
            castView.setUrls(midUrl, highUrl);
        }
    }

    /** The cover picture shows until the video is ready; the watermark is not drawn. */
    public void setPlayInfo(String coverUrl, String waterMarkUrl, String title, String other) {
        if (!TextUtils.isEmpty(coverUrl) && mediaPlayer == null) {
            coverView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(coverUrl).into(coverView);
        }
    }

    /** "16:9" makes the view's height follow its width at that ratio unless the height is fixed. */
    public void setScaleType(String scaleType) {
        aspectRatio = scaleType;
        requestLayout();
    }

    /** A size above 0 replaces the layout's width or height. */
    public void setPlayerSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        if (width > 0) {
            params.width = width;
        }
        if (height > 0) {
            params.height = height;
        }
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ("16:9".equals(aspectRatio) && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Landscape lets the player fill the screen; portrait gives it its own height back. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                portraitHeight = params.height;
            }
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT && portraitHeight != 0) {
            params.height = portraitHeight;
        }
        setLayoutParams(params);
    }

    /** Back in landscape turns the screen upright instead of leaving. */
    public boolean handleBackPressed() {
        if (hostActivity != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    public void setTransLucentStatus(boolean on) {
        if (hostActivity == null) {
            return;
        }
        if (on) {
            hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Small window: a tap on the video goes back to the lesson page, the × closes the window.
     */
    public void setInPictureListener(final AliyunVodPlayerView.PictureOutPictureListener outListener,
                                     final AliyunVodPlayerView.ClosePictureListener closeListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                outListener.onPictureOut();
            }
        });
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(18);
        close.setGravity(Gravity.CENTER);
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onClosePicture();
            }
        });
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(close, closeParams);
    }

    // The settings below belong to the control bar (download, trial, network, line and lesson
    // list buttons, the evaluate and small-window buttons); this view has no control bar, so they
    // are accepted and change nothing.

    public void setIsFirst(boolean isFirst) {
    }

    public void setIsShiTing(boolean isShiTing) {
    }

    public void setmIsDownload(boolean isDownload) {
    }

    public void setNetController(boolean netController) {
    }

    public void setVideoLine(int lineCount) {
    }

    public void setVideoLineSelect(int line) {
    }

    public void setJieXiDialog(Dialog dialog) {
    }

    public void setSmallWindow(SmallWindowCallback callback) {
    }

    public void setOnPlayerToFatherRequestMore(RequestMoreListener listener) {
    }

    public void setOnPlayerToFatherRequestRefresh(RequestRefreshListener listener) {
    }
}
