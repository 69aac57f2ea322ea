/*
 * Stand-in for the Aliyun player view module: the player view the course screens play a lesson in.
 * Nothing is decoded: the view keeps the source, the position and a play state (0 idle, 2
 * prepared, 3 started, 4 paused) that follows the calls, and shows the cover picture.
 */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.IPlayer;
import com.aliyun.vodplayerview.view.more.CustomMoreView;
import com.aliyun.vodplayerview.view.moreplaymodel.CustomMorePlayModelView;
import com.aliyun.vodplayerview.view.moreshare.CustomMoreShareView;

public class AliyunVodPlayerView extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;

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
    private long position;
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
    }

    private void initCover(Context context) {
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A new source starts from 0, playing at once when auto-play is on.
     */
    public void setUrlOrLocalSource(String url, String title) {
        this.url = url;
        position = 0;
        state = autoPlay ? STATE_STARTED : STATE_PREPARED;
    }

    public String getUrl() {
        return url;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public void setCurrentPosition(int position) {
        this.position = position;
    }

    public void seekToInSmallWindow(int position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return position;
    }

    /**
     * No media is read, so the length is unknown and reported as 0.
     */
    public int getDuration() {
        return 0;
    }

    public int getPlayerState() {
        return state;
    }

    public void pause() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
        }
    }

    public void onPause() {
        pause();
    }

    public void onStop() {
        pause();
    }

    public void onResume() {
        if (autoPlay && (state == STATE_PREPARED || state == STATE_PAUSED)) {
            state = STATE_STARTED;
        }
    }

    public void rePlay() {
        if (url != null) {
            position = 0;
            state = STATE_STARTED;
        }
    }

    public void reTry() {
        if (url != null) {
            state = STATE_STARTED;
        }
    }

    public void onDestroy() {
        url = null;
        state = STATE_IDLE;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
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

    // Settings and listeners below change nothing in a player that decodes nothing, casts to no
    // device and shows no controls; they are accepted and dropped.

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

    public void setAllow4GPlay(boolean allow) {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setTheme(Theme theme) {
    }

    public void setVideoScalingMode(IPlayer.ScaleMode scaleMode) {
    }

    public void setPlayTypeUrl(String highUrl, String midUrl, String lowUrl, String otherUrl) {
    }

    public void setDefaultPlayModel(int playModel) {
    }

    public void setVideoLine(int lineCount) {
    }

    public void setVideoLineSelect(int line) {
    }

    public void setPictureClick(CustomMoreView.PictureInPictureClick click) {
    }

    public void setInPictureListener(PictureOutPictureListener outListener, ClosePictureListener closeListener) {
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
    }

    public void setOnPlayerShareListener(OnPlayerShareListener listener) {
    }

    public void setOnPlayerModelListener(OnPlayerModelListener listener) {
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
    }

    public void setOnPlayerSelectListener(OnPlayerSelectListener listener) {
    }

    public void setOnPlayLineListener(OnPlayLineListener listener) {
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
    }

    public void setOnPlayTimerListener(OnPlayTimerListener listener) {
    }

    public void setOnPlayerBackListener(OnPlayerBackListener listener) {
    }
}
