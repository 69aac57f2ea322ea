/*
 * Lesson video player view (the IJK-kernel player of the course and question screens, and of the
 * floating small window). It plays a URL or local file on the platform's media player, shows a
 * cover and a loading spinner until the video is ready, and reports to the host: completion as
 * handler message 99 (in list play followed by the next lesson), the next lesson as message 6
 * (arg1 = its index), errors to a host activity that is an ErrorListener. Its control bar sends
 * the host's requests: the rating dialog (7), the next play line (9), a download of the lesson
 * (101), the small window, and opens the cast panel; its height goes out as 8.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.SurfaceHolder;
import android.view.Surface;
import android.view.SurfaceView;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.gartalor.online.api.AppPreferences;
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

    private final SurfaceView videoView;
    private final ImageView coverView;
    /** The playing source's player, prepared when ready is set. */
    private MediaPlayer mediaPlayer;
    private boolean ready, playWhenReady;
    /** The bar's line and download buttons, shown as the host allows. */
    private final TextView lineButton, downloadButton;
    private int lineCount, line = 1;
    private SmallWindowCallback smallWindowCallback;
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

        videoView = new SurfaceView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);

        LinearLayout bar = new LinearLayout(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);
        bar.setVisibility(smallWindow ? GONE : VISIBLE);
        lineButton = barButton(bar, "线路1", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host plays the line after the one shown (arg1 1 = the first line).
                setVideoLineSelect(line % lineCount + 1);
                sendToHost(9, line);
            }
        });
        lineButton.setVisibility(GONE);
        downloadButton = barButton(bar, "下载", new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToHost(101, nowPosition);
            }
        });
        barButton(bar, "评价", new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToHost(7, getResources().getConfiguration().orientation);
            }
        });
        barButton(bar, "小窗", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallWindowCallback != null) {
                    smallWindowCallback.onSmallWindowRequested();
                }
            }
        });
        barButton(bar, "投屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
                if (castView.castManager == null) {
                    castView.initManager();
                }
                castView.setVisibility(VISIBLE);
                castView.startSearch();
            }
        });
    }

    private TextView barButton(LinearLayout bar, String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(16, 8, 16, 8);
        button.setOnClickListener(listener);
        bar.addView(button);
        return button;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sendToHost(8, 1);
    }

    /**
     * Adds the cast panel; the course screen calls it once before playing and wires the panel's close controls.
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
        stopPlayback();
        playWhenReady = autoStart;
        loadingView.setVisibility(VISIBLE);
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ready = true;
                loadingView.setVisibility(GONE);
                coverView.setVisibility(GONE);
                if (startPosition > 0 && startPosition < mp.getDuration()) {
                    mp.seekTo(startPosition);
                }
                if (playWhenReady) {
                    mp.start();
                }
                applySpeed();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendToHost(MSG_COMPLETE, 0);
                // List play (mode 0) goes on with the next lesson.
                if (AppPreferences.getPlayMode() == 0) {
                    playNext();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(GONE);
                if (hostActivity instanceof ErrorListener) {
                    ((ErrorListener) hostActivity).onError(what, "播放失败(" + what + "," + extra + ")");
                }
                return true;
            }
        });
        try {
            Surface surface = videoView.getHolder().getSurface();
            if (surface != null && surface.isValid()) {
                mp.setDisplay(videoView.getHolder());
            }
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            stopPlayback();
            loadingView.setVisibility(GONE);
            if (hostActivity instanceof ErrorListener) {
                ((ErrorListener) hostActivity).onError(1, "播放失败(" + e.getMessage() + ")");
            }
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
        resumeAt(position, false);
    }

    public void startPlayer() {
        resumePlayback();
    }

    /** Before the source is ready this makes it start when it is. */
    public void resumePlayback() {
        if (ready) {
            mediaPlayer.start();
        } else {
            playWhenReady = true;
        }
    }

    /** Seeks to the position; plays on if asked, unless the cast panel is active. */
    public void resumeAt(int position, boolean play) {
        if (ready) {
            mediaPlayer.seekTo(position);
        } else {
            startPosition = position;
        }
        if (play && (castView == null || !castView.active)) {
            resumePlayback();
        }
    }

    public void pausePlayback() {
        if (ready && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playWhenReady = false;
    }

    public void stopPlayback() {
        ready = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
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
        return ready ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return ready ? mediaPlayer.getDuration() : 0;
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
        if (ready && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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

    /**
     * Asks the host to switch to the lesson after the current one, past the last to the first,
     * as the first player's playNextLesson goes on.
     */
    public void playNext() {
        nowPosition = nowPosition + 1 < lessonList.size() ? nowPosition + 1 : 0;
        sendToHost(MSG_SWITCH_LESSON, nowPosition);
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
        if (!TextUtils.isEmpty(coverUrl) && !ready) {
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

    // The settings below belong to the control bar of the first player (trial and network
    // notices); this one has none, so they change nothing.

    public void setIsFirst(boolean isFirst) {
    }

    public void setIsShiTing(boolean isShiTing) {
    }

    public void setNetController(boolean netController) {
    }

    /** A downloaded lesson offers no download button. */
    public void setmIsDownload(boolean isDownload) {
        downloadButton.setVisibility(isDownload ? GONE : VISIBLE);
    }

    /** The line button shows once the host knows its lines. */
    public void setVideoLine(int lineCount) {
        this.lineCount = lineCount;
        lineButton.setVisibility(lineCount > 0 ? VISIBLE : GONE);
    }

    /** 1-based line shown as playing. */
    public void setVideoLineSelect(int line) {
        this.line = line;
        lineButton.setText("线路" + line);
    }

    /** In the explanation dialog there is no host for the bar's requests: the bar hides. */
    public void setJieXiDialog(Dialog dialog) {
        ((View) lineButton.getParent()).setVisibility(dialog == null ? VISIBLE : GONE);
    }

    public void setSmallWindow(SmallWindowCallback callback) {
        smallWindowCallback = callback;
    }

    public void setOnPlayerToFatherRequestMore(RequestMoreListener listener) {
    }

    public void setOnPlayerToFatherRequestRefresh(RequestRefreshListener listener) {
    }
}
