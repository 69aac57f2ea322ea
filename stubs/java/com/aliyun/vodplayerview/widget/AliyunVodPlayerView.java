/*
 * Stand-in for the Aliyun player view module: the player view the course screens play a lesson in.
 * Nothing is decoded: the view reads its source's HLS playlist (over HTTP or from a local file)
 * for the length, moves the position with the clock while started, reports completion at the end
 * and an error when the source can't be read. It keeps a play state (0 idle, 2 prepared, 3
 * started, 4 paused, 6 completed) that follows the calls, and shows the cover picture. Its control
 * row holds the rating button ("评价"), the share panel's platforms, the line ("线路N", showing
 * the line chosen), the qualities ("高清", "超清") and the small window ("小窗"), which call the
 * listeners the screen set or switch the source at the position. At the end, list play (mode 0)
 * asks the screen's play-mode listener for the next lesson. While shown and playing it calls the
 * play timer every 10 s. On mobile data without 4G allowed a source waits, showing "继续播放", which goes to the screen's click listener; the small
 * window's view plays at once, a tap returns to the lesson and "×" closes it.
 */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.vodplayerview.view.more.CustomMoreView;
import com.aliyun.vodplayerview.view.moreplaymodel.CustomMorePlayModelView;
import com.aliyun.vodplayerview.view.moreshare.CustomMoreShareView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class AliyunVodPlayerView extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 6;
    private static final long TIMER_PERIOD = 10000;

    public enum PlayViewType {
        Download,
        PlayNextVideo,
        Evaluate,
        IsContinue4GPlay,
        IsVoiceStronger
    }

    public enum Theme {
        Orange
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(float brightness);
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayerShareListener {
        void onShare(CustomMoreShareView.ShareValue shareValue);
    }

    public interface OnPlayerModelListener {
        void onPlayModel(CustomMorePlayModelView.PlayModelValue playModel, boolean directPlay);
    }

    public interface OnPlayerSelectListener {
        void PlayerSelect();

        void hidePlayerSelectView();
    }

    public interface OnPlayLineListener {
        void PlayLine(int svLine);
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();

        void onWifiTo4G();

        void on4GToWifi();
    }

    public interface OnPlayTimerListener {
        void playTimer();
    }

    public interface OnPlayerBackListener {
        void onBack();
    }

    public interface PictureOutPictureListener {
        void onPictureOut();
    }

    public interface ClosePictureListener {
        void onClosePicture();
    }

    /**
     * Casting finds no device, so this never takes over playback.
     */
    public ProjectionView mProjectionView = new ProjectionView();

    private ImageView coverView;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private OnOrientationChangeListener orientationChangeListener;
    private String url;
    private int state = STATE_IDLE;
    /** The position when the clock last started or stopped counting, and that moment. */
    private long position;
    private long since;
    /** Length in ms read from the playlist, 0 until known. */
    private int duration;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnErrorListener errorListener;
    private OnPlayerViewClickListener clickListener;
    private OnPlayerShareListener shareListener;
    private OnPlayerModelListener modelListener;
    private OnPlayLineListener lineListener;
    private OnPlayTimerListener timerListener;
    private CustomMoreView.PictureInPictureClick pictureClick;
    private int playModel;
    private boolean allow4G = true;
    private int lineCount, line = 1;
    private android.widget.TextView lineControl, continueControl;
    private final String[] qualityUrls = new String[2];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_STARTED && duration > 0) {
                position = duration;
                state = STATE_COMPLETED;
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                if (playModel == 0 && modelListener != null) {
                    modelListener.onPlayModel(CustomMorePlayModelView.PlayModelValue.List, true);
                }
            }
        }
    };
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_STARTED && timerListener != null) {
                timerListener.playTimer();
            }
            handler.postDelayed(this, TIMER_PERIOD);
        }
    };
    private float speed = 1.0f;
    private boolean autoPlay;
    private boolean voiceStronger, doubleVoiceStronger;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCover(context);
    }

    /**
     * The flag marks the view of the small floating window; the stand-in treats both alike.
     */
    public AliyunVodPlayerView(Context context, boolean smallWindow) {
        super(context);
        initCover(context);
        autoPlay = smallWindow;
    }

    private void initCover(Context context) {
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        android.widget.LinearLayout controls = new android.widget.LinearLayout(context);
        controls.addView(control(context, "评价", null));
        for (CustomMoreShareView.ShareValue value : CustomMoreShareView.ShareValue.values()) {
            controls.addView(control(context, value.name(), value));
        }
        lineControl = control(context, "线路1", null);
        lineControl.setVisibility(GONE);
        controls.addView(lineControl);
        controls.addView(control(context, "高清", null));
        controls.addView(control(context, "超清", null));
        controls.addView(control(context, "小窗", null));
        continueControl = control(context, "继续播放", null);
        continueControl.setVisibility(GONE);
        controls.addView(continueControl);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(timer, TIMER_PERIOD);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(timer);
        super.onDetachedFromWindow();
    }

    private android.widget.TextView control(Context context, final String text, final CustomMoreShareView.ShareValue share) {
        android.widget.TextView view = new android.widget.TextView(context);
        view.setText(text);
        view.setPadding(12, 4, 12, 4);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (share != null) {
                    if (shareListener != null) {
                        shareListener.onShare(share);
                    }
                } else if (v == lineControl) {
                    setVideoLineSelect(line % lineCount + 1);
                    if (lineListener != null) {
                        lineListener.PlayLine(line);
                    }
                } else if (text.equals("高清") || text.equals("超清")) {
                    String quality = qualityUrls[text.equals("高清") ? 1 : 0];
                    if (quality != null && !quality.isEmpty()) {
                        long now = getCurrentPosition();
                        setUrlOrLocalSource(quality, null);
                        seekTo((int) now);
                    }
                } else if (text.equals("小窗")) {
                    if (pictureClick != null) {
                        pictureClick.onPictureInPictureClick();
                    }
                } else if (clickListener != null) {
                    clickListener.onClick(screenMode, v == continueControl ? PlayViewType.IsContinue4GPlay : PlayViewType.Evaluate);
                }
            }
        });
        return view;
    }

    /**
     * A new source starts from 0, playing at once when auto-play is on.
     */
    public void setUrlOrLocalSource(final String url, String title) {
        this.url = url;
        duration = 0;
        android.net.NetworkInfo network = ((android.net.ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean waitFor4G = !allow4G && network != null && network.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
        continueControl.setVisibility(waitFor4G ? VISIBLE : GONE);
        setState(autoPlay && !waitFor4G ? STATE_STARTED : STATE_PREPARED, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int length = -1;
                try {
                    length = playlistLength(url);
                } catch (Exception ignored) {
                    // reported below as an error of the source
                }
                final int found = length;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(AliyunVodPlayerView.this.url)) {
                            return;
                        }
                        if (found <= 0) {
                            setState(STATE_IDLE, 0);
                            if (errorListener != null) {
                                errorListener.onError(new ErrorInfo(ErrorCode.ERROR_LOADING_TIMEOUT, "无法读取视频源 " + url));
                            }
                        } else {
                            duration = found;
                            setState(state, getCurrentPosition());
                        }
                    }
                });
            }
        }).start();
    }

    /** The sum of the playlist's #EXTINF lengths in ms; the source is an http(s) url or a file. */
    public static int playlistLength(String source) throws Exception {
        InputStream in = source.startsWith("http") ? new URL(source).openStream()
                : new FileInputStream(new File(source.replaceFirst("^file://", "")));
        double seconds = 0;
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine().trim();
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                }
            }
        }
        return (int) Math.round(seconds * 1000);
    }

    /** Sets the state and the position counted from now, and schedules the completion. */
    private void setState(int newState, long newPosition) {
        state = newState;
        position = duration > 0 ? Math.min(newPosition, duration) : newPosition;
        since = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        if (state == STATE_STARTED && duration > 0) {
            handler.postDelayed(completion, (long) ((duration - position) / speed));
        }
    }

    public String getUrl() {
        return url;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void seekTo(int position) {
        setState(state == STATE_COMPLETED ? STATE_PAUSED : state, position);
    }

    public void setCurrentPosition(int position) {
        seekTo(position);
    }

    public void seekToInSmallWindow(int position) {
        seekTo(position);
    }

    public long getCurrentPosition() {
        if (state != STATE_STARTED) {
            return position;
        }
        long now = position + (long) ((SystemClock.uptimeMillis() - since) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    /**
     * The length read from the source's playlist; 0 until it is read.
     */
    public int getDuration() {
        return duration;
    }

    public int getPlayerState() {
        return state;
    }

    public void pause() {
        if (state == STATE_STARTED) {
            setState(STATE_PAUSED, getCurrentPosition());
        }
    }

    public void onPause() {
        pause();
    }

    public void onStop() {
        pause();
    }

    public void onResume() {
        if (autoPlay && (state == STATE_PREPARED || state == STATE_PAUSED) && continueControl.getVisibility() != VISIBLE) {
            setState(STATE_STARTED, position);
        }
    }

    public void rePlay() {
        if (url != null) {
            setState(STATE_STARTED, 0);
        }
    }

    public void reTry() {
        if (url != null) {
            setState(STATE_STARTED, getCurrentPosition());
        }
    }

    public void onDestroy() {
        url = null;
        setState(STATE_IDLE, 0);
    }

    public void setSpeed(float speed) {
        long now = getCurrentPosition();
        this.speed = speed;
        setState(state, now);
    }

    public float getSpeed() {
        return speed;
    }

    public void setCoverResource(int resId, boolean show) {
        coverView.setImageResource(resId);
    }

    public void updateVolume(boolean voiceStronger, boolean doubleVoiceStronger) {
        this.voiceStronger = voiceStronger;
        this.doubleVoiceStronger = doubleVoiceStronger;
    }

    public boolean getIsVoiceStronger() {
        return voiceStronger;
    }

    public boolean getIsDoubleVoiceStronger() {
        return doubleVoiceStronger;
    }

    /**
     * There is no audio-only mode here.
     */
    public boolean getIsAudioPlay() {
        return false;
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * Landscape shows the view full, portrait small; a change is reported to the orientation
     * listener.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AliyunScreenMode mode = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? AliyunScreenMode.Full : AliyunScreenMode.Small;
        if (mode != screenMode) {
            screenMode = mode;
            if (orientationChangeListener != null) {
                orientationChangeListener.orientationChange(true, mode);
            }
        }
    }

    /**
     * The view has no panel of its own open, so back is never consumed.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /** Allowing 4G plays a source that waits for it. */
    public void setAllow4GPlay(boolean allow) {
        allow4G = allow;
        if (allow && continueControl.getVisibility() == VISIBLE) {
            continueControl.setVisibility(GONE);
            setState(STATE_STARTED, position);
        }
    }

    /** The quality addresses: "超清" plays the high one, "高清" the middle one. */
    public void setPlayTypeUrl(String highUrl, String midUrl, String lowUrl, String otherUrl) {
        qualityUrls[0] = highUrl;
        qualityUrls[1] = midUrl;
    }

    /** 0 list play, 1 single, 2 play once. */
    public void setDefaultPlayModel(int playModel) {
        this.playModel = playModel;
    }

    /** The line control shows once the screen knows its lines. */
    public void setVideoLine(int lineCount) {
        this.lineCount = lineCount;
        lineControl.setVisibility(lineCount > 0 ? VISIBLE : GONE);
    }

    /** 1-based line shown as playing. */
    public void setVideoLineSelect(int line) {
        this.line = line;
        lineControl.setText("线路" + line);
    }

    /** The small window: a tap on the video returns to the lesson, "×" closes the window. */
    public void setInPictureListener(final PictureOutPictureListener outListener, final ClosePictureListener closeListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                outListener.onPictureOut();
            }
        });
        android.widget.TextView close = new android.widget.TextView(getContext());
        close.setText("×");
        close.setPadding(12, 4, 12, 4);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                closeListener.onClosePicture();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
    }

    public void setOnPlayerModelListener(OnPlayerModelListener listener) {
        modelListener = listener;
    }

    public void setOnPlayLineListener(OnPlayLineListener listener) {
        lineListener = listener;
    }

    public void setOnPlayTimerListener(OnPlayTimerListener listener) {
        timerListener = listener;
    }

    public void setPictureClick(CustomMoreView.PictureInPictureClick click) {
        pictureClick = click;
    }

    // Settings and listeners below change nothing in a player that decodes nothing and casts to no
    // device; they are accepted and dropped.

    public void UpdateLiuHaiScreen() {
    }

    public void initAllCast() {
    }

    public void setIsLocal(boolean isLocal) {
    }

    public void setIsAllow(boolean isAllow) {
    }

    public void setIsAudition(boolean isAudition) {
    }

    public void setIsSimpleModel(boolean isSimpleModel) {
    }

    public void setmIsForceFullScreen(boolean forceFullScreen) {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setTheme(Theme theme) {
    }

    public void setVideoScalingMode(IPlayer.ScaleMode scaleMode) {
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        clickListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
    }

    public void setOnPlayerShareListener(OnPlayerShareListener listener) {
        shareListener = listener;
    }

    public void setOnPlayerSelectListener(OnPlayerSelectListener listener) {
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
    }

    public void setOnPlayerBackListener(OnPlayerBackListener listener) {
    }
}
