/*
 * Gensee live replay: looks up the recording of the room the intent names ("Code", "Domain",
 * "Num", "ServiceType", "UserName", "title") and plays it with its document, with pause/resume,
 * seeking, a replay button at the end and a notice on a non-WiFi network. Views are bound by
 * ZYGeesenRePlayActivity_ViewBinding.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.media.VODPlayer;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.gartalor.online.R;
import com.gartalor.online.loadingIndicator.AVLoadingIndicatorView;
import com.gartalor.online.utils.ListUtils;

/**
 * VodSite answers the recording lookup through onVodObject and onVodErr; VODPlayer reports
 * playback through onInit and onPlayStop.
 */
public class ZYGeesenRePlayActivity extends BaseActivity implements VodSite.OnVodListener, VODPlayer.OnVodPlayListener {

    /**
     * These view fields must be bound before init runs, because init uses several of them straight
     * away.
     */
    LinearLayout liveLayout;
    GSVideoView mGSVideoView;
    ImageView appVideoFinish;
    TextView appVideoTitle;
    LinearLayout videoBottomBox;
    LinearLayout videoTopBox;
    ImageView videoVolumeIcon;
    LinearLayout videoBrightnessBox;
    LinearLayout videoVolumeBox;
    TextView videoVolume;
    TextView videoBrightness;
    TextView appVideoFastForward;
    TextView appVideoFastForwardTarget;
    TextView appVideoFastForwardAll;
    LinearLayout appVideoFastForwardBox;
    ImageView viewJkyPlayerCenterPlay;
    LinearLayout viewJkyPlayerCenterControl;
    ImageView viewJkyPlayerTipBack;
    TextView viewJkyPlayerTipText;
    TextView viewJkyPlayerTvContinue;
    RelativeLayout viewJkyPlayerTipControl;
    ImageView viewJkyPlayerRepeatBack;
    RelativeLayout viewJkyPlayerRepeatControl;
    AVLoadingIndicatorView appVideoLoading;
    ImageView uncloseControlView;
    ImageView closeControlView;
    RelativeLayout closeControlLayout;
    ImageButton mPauseScreenplay;
    TextView mNowTimeTextview;
    SeekBar mSeekBarPlayViedo;
    TextView mAllTimeTextView;
    GSDocViewGx mGlDocView;
    View appVideoVolumeView;
    LinearLayout llTips;
    TextView tvNoWifiRemind;

    /**
     * Both are created in init and used until onDestroy, which releases the player.
     */
    private VodSite vodSite;
    private VODPlayer vodPlayer;
    /**
     * Kept so that the continue button can run the lookup again for the same room.
     */
    private InitParam initParam;
    /**
     * The recording found by the lookup; null until then.
     */
    private String vodId;
    /**
     * Changed only through setPlaying, which keeps it in step with the pause icon and the centre
     * play button.
     */
    private boolean playing;

    @Override
    public int getLayoutId() {
        return R.layout.geesen_replay_activity;
    }

    @Override
    public void init() {
        appVideoTitle.setText(getIntent().getStringExtra("title"));
        initParam = new InitParam();
        initParam.setJoinPwd(getIntent().getStringExtra("Code"));
        initParam.setDomain(getIntent().getStringExtra("Domain"));
        initParam.setLiveId(getIntent().getStringExtra("Num"));
        initParam.setNickName(getIntent().getStringExtra("UserName"));
        // As in the live screens, only the exact string webcast selects WEBCAST.
        initParam.setServiceType("webcast".equals(getIntent().getStringExtra("ServiceType")) ? ServiceType.WEBCAST : ServiceType.TRAINING);
        // Both views are attached before any play call, so video and document draw once playback
        // starts.
        vodPlayer = new VODPlayer();
        vodPlayer.setGSVideoView(mGSVideoView);
        vodPlayer.setGSDocViewGx(mGlDocView);
        vodSite = new VodSite(this);
        vodSite.setVodListener(this);
        // The notice is only shown; playback goes ahead on a mobile network all the same.
        if (ListUtils.isMobileNetwork(this)) {
            llTips.setVisibility(View.VISIBLE);
        }
        mSeekBarPlayViedo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress alike, so the time label follows both.
                mNowTimeTextview.setText(ListUtils.formatPlayTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens only when the finger lifts, so a drag sends one seek and not
                // one per step.
                vodPlayer.seekTo(seekBar.getProgress());
            }
        });
        viewJkyPlayerCenterPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
        viewJkyPlayerTipBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewJkyPlayerTvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewJkyPlayerTipControl.setVisibility(View.GONE);
                // Continue retries from the lookup, not from play, so it also recovers when the
                // lookup itself failed.
                lookUp();
            }
        });
        lookUp();
    }

    private void lookUp() {
        // The spinner stays up until onInit, onPlayStop or a failure tip hides it.
        appVideoLoading.setVisibility(View.VISIBLE);
        vodSite.getVodObject(initParam);
    }

    private void play() {
        appVideoLoading.setVisibility(View.VISIBLE);
        viewJkyPlayerRepeatControl.setVisibility(View.GONE);
        viewJkyPlayerCenterControl.setVisibility(View.GONE);
        // Passing this registers the activity as the playback listener, so onInit and onPlayStop
        // arrive here.
        vodPlayer.play(vodId, this);
    }

    /**
     * A single handler for several ids; finish and repeat-back close the screen, the two tip ids
     * only hide the network notice, and any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_video_finish:
            case R.id.view_jky_player_repeat_back:
                finish();
                break;
            case R.id.pauseresumeplay:
                togglePause();
                break;
            case R.id.tv_jky_player_replay:
                play();
                break;
            case R.id.tvTips:
            case R.id.ivTipsClose:
                llTips.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing before the recording opens or after it ended; the replay button restarts it.
     */
    private void togglePause() {
        // Before onVodObject there is nothing to pause, and while the repeat panel shows the
        // recording has ended.
        if (vodId == null || viewJkyPlayerRepeatControl.getVisibility() == View.VISIBLE) {
            return;
        }
        if (playing) {
            vodPlayer.pause();
        } else {
            vodPlayer.resume();
        }
        // The state flips only after the player call, so the icons show what was just asked of the
        // player.
        setPlaying(!playing);
    }

    // The icons follow ForScreenView: class_player_bottom while playing, class_puse_bottom while
    // paused.
    private void setPlaying(boolean playing) {
        this.playing = playing;
        mPauseScreenplay.setImageResource(playing ? R.drawable.class_player_bottom : R.drawable.class_puse_bottom);
        // The centre play button shows only while paused.
        viewJkyPlayerCenterControl.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onVodObject(String vodId) {
        // Storing the id also makes togglePause work from now on.
        this.vodId = vodId;
        play();
    }

    @Override
    public void onVodErr(int errCode) {
        // Shows the lookup's error code; the continue button in the tip starts a new lookup.
        showTip("回放加载失败（" + errCode + "）");
    }

    @Override
    public void onInit(int result, boolean haveVideo, int duration) {
        // Any non-zero result counts as a failure and its code goes into the tip.
        if (result != 0) {
            showTip("回放加载失败（" + result + "）");
            return;
        }
        appVideoLoading.setVisibility(View.GONE);
        // The bar spans 0 to duration, so progress and seekTo use the duration's unit: with a
        // duration of 3600, letting go at mid-bar seeks to 1800.
        mSeekBarPlayViedo.setMax(duration);
        mSeekBarPlayViedo.setProgress(0);
        mNowTimeTextview.setText(ListUtils.formatPlayTime(0));
        mAllTimeTextView.setText(ListUtils.formatPlayTime(duration));
        setPlaying(true);
    }

    @Override
    public void onPlayStop() {
        appVideoLoading.setVisibility(View.GONE);
        setPlaying(false);
        // setPlaying(false) has just shown the centre button; it is hidden again so only the
        // repeat panel shows, and that panel also blocks togglePause.
        viewJkyPlayerCenterControl.setVisibility(View.GONE);
        viewJkyPlayerRepeatControl.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the spinner, so a failure never leaves it running behind the tip.
     */
    private void showTip(String text) {
        appVideoLoading.setVisibility(View.GONE);
        viewJkyPlayerTipText.setText(text);
        viewJkyPlayerTipControl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Clears the lookup listener before the player is released, so this activity is no longer
        // registered for lookup results once it is gone.
        vodSite.setVodListener(null);
        vodPlayer.release();
        super.onDestroy();
    }
}
