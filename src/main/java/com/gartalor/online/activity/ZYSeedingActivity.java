/*
 * Runs a live-class viewing screen. It reads the session parameters from the launching intent,
 * joins through the imported Player and shows its video above a tabbed pager of document, vote,
 * Q&A and chat fragments, all bound to that same Player instance. Player callbacks hand their UI
 * work to the main thread through the Handler's message codes or runOnUiThread; the Handler also
 * runs the timed hiding of the overlay controls and of the gesture feedback boxes. Vertical drags
 * on the live layout change volume or brightness, and taps toggle the control bars. Rotation
 * switches between a portrait layout with tabs and a landscape fullscreen. The joined flag decides
 * whether back asks for confirmation; destroy always leaves and releases the session.
 */
package com.gartalor.online.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSChatView;
import com.gensee.view.GSQaView;
import com.gensee.view.GSVideoView;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.been.YuYueResultBean;
import com.gartalor.online.been.ZYZhiBo;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.contract.LiveBroadcastContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.fragment.ZYLiveChatFragment;
import com.gartalor.online.fragment.ZYLiveDocFragment;
import com.gartalor.online.fragment.ZYLiveQaFragment;
import com.gartalor.online.fragment.ZYLiveVoteFragment;
import com.gartalor.online.presenter.LivePresenter;
import com.gartalor.online.utils.DialogUtils;
import com.gartalor.online.utils.HandRaiseCountDown;

import java.util.ArrayList;
import java.util.List;

//直播
public class ZYSeedingActivity extends FragmentActivity implements OnPlayListener, View.OnClickListener, LiveBroadcastContract.View2 {
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.rl_gif_layout)
    RelativeLayout rl_gif_layout;
    @BindView(R.id.iv_cup_gif)
    ImageView iv_cup_gif;
    private static final String TAG = "ZYSeedingActivity";

    /**
     * 整个直播播放界面
     */
    @BindView(R.id.live_layout)
    LinearLayout liveLayout;
    /**
     * 直播视频窗口
     */
    @BindView(R.id.live_videoview)
    GSVideoView gsVideoView;
    /**
     * tablayout 和 viewpager
     */
    @BindView(R.id.live_relativelayout)
    RelativeLayout liveRelativeLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * 直播翻页
     */
    private LivePagerAdapter pagerAdapter;
    /**
     * Order matters: LivePagerAdapter pairs each index with pageTitles, so the four fragments must
     * be added in the order document, vote, Q&A, chat.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ZYLiveDocFragment docFragment;//文档
    private ZYLiveVoteFragment voteFragment;//投票
    private ZYLiveQaFragment qaFragment; //问答
    private ZYLiveChatFragment chatFragment;//聊天

    /**
     * 直播关键点
     */
    private Player player;
    private static final int MSG_CODE_NINE = 9;
    private static final int MSG_HIDE_CONTROLS = 10;
    private static final int MSG_CODE_ELEVEN = 11;
    private static final int MSG_HIDE_GESTURE_BOX = 12;
    /**
     * Set only by the MSG_JOIN_OK handler case and cleared by leaveLive; onBackPressed branches
     * on it.
     */
    private boolean joined = false;
    @BindView(R.id.view_jky_player_fullscreen)
    ImageView playerFullscreen;
    @BindView(R.id.app_video_finish)
    ImageView videoFinish;//返回按钮
    @BindView(R.id.app_video_hand)
    TextView videoHand; //举手
    @BindView(R.id.app_live_bottom_box_layout)
    LinearLayout videoBottomBox;
    @BindView(R.id.app_live_top_box_layout)
    LinearLayout videoTopBox;

    /**
     * 左右滑动手势，用来调节视屏的亮度和音量
     */
    private boolean controlsVisible;
    @BindView(R.id.app_video_brightness)
    TextView videoBrightness;//亮度进度
    @BindView(R.id.app_video_brightness_box)
    LinearLayout videoBrightnessBox;
    @BindView(R.id.app_video_volume_box)
    LinearLayout videoVolumeBox;
    @BindView(R.id.app_video_volume_icon)
    ImageView videoVolumeIcon;//声音图标
    @BindView(R.id.app_video_volume)
    TextView videoVolume;//声音进度
    @BindView(R.id.app_video_title)
    TextView app_video_title;
    @BindView(R.id.app_video_current_num)
    TextView currentNum;
    /**
     * -1 means no baseline has been captured for the current drag. adjustBrightness reads the
     * window value on the first scroll step, and resetGesture restores -1 when the finger lifts.
     */
    private float initialBrightness = -1;
    /**
     * Same -1 sentinel as initialBrightness, used by adjustVolume for the stream volume at the
     * start of a drag.
     */
    private int initialVolume = -1;
    private int maxVolume;
    private AudioManager audioManager;

    /**
     * 其他
     */
    private int inviteId;
    private boolean isWaitingInvite;
    private MessageDialog confirmDialog;
    private LoadingDialog2 loadingDialog;//正在加载对话框
    private Context context;
    private boolean orientationLocked = false; //方向锁
    private OrientationEventListener orientationListener;
    private long lastPosition = -1;
    private long delayMillis = 5000;
    private LivePresenter tablePresenter;
    private static final int MSG_CODE_THIRTEEN = 13;
    /**
     * 关键信息
     */
    private String liveId;//直播编号
    private String joinPassword;//入会口令
    private String nickName;
    private String domain;
    private String serviceType;
    private String tableId;
    /**
     * Every what-code is handled here on the main thread. LiveMessageCodes values (1 to 8 and 14)
     * share this queue with MSG_CODE_NINE to MSG_CODE_THIRTEEN (9 to 13), so new codes must not
     * reuse any of these numbers.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {//处理关键点消息

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LiveMessageCodes.MSG_USER_JOIN:
                    break;
                case LiveMessageCodes.MSG_USER_UPDATE:
                    break;
                case LiveMessageCodes.MSG_USER_LEAVE:
                    break;
                // Posted by onJoin for result 6. The presenter is created only once the join has
                // succeeded and then follows the course given by the TableId extra.
                case LiveMessageCodes.MSG_JOIN_OK:
                    joined = true;
                    tablePresenter = new LivePresenter(ZYSeedingActivity.this);
                    tablePresenter.followLive(tableId);
                    break;
                case LiveMessageCodes.MSG_START_PRESENTER:
                    break;
                case LiveMessageCodes.MSG_KICKED:
                    showKickedDialog();
                    break;
                case LiveMessageCodes.MSG_NOT_STARTED:
                    // The delayed message can be handled while the activity is finishing or after
                    // onDestroy has set context to null, and Glide needs a live context.
                    if (isFinishing() || context == null) return;
                    rl_gif_layout.setVisibility(View.VISIBLE);

                    Glide.with(context).load(R.drawable.gif_live_not_start).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(iv_cup_gif);
                    break;
                // Auto-hide for the overlay bars, posted 3000 ms after they are shown, from
                // onCreate and onSingleTapUp.
                case MSG_HIDE_CONTROLS:
                    videoBottomBox.setVisibility(View.GONE);
                    videoTopBox.setVisibility(View.GONE);
                    controlsVisible = false;
                    break;
                case LiveMessageCodes.MSG_HIDE_LOADING:
                    setLoading(false, "");
                    break;
                case LiveMessageCodes.MSG_RECONNECTING:
                    setLoading(true, "正在重连...");
                    break;
                // Posted 500 ms after a drag ends by resetGesture, so the volume or brightness
                // percentage stays readable briefly before it disappears.
                case MSG_HIDE_GESTURE_BOX: //隐藏控件
                    videoVolumeBox.setVisibility(View.GONE);
                    videoBrightnessBox.setVisibility(View.GONE);
                    videoBrightnessBox.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag and the no-title feature are set before setContentView. Android rejects
        // requestWindowFeature once content has been added.
        ZYApplication.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_zhibo_seeding_layout);
        // Fills every @BindView field; none of them may be touched above this line.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        context = this;
        loadingDialog = new LoadingDialog2(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The stream's maximum step count is the scale adjustVolume uses to turn a drag fraction
        // into volume steps.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final GestureDetector gestureDetector = new GestureDetector(this, new VideoGestureListener());
        // Being clickable lets the layout accept ACTION_DOWN when the listener returns false, so
        // the later move and up events of the same gesture still reach it.
        liveLayout.setClickable(true);
        liveLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // The detector does not report the end of a scroll. The raw ACTION_UP is
                    // therefore checked separately, so resetGesture can clear the drag baselines
                    // and schedule the feedback boxes to hide.
                    if (gestureDetector.onTouchEvent(event)) return true;
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        resetGesture();
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });
        // Readings within 30 degrees of 0 or 180 count as portrait; 90 to 120 and 240 to 300 count
        // as landscape. Example: a reading of 100 while orientationLocked is false restores SENSOR
        // orientation and disables the listener. A reading of 10 while locked does the same.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
                    if (orientationLocked) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();//解锁，不然一直会锁定
                    }
                } else if ((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                    if (!orientationLocked) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();//解锁，不然一直会锁定
                    }
                }
            }
        };
        // The Player gets its Q&A, chat and video views before any fragment receives it, and
        // before joinLive calls join on it in this method.
        player = new Player();
        player.setGSQaView((GSQaView) findViewById(R.id.impqaview));
        player.setGSChatView((GSChatView) findViewById(R.id.impchatview));
        player.setGSVideoView(gsVideoView);
        docFragment = ZYLiveDocFragment.newInstance(null);//文档
        docFragment.setPlayer(player);
        voteFragment = ZYLiveVoteFragment.newInstance(null);//投票
        voteFragment.setPlayer(player);
        qaFragment = ZYLiveQaFragment.newInstance(null);
        qaFragment.setPlayer(player);
        chatFragment = ZYLiveChatFragment.newInstance(null);
        chatFragment.setPlayer(player);
        fragments.add(docFragment);
        fragments.add(voteFragment);
        fragments.add(qaFragment);
        fragments.add(chatFragment);
        pagerAdapter = new LivePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = findViewById(R.id.live_tab_viewpager);
        tabLayout = findViewById(R.id.live_tab);
        // Four offscreen pages is more than the three non-visible tabs, so every fragment, and the
        // Player views it holds, stays alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        app_video_title.setText(getIntent().getStringExtra("title"));
        playerFullscreen.setOnClickListener(this);
        videoHand.setOnClickListener(this);
        videoFinish.setOnClickListener(this);
        // joinLive calls equals on serviceType, so the ServiceType extra must be present. The
        // other extras go into InitParam exactly as received.
        joinPassword = getIntent().getStringExtra("Code");//口令
        domain = getIntent().getStringExtra("Domain");// 域名
        liveId = getIntent().getStringExtra("Num");//编号
        serviceType = getIntent().getStringExtra("ServiceType");
        nickName = getIntent().getStringExtra("UserName");//昵称
        tableId = getIntent().getStringExtra("TableId");//课程编号
        // Must follow the extra reads above, because joinLive builds InitParam from these fields.
        joinLive();
        controlsVisible = true;
        // The controls start out visible and are hidden 3 seconds later by the MSG_HIDE_CONTROLS
        // case.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_CONTROLS), 3000);
        String shareUrl = getIntent().getStringExtra("LiveShareUrl");
        boolean isGK = getIntent().getBooleanExtra("isGongKai", false);
        // The share button is shown only when the isGongKai extra is true; it stays hidden when
        // the extra is absent.
        if (isGK) {
            ivShare.setVisibility(View.VISIBLE);
        }
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context == null) return;
                DialogUtils.showShareDialog(ZYSeedingActivity.this,
                        context.getString(R.string.share_title_live), shareUrl, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        // Leaves the session before pending messages are dropped. Clearing context afterwards
        // makes the dialog and runnable code that checks context == null return early from here
        // on.
        orientationListener.disable();
        leaveLive();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        context = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_video_finish:
                // In landscape the on-screen back arrow first returns to portrait and keeps the
                // screen open; it asks about leaving only in portrait.
                if (getTargetOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    orientationLocked = true;
                    orientationListener.enable();
                    if (docFragment != null) {
                        docFragment.setDocVisible(true);
                    }
                } else {
                    confirmExit();
                }
                break;
            case R.id.app_video_hand:
                // A new 60000 ms countdown with 1000 ms ticks is started on every tap, with the
                // Player and the hand button passed in.
                new HandRaiseCountDown(player, videoHand, 60000, 1000).start();
                break;
            case R.id.view_jky_player_fullscreen: //全屏
                toggleFullscreen();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape is consumed by returning true and only rotates to portrait. In
            // portrait the exit dialog is shown and false is returned.
            if (getTargetOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationLocked = true;
                orientationListener.enable();
                if (docFragment != null) {
                    docFragment.setDocVisible(true);
                }
                return true;
            }
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Portrait shows the tab area again and clears both the fullscreen and no-limits window
        // flags. Landscape hides the tabs and sets both flags, so the video fills the whole
        // display.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//切换成竖直
            onFullscreenChanged(true);
            liveRelativeLayout.setVisibility(View.VISIBLE);
            playerFullscreen.setImageResource(R.drawable.player_fullscreen);
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (docFragment != null) {
                docFragment.setDocVisible(true);
            }
        } else {
            onFullscreenChanged(false);
            liveRelativeLayout.setVisibility(View.GONE);
            playerFullscreen.setImageResource(R.drawable.ic_not_fullscreen);
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (docFragment != null) {
                docFragment.setDocVisible(false);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onVideoBegin() {

    }

    @Override
    public void onVideoEnd() {
        showToastOnUi("视频已停止");
    }

    @Override
    public void onVideoSize(int w, int h, boolean video) {

    }

    @Override
    public void onVideoDataNotify() {

    }

    @Override
    public void onAudioLevel(int level) {

    }

    @Override
    public void onErr(int errCode) {
        // Maps the known error codes to messages; any other code falls to default, which shows the
        // raw number. The loading dialog is hidden in every case.
        String errString = null;
        switch (errCode) {
            case 0:
                errString = "编号不存在";
                break;
            case 4:
                errString = "口令错误";
                break;
            case 5:
                errString = "站点登录帐号或登录密码错误";
                break;
            case -100:
                errString = "域名domain不正确";
                break;
            case -101:
                errString = "请求超时，稍后重试";
                break;
            case -103:
                errString = "站点不可用，请联系客服或相关人员";
                break;
            case -104:
                errString = "网络不可用，请检查网络连接正常后再试";
                break;
            case -106:
                errString = "service  错误，请确认是webcast还是training";
                break;
            case -107:
                errString = "initparam参数不全";
                break;
            case -108:
                errString = "第三方认证失败";
                break;
            default:
                errString = "错误：errCode = " + errCode;
                break;
        }
        setLoading(false, "");
        if (errString != null) {
            showToastOnUi(errString);
        }
    }

    @Override
    public void onPublish(boolean publish) {

    }

    @Override
    public void onReconnecting() {
        // Goes through the Handler, so the reconnect loading text is shown on the main thread.
        handler.sendEmptyMessage(LiveMessageCodes.MSG_RECONNECTING);
    }

    @Override
    public void onJoin(int result) {
        // A join result that arrives after finish() is ignored, so no toast or presenter starts on
        // a closing screen.
        if (isFinishing()) return;
        String errString = null;
        switch (result) {
            case 6:
                // Result 6 is the only path that sets joined, through MSG_JOIN_OK.
                handler.sendEmptyMessage(LiveMessageCodes.MSG_JOIN_OK);
                errString = "加入成功";
                break;
            case 7:
                errString = "正在加入";
                break;
            case 8:
                errString = "连接失败";
                break;
            case 10:
                errString = "连接服务器失败";
                break;
            case 11:
                // Result 11 shows the not-started animation and starts following the course right
                // away, without waiting for MSG_JOIN_OK.
                handler.sendEmptyMessage(LiveMessageCodes.MSG_NOT_STARTED);
                tablePresenter = new LivePresenter(this);
                tablePresenter.followLive(tableId);
                errString = "直播还未开始";
                break;
            case 12:
                errString = "人数已满";
                break;
            default:
                errString = "加入返回错误" + result;
                break;
        }
        // Every result, including the default with its raw number, hides the loading dialog and
        // shows a toast.
        setLoading(false, "");
        showToastOnUi(errString);
    }

    @Override
    public void onLeave(int reason) {
        // Only the listed reasons produce a dialog. Any other reason leaves errString null and
        // nothing is shown.
        String errString = null;
        switch (reason) {
            case 1:
                errString = "您已经退出直播间";
                break;
            case 2:
                handler.sendEmptyMessage(LiveMessageCodes.MSG_KICKED);
                errString = "您已被踢出直播间";
                break;
            case 3:
                errString = "连接超时，您已经退出直播间";
                break;
            case 4:
                errString = "直播已经停止";
                break;
            case 5:
                errString = "您已退出直播间，请检查网络、直播间等状态";
                break;
            case 14:
                errString = "被踢出直播间（相同用户在其他设备上加入）";
                break;
        }
        if (errString != null && reason != 2) {
            showErrorDialog(errString);
        }
    }

    @Override
    public void onUserJoin(UserInfo user) {
        // Roster events are queued to the Handler with the UserInfo as obj. Their cases there
        // currently do nothing.
        Message msg = handler.obtainMessage(LiveMessageCodes.MSG_USER_JOIN, user);
        handler.sendMessage(msg);
    }

    @Override
    public void onUserLeave(UserInfo user) {
        Message msg = handler.obtainMessage(LiveMessageCodes.MSG_USER_LEAVE, user);
        handler.sendMessage(msg);
    }

    @Override
    public void onUserUpdate(UserInfo user) {
        Message msg = handler.obtainMessage(LiveMessageCodes.MSG_USER_UPDATE, user);
        handler.sendMessage(msg);
    }

    @Override
    public void onRosterTotal(final int total) {
        String msg = "onRosterTotal total = " + total;
        // The total is written to the label on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentNum.setText(String.valueOf(total));
            }
        });
    }

    @Override
    public void onRollcall(int timeout) {
        // A self-rescheduling countdown. The runnable keeps its own dialog and remaining seconds,
        // so each roll call gets fresh state. Example with timeout 3: it shows 3, 2, 1 and 0 at
        // one-second steps; after the 0 tick the counter drops to -1, the dialog's dismiss() is
        // called and the roll call is answered false.
        handler.post(new Runnable() {
            private int secondsLeft = timeout;
            private MessageDialog countDialog = null;

            @Override
            public void run() {
                if (context == null) return;
                if (countDialog == null) {
                    // Restarts the counter from the callback's timeout when the dialog is first
                    // built.
                    secondsLeft = timeout;
                    countDialog = new MessageDialog(context).builder().setMessage("").setPositiveButton("签到", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            answerRollCall(true);
                        }
                    }).setCancelable(true);
                    countDialog.show(true);
                }
                countDialog.setMessage("点名倒计时剩余秒数：" + secondsLeft);
                if (--secondsLeft < 0) {
                    countDialog.dismiss();
                    answerRollCall(false);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }

            private void answerRollCall(final boolean ok) {
                // Removes the pending tick, so signing in early stops the countdown and no
                // automatic false answer follows.
                handler.removeCallbacks(this);
                player.rollCallAck(ok, new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean ok2, int id, String desc) {
                        // ok2 is the Player's task result and ok is what was sent. A failed task
                        // always reads as an operation failure; otherwise the message depends on
                        // whether the user signed in.
                        showToastOnUi(ok2 ? ok ? "本次签到成功" : "您本次未签到" : "操作失败");
                    }
                });
            }
        });
    }

    @Override
    public void onLottery(int lotteryId, String nickName) {

    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {
        //领取红包的返回
    }

    @Override
    public void onRewordEnable(boolean enable, boolean canReword) {

    }

    @Override
    public void onSubject(String subject) {
        String msg = "onSubject subject = " + subject;

    }

    @Override
    public void onMicNotify(int micState) {
        String msg = "onMicNotify notify = " + micState;
        // State 1 acknowledges the invite as accepted and state 2 as declined. State 3 toasts the
        // failure, turns the mic off and declines. The empty runnables only hop to the main
        // thread.
        switch (micState) {
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                player.inviteAck(inviteId, true, null);
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                player.inviteAck(inviteId, false, null);
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastOnUi("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                player.openMic(this, false, null);
                player.inviteAck(inviteId, false, null);
                break;
        }
    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {

    }

    @Override
    public void onInvite(final int inviteId, final boolean open) {
        // The inviteId parameter shadows the field of the same name; it is stored in the field for
        // the later inviteAck calls and passed to showInvite.
        ZYSeedingActivity.this.inviteId = inviteId;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showInvite(inviteId, open);
            }
        });
    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    public void onThirdVote(String content) {

    }

    @Override
    public void onModuleFocus(int docType) {

    }

    @Override
    public void onDocSwitch(int docId, String docName) {

    }

    @Override
    public void onPageSize(int pageId, int width, int height) {

    }

    @Override
    public void onFileShare(int fileId, String fileName, String downloadAddress) {

    }

    @Override
    public void onFileShareDl(int progress, String fileName, String downloadAddress) {

    }

    @Override
    public void onCameraNotify(int stat) {

    }

    @Override
    public void onScreenStatus(boolean open) {

    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfo) {

    }

    @Override
    public void onIdcList(List<PingEntity> idsList) {

    }

    @Override
    public void onLiveText(String lanCode, String text) {
        showToastOnUi("文字直播\n语言：" + lanCode + "\n内容：" + text);
    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onCaching(boolean isCaching) {

    }

    @Override
    public void onBackPressed() {
        // Before a successful join, back closes the screen directly; after it, the exit dialog
        // asks first.
        if (joined) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    private void openMic(boolean open) {
        player.openMic(this, open, null);
    }

    /**
     * 老师邀请打开音频/视频
     */
    private void showInvite(int type, boolean open) {
        // Type 1 is described as audio, 2 as video and any other value as both. The dialog is
        // built once and reused, so later invites only change its text. A closing invite turns the
        // mic off without asking.
        if (context == null) return;
        if (open) {
            String media = type == 1 ? "音频" : type == 2 ? "视频" : "音视频";
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog(context).builder().setPositiveButton("接受", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMic(true);
                    }
                }).setNegativeButton("拒绝", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMic(false);
                    }
                });
            }
            confirmDialog.setMessage("老师邀请你打开" + media);
            confirmDialog.show(true);
        } else {
            openMic(false);
        }
    }

    private void resetGesture() {
        // Back to -1, so the next drag captures fresh starting levels instead of adding to the
        // previous drag's baseline.
        initialVolume = -1;
        initialBrightness = -1;
        if (lastPosition >= 0) {
            handler.removeMessages(MSG_CODE_ELEVEN);
            handler.sendEmptyMessage(MSG_CODE_ELEVEN);
        }
        // Removing before sending keeps a single pending hide, so each lifted finger restarts the
        // 500 ms delay.
        handler.removeMessages(MSG_HIDE_GESTURE_BOX);
        handler.sendEmptyMessageDelayed(MSG_HIDE_GESTURE_BOX, 500);
    }

    /**
     * Turns the current rotation into a requested orientation. The first branch holds when the
     * display's natural orientation is portrait (tall at rotation 0 or 180, wide at 90 or 270);
     * the else branch holds for devices that are naturally landscape. Example: a phone at
     * ROTATION_90 that is 1920 wide and 1080 high gives LANDSCAPE; a naturally landscape tablet at
     * ROTATION_0 gives LANDSCAPE through the else branch. Rotations that give REVERSE_LANDSCAPE do
     * not compare equal to LANDSCAPE at the callers.
     */
    private int getTargetOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                height > width) || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    private void adjustBrightness(float distance) {
        // The window's screenBrightness is negative when it follows the system setting. Values at
        // or below 0 therefore start from 0.5, and tiny positive values start from the 0.01 floor.
        if (initialBrightness < 0) {
            initialBrightness = getWindow().getAttributes().screenBrightness;
            if (initialBrightness <= 0) {
                initialBrightness = 0.5f;
            } else if (initialBrightness < 0.01f) {
                initialBrightness = 0.01f;
            }

        }
        String tag = getClass().getSimpleName();
        String msg = "brightness:" + initialBrightness + ",percent:" + distance;
        videoBrightnessBox.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Baseline plus drag fraction, clamped to 0.01..1. Example: baseline 0.5 and a drag up of
        // 0.3 of the video height gives 0.8, shown as 80%.
        layoutParams.screenBrightness = initialBrightness + distance;
        if (layoutParams.screenBrightness > 1.0f) {
            layoutParams.screenBrightness = 1.0f;
        } else if (layoutParams.screenBrightness < 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }
        videoBrightness.setText(((int) (layoutParams.screenBrightness * 100)) + "%");
        getWindow().setAttributes(layoutParams);
    }

    private void adjustVolume(float percent) {
        int index;
        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0) {
                initialVolume = 0;
            }
        }
        // The drag fraction is scaled by maxVolume, truncated toward zero and added to the
        // starting level. Example: maxVolume 15, start 5, percent 0.4 gives 6 + 5 = 11, shown as
        // 73%. Percent -0.5 gives -7 + 5 = -2, clamped to 0 and shown as off.
        index = ((int) (maxVolume * percent)) + initialVolume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // 变更进度条
        int i = (int) (index * 1.0 / maxVolume * 100);
        String text = i + "%";
        if (i == 0) {
            text = "off";
        }
        videoVolumeIcon.setImageResource(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        // The brightness box is hidden so that only one feedback box shows at a time.
        videoBrightnessBox.setVisibility(View.GONE);
        videoVolumeBox.setVisibility(View.VISIBLE);
        videoVolume.setVisibility(View.VISIBLE);
        videoVolume.setText(text);
    }

    public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * All three flags live only for one gesture. onDown arms scrollStart, and the first
         * onScroll fixes the direction and the side for the rest of the drag.
         */
        private boolean horizontalScroll = false;
        private boolean startLeftSide = false;
        private boolean scrollStart = false;

        @Override
        public boolean onDown(MotionEvent e) {
            scrollStart = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float left = e1.getX();
            // Positive when the finger moves up. Dividing by the video height turns it into a
            // fraction: dragging up half the video height gives +0.5.
            float dExt = e1.getY() - e2.getY();

            if (scrollStart) {
                horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                // True when the gesture starts right of the screen's horizontal middle. That side
                // drives volume and the other side drives brightness.
                startLeftSide = left > (context.getResources().getDisplayMetrics().widthPixels * 0.5f);
                scrollStart = false;
            }
            // Drags whose first step is at least as wide as it is tall change nothing.
            if (!horizontalScroll) {
                float tExt = dExt / gsVideoView.getHeight();
                if (startLeftSide) {
                    adjustVolume(tExt);
                } else {
                    adjustBrightness(tExt);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (controlsVisible) {
                videoBottomBox.setVisibility(View.GONE);
                videoTopBox.setVisibility(View.GONE);
                controlsVisible = false;
            } else {
                videoBottomBox.setVisibility(View.VISIBLE);
                videoTopBox.setVisibility(View.VISIBLE);
                controlsVisible = true;
                // The old auto-hide is cancelled first, so the controls always stay up for a full
                // 3 seconds after each reveal.
                handler.removeMessages(MSG_HIDE_CONTROLS);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_CONTROLS), 3000);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Consuming double taps adds no action, but both taps still reach onSingleTapUp.
            return true;
        }
    }


    /**
     * 显示错误对话框
     *
     * @param err
     */
    private void showErrorDialog(final String err) {
        // Checked here and again inside the runnable, because the activity can be destroyed
        // between posting and running.
        if (context == null || isFinishing()) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context == null || isFinishing()) return;
                MessageDialog messageDialog = new MessageDialog(context).builder(); //创建对话框
                messageDialog.setMessage(err);
                messageDialog.setTitle("提示");
                messageDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                messageDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only confirming closes the screen; cancel leaves the activity open.
                        finish();
                    }
                }).show(true);
            }
        });
    }

    /**
     * 显示吐司
     */
    @Override
    public void showToast(final String res) {
        // Empty or null text is ignored. The application context lets the toast outlive this
        // activity.
        if (context == null || isFinishing()) return;
        if (TextUtils.isEmpty(res)) {
            return;
        }
        Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示提示：与 showToast 相同
     */
    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    private void showToastOnUi(final String err) {
        // Null is ignored. Because it posts through runOnUiThread, any Player callback thread may
        // call it.
        if (err != null) {
            ZYSeedingActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 显示错误
     */
    @Override
    public void showError(String msg) {
        if (context == null) return;
        // The presenter's error text and the value 1 are passed on unchanged to AppPreferences.
        AppPreferences.clearSessionIfLoggedIn(context, msg, 1);
    }

    /**
     * 被踢出
     */
    protected void showKickedDialog() {
        // Reached from the MSG_KICKED Handler case, so it already runs on the main thread.
        if (context == null) return;
        MessageDialog messageDialog = new MessageDialog(context).builder();
        messageDialog.setMessage("你已经被踢出");
        messageDialog.setTitle("提示");
        messageDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show(true);
    }

    @Override
    public void showAppointmentResult(YuYueResultBean result) {

    }

    @Override
    public void showLive(ZYZhiBo body) {

    }

    private void leaveLive() {
        // Leaves and releases the player whether or not the join has finished.
        if (player != null) {
            player.leave();
            player.release(this);
            joined = false;
        }
    }

    public void confirmExit() {
        if (context == null) return;
        MessageDialog messageDialog = new MessageDialog(context).builder();
        messageDialog.setMessage("确定离开");
        messageDialog.setTitle("提示");
        messageDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        messageDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show(true);
    }

    public void joinLive() {
        InitParam p = new InitParam();
        p.setDomain(domain);
        p.setLiveId(liveId);
        p.setNickName(nickName);
        p.setJoinPwd(joinPassword);
        // Only the exact string webcast selects WEBCAST; any other value, including a different
        // letter case, selects TRAINING.
        if (serviceType.equals("webcast")) {
            p.setServiceType(ServiceType.WEBCAST);
        } else {
            p.setServiceType(ServiceType.TRAINING);
        }
        // The loading dialog shown here is hidden by onJoin or onErr through setLoading(false,
        // ...).
        loadingDialog.showDialog();
        player.join(getApplicationContext(), p, this);
    }

    public void toggleFullscreen() {
        // Uses the same landscape test as the back handlers. Any other reported orientation,
        // reverse landscape included, switches to landscape.
        if (getTargetOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationLocked = true;
            orientationListener.enable();
            if (docFragment != null) {
                docFragment.setDocVisible(true);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientationLocked = false;
            orientationListener.enable();
            if (docFragment != null) {
                docFragment.setDocVisible(false);
            }
        }
    }

    /**
     * 设置加载
     */
    private void setLoading(final boolean isShow, final String msg) {
        // Runs on the main thread, so the Player callbacks and the Handler can both call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    loadingDialog.showDialog();
                } else {
                    loadingDialog.hide();
                }
            }
        });
    }

    private void onFullscreenChanged(boolean fullscreen) {
    }

    //直播界面 翻页
    class LivePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles are matched to fragments by index; a fragment added to the list needs a title
         * here too, or getPageTitle goes past the array.
         */
        public String[] pageTitles = {"文档", "投票", "问答", "聊天"};
        public List<Fragment> fragments;

        public LivePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero pages instead of throwing.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

    interface LiveMessageCodes {
        /**
         * Handler what-codes for the Player callbacks. They are dispatched in the activity Handler
         * alongside MSG_CODE_NINE to MSG_CODE_THIRTEEN and must stay different from 9 to 13.
         */
        public static final int MSG_USER_JOIN = 1;
        public static final int MSG_USER_LEAVE = 2;
        public static final int MSG_USER_UPDATE = 3;
        public static final int MSG_START_PRESENTER = 6;
        public static final int MSG_KICKED = 5;
        public static final int MSG_JOIN_OK = 4;
        public static final int MSG_HIDE_LOADING = 7;
        public static final int MSG_RECONNECTING = 8;
        public static final int MSG_NOT_STARTED = 14;
    }
}
