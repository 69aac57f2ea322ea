/*
 * Runs a full-screen Gensee live broadcast: it reads connection settings from the launching
 * Intent, joins through a Player bound to a GSVideoView, and overlays chat, a gift panel, floating
 * heart and hi icons, mic invites, roll calls and lottery notices. Player and chat callbacks,
 * which may come from SDK threads, reach the view layer through uiHandler or runOnUiThread. Three
 * single-thread executors pace bursts of handler messages by posting each one and then sleeping.
 * The joined flag gates every user action and is set only after onJoin reports success, and
 * chatMessages backs the chat list and is kept near 40 entries. onCreate must bind the video view
 * and chat listener before joinLive, onConfigurationChanged rebuilds every view, and onDestroy
 * drains the executors before leaving the room.
 */
package com.gartalor.online.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.gensee.view.MyTextViewEx;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.YuYueResultBean;
import com.gartalor.online.been.ZYLiveActive;
import com.gartalor.online.been.ZYZhiBo;
import com.gartalor.online.contract.LiveActivityContract;
import com.gartalor.online.contract.LiveBroadcastContract;
import com.gartalor.online.customview.ZYCircleImageView;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.presenter.LiveActivePresenter;
import com.gartalor.online.presenter.LivePresenter;
import com.gartalor.online.utils.ShareHelper;
import com.gartalor.online.utils.AdAnimUtil;
import com.gartalor.online.utils.glide.ImageLoader;
import com.gartalor.online.utils.NetworkUtils;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.online.utils.LoadingDialog;
import com.gartalor.online.utils.DeviceUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ZYFullliveActivity extends AppCompatActivity implements OnPlayListener, LiveBroadcastContract.View2, LiveActivityContract.View2,View.OnClickListener {
    private static final String TAG = ZYFullliveActivity.class.getSimpleName();

    /**
     * Created in onCreate before any view binding, and every SDK call goes through it. leaveLive
     * releases it whether or not the join has finished.
     */
    private Player player;
    private ChatEditText chatEditText;
    private AudioManager audioManager;
    private int maxVolume;
    private int renShu = 0;
    /**
     * A value of "1" selects RM_ADPT_XY rendering and shows the rate-switch button, and any other
     * value selects RM_FILL_CENTER_CROP. It starts from the Intent and is replaced by the
     * live-info value whenever that value is non-empty.
     */
    private String renderMode; //摄像模式

    private LinearLayout chatEditLayout;
    /**
     * Rebuilt on every initChatAndGiftViews call. The layout listener in onResume moves its bottom
     * margin between navigationBarHeight while the keyboard is up and the live_chat_mrgin_botton
     * dimension once it closes.
     */
    private RelativeLayout.LayoutParams chatLayoutParams;
    private RelativeLayout chatLayout, addHeartLayout;

    private TextView chatButton;
    private GSVideoView videoView;
    private TextView titleView;
    private ImageView backView,shareView,giftView;
    private TextView switchRateView;
    private ImageView heartView;
    private ImageView helloView;
    private RecyclerView chatListView;
    private TextView countView;
    private TextView sendChatView;
    private ZYCircleImageView teacherHeadView;
    private TextView teacherNameView;
    /**
     * Shown by joinLive and by the reconnect message, and hidden by onJoin, onErr and the
     * MSG_HIDE_LOADING handler message.
     */
    private LoadingDialog2 loadingDialog;
    private CommonAdapter chatAdapter;
    /**
     * The same list instance backs chatAdapter across rotations, so the chat history survives a
     * re-inflated layout. It is trimmed from the front once it holds more than 40 entries.
     */
    private List<ChatMsg> chatMessages;
    private LiveActivePresenter liveCountPresenter;

    /**
     * Each executor has exactly one worker, and every task sends its Message and then sleeps.
     * Messages queued on the same executor therefore reach the handler at least that many
     * milliseconds apart.
     */
    private ExecutorService heartExecutor = Executors.newFixedThreadPool(1);
    private ExecutorService giftExecutor = Executors.newFixedThreadPool(1);
    private ExecutorService chatExecutor = Executors.newFixedThreadPool(1);
    /**
     * Gates chat, gifts, hearts, hi, share, rate switching and the back confirmation. Only the
     * uiHandler MSG_JOIN_OK message sets it to true, and onJoin, onLeave and leaveLive reset it.
     */
    private boolean joined=false;
    private String domain;
    private String liveNum;
    private String serviceType;
    private String userName;
    private String tableId;
    private MessageDialog dialogBuilder;

    private String joinCode;
    private int onlineCount;
    private int inviteId;
    /**
     * These ids mark chat rows that are not plain text. addChatMessage keeps heart and hi ids out
     * of the list, and the chat adapter renders rows with GIFT_ID as a gift image.
     */
    private static final String HI_ID = "DIAN-ZAN-HI-ID";
    private static final String HEART_ID = "DIAN-ZAN-HEART-ID";
    private static final String GIFT_ID = "GIFT-ID";

    /**
     * The what codes for local UI messages run from 9 to 19, above the 1 to 8 range used by
     * LiveMessageCodes, so both sets can share one switch in uiHandler.
     */
    private static final int MSG_FLOAT_ICON = 19;
    private static final int MSG_HIDE_GIFT = 18;
    private static final int MSG_SHOW_GIFT = 17;
    private static final int MSG_HI_ANIM = 16;
    private static final int MSG_HEART_ANIM = 15;
    private static final int MSG_REFRESH_CHAT = 14;
    private static final int MSG_UNUSED_13 = 13;
    private static final int MSG_UNUSED_12 = 12;
    private static final int MSG_UNUSED_11 = 11;
    private static final int MSG_JOIN_READY_RESET = 10;
    private static final int MSG_UNUSED_9 = 9;

    private ZYLiveActive liveActive;//直播信息

    private Random random;
    private RelativeLayout liveLayout;
    private Animation heartAnimation;
    private TextView giftSenderView;
    private ImageView giftImageView;
    private TextView chatTextView;
    private RecyclerView giftListView;
    private List<String> giftNames;
    private List<Drawable> giftDrawables;
    private Map<String, Drawable> giftDrawableMap;
    private RelativeLayout sendGiftLayout, giftLayout;
    private Context appContext;
    /**
     * joinReady becomes true in onCreate and falls back to false 3000 ms later, when
     * MSG_JOIN_READY_RESET arrives.
     */
    private boolean joinReady, heartEnabled = false;
    private String  shareUrl;
    /**
     * Updated at the end of onConfigurationChanged. While it is false the handler drops heart, hi
     * and gift-banner messages, and the back button returns to portrait instead of finishing.
     */
    private boolean portrait = true;
    RxPermissions permissionHelper;
    private View rootView;
    /**
     * Computed by the onResume layout listener as the keyboard height minus the system navigation
     * bar height, and then used as the chat bar's bottom margin.
     */
    public static int navigationBarHeight = 0;
    public final static long ONE_SECOND_MS = 1000L;
    private View topView;
    /**
     * Used here only for the screen height, which sets the vertical end point of the floating-icon
     * path.
     */
    private LoadingDialog screenHelper;
    private float scaleFactor = -1;
    private TextView giftCountView;
    private TextView lotteryView;
    private int lastWhat = -1;
    private long lastTime = -1L;

    private long maxDelay=5000;
    /**
     * Emptied in sendGift and sendChat whenever it holds more than 10 entries.
     */
    private List<Integer> recentIds = new ArrayList<>();
    /**
     * A value of -1 means no gift cell is selected. The first tap on a cell stores its position,
     * and opening the gift panel resets it.
     */
    private int selectedGiftIndex = -1;
    /**
     * lastChatTime starts the one-second throttle window for incoming chat refreshes, and
     * lastGiftTime ignores repeat gift sends within one second.
     */
    private long lastChatTime = 0, lastGiftTime = 0;//上次聊天，送礼时间

    /**
     * Called only from the invite dialog buttons and from the invite=false path. The flag is
     * passed to player.openMic with no completion callback.
     */
    private void enableMic(boolean enabled) {
        player.openMic(this, enabled, null);
    }

    private void addGiftDrawable(int resId) {
        if (giftDrawables != null)
            giftDrawables.add(getDrawableById(resId));
    }

    /**
     * Does nothing once the activity is finishing or the executor has stopped taking work, which
     * avoids a RejectedExecutionException from execute. The worker sends first and sleeps
     * afterwards, so three heart icons queued together reach the handler at about 0, 100 and 200
     * ms. An interrupt from shutdownNow ends the sleep early and silently.
     */
    private void sendMessageAsync(ExecutorService executor, final Message msg, final long sleep) {
        if (isFinishing() || executor.isShutdown() || executor.isTerminated()) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (uiHandler != null) uiHandler.sendMessage(msg);
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                }
            }
        });
    }

    private void addGiftName(int resId) {
        if (giftNames != null)
            giftNames.add(getString(resId));
    }

    /**
     * Passing true requests portrait and passing false requests landscape. The callers use this
     * for the back button in landscape and for the rate-switch toggle.
     */
    private void setLandscape(boolean original) {
        int screen = original ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.setRequestedOrientation(screen);
    }

    /**
     * Resolves through appContext, so it works only after onCreate has assigned that field.
     */
    private int getDimensionPixel(int resId) {
        return appContext.getResources().getDimensionPixelSize(resId);
    }

    private Drawable getDrawableById(int resId) {
        return appContext.getResources().getDrawable(resId);
    }

    /**
     * Reads the qemu.hw.mainkeys system property through reflection on the hidden
     * SystemProperties.get. It returns null below KitKat and whenever reflection or the lookup
     * throws, because every Throwable is swallowed.
     */
    private static String getEmulatorKeyFlag() {
        String keyFlag = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                keyFlag = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return keyFlag;
    }

    /**
     * Returns 0 when hasNavigationBar says there is no bar or when the platform dimension cannot
     * be found. Otherwise it returns the platform navigation_bar_height dimension in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            int resourceId = 0;
            Resources res = context.getResources();
            resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Starts from the platform config_showNavigationBar flag and lets the emulator property
     * override it: "1" forces no bar and "0" forces a bar. When the config resource does not
     * exist, a bar is assumed exactly when the device has no permanent menu key.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNavigationBar = resources.getBoolean(id);
            String keyFlag = getEmulatorKeyFlag();
            if ("1".equals(keyFlag)) hasNavigationBar = false;
            else if ("0".equals(keyFlag)) hasNavigationBar = true;
            return hasNavigationBar;
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * Must run after initViews, because it wires adapters and text into the views found there.
     * onConfigurationChanged runs it again so the freshly inflated lists get adapters. It also
     * rebuilds the gift lists and the name-to-drawable map on every call.
     */
    private void initChatAndGiftViews() {
        //聊天
        chatAdapter = new CommonAdapter<ChatMsg>(appContext, R.layout.live_chat_item, chatMessages) {
            @Override
            protected void convert(ViewHolder holder, ChatMsg chatMsg, int position) {
                if (chatMsg == null)
                    return;
                // The sender is joined to the content with a full-width colon. The span below
                // relies on that colon being exactly one character.
                String chat = chatMsg.getSender() + "：" + chatMsg.getContent();
                TextView chatTextView = (MyTextViewEx) holder.getView(R.id.chat_text_view);
                ImageView imageView = holder.getView(R.id.chat_img_view);
                // Gift rows carry the gift name as their content. The icon is looked up by that
                // name, so a name missing from giftDrawableMap leaves the image empty.
                if (chatMsg.getId().equals(GIFT_ID)) {
                    imageView.setVisibility(View.VISIBLE);
                    chatTextView.setText(chatMsg.getSender() + "送了一个");
                    imageView.setImageDrawable(giftDrawableMap.get(chatMsg.getContent()));
                    chatTextView.setTextColor(mContext.getResources().getColor(R.color.live_chat_name));
                } else {
                    imageView.setVisibility(View.GONE);
                    imageView.setImageDrawable(null);
                    chatTextView.setTextColor(mContext.getResources().getColor(R.color.background_white));
                    SpannableString s = new SpannableString(chat);
                    Spannable sp = (Spannable) s;
                    ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_chat_name));
                    // Colours the sender name and the colon. For sender "Tom" the span covers
                    // characters 0 to 3, which is "Tom：", and the message text keeps the white
                    // colour set above.
                    sp.setSpan(fcs, 0, chatMsg.getSender().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatTextView.setText(sp);
                }
            }
        };
        chatListView.setLayoutManager(new LinearLayoutManager(appContext));
        chatListView.setAdapter(chatAdapter);
        //礼物
        giftDrawables = new ArrayList<>();
        giftNames = new ArrayList<>();
        giftDrawableMap = new HashMap<String, Drawable>();
        // The drawables and the names below are added in the same order, so index i in each list
        // describes the same gift. The map built from them and the timer's gift index 3 to 7 both
        // depend on this pairing and on there being eight entries.
        addGiftDrawable(R.drawable.live_gift_huatong);
        addGiftDrawable(R.drawable.live_gift_guzhang);
        addGiftDrawable(R.drawable.live_gift_heart);
        addGiftDrawable(R.drawable.live_gift_zan);
        addGiftDrawable(R.drawable.live_gift_666);
        addGiftDrawable(R.drawable.live_gift_chuolian);
        addGiftDrawable(R.drawable.live_gift_dongni);
        addGiftDrawable(R.drawable.live_gift_call);
        addGiftName(R.string.live_gift_huatong);
        addGiftName(R.string.live_gift_guzhang);
        addGiftName(R.string.live_gift_heart);
        addGiftName(R.string.live_gift_zan);
        addGiftName(R.string.live_gift_666);
        addGiftName(R.string.live_gift_chuolian);
        addGiftName(R.string.live_gift_dongni);
        addGiftName(R.string.live_gift_call);
        // Limits a typed chat message to 20 characters.
        chatEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Keys each drawable by its localized gift name. Both the banner and the chat row find an
        // icon from the name carried in ChatMsg content.
        for (int i = 0; i < giftNames.size(); i++) {
            giftDrawableMap.put(giftNames.get(i), giftDrawables.get(i));
        }
        CommonAdapter giftAdapter = new CommonAdapter<String>(appContext, R.layout.live_gift_item, giftNames) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                TextView textView = holder.getView(R.id.gift_textview);
                if (giftNames != null && giftNames.size() > position)
                    textView.setText(giftNames.get(position));
                if (giftDrawables != null && giftDrawables.size() > position)
                    textView.setCompoundDrawablesWithIntrinsicBounds(null,
                            giftDrawables.get(position), null, null);

                final TextView sendView = holder.getView(R.id.gift_send);
                RelativeLayout sendLayout = holder.getView(R.id.rel_gift_send);
                // Only the selected cell shows its send button, and every other cell hides it on
                // rebind.
                if (selectedGiftIndex >= 0 && selectedGiftIndex == position)
                    sendView.setVisibility(View.VISIBLE);
                else
                    sendView.setVisibility(View.INVISIBLE);

                // The first tap on a cell selects it and rebinds the grid so the previous
                // selection hides its button. A tap while the button is visible sends that gift,
                // unless the last send was under a second ago: taps at 0 ms and 600 ms send once.
                sendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sendView.getVisibility() == View.VISIBLE){
                            Calendar calendar = Calendar.getInstance();
                            long now = calendar.getTimeInMillis();
                            //有个阻隔
                            if (now - lastGiftTime < ONE_SECOND_MS) {
                                return;
                            }
                            lastGiftTime = now;
                            sendGift(position,true);
                            sendView.setVisibility(View.INVISIBLE);
                        } else {
                            selectedGiftIndex = position;
                            sendView.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        final GridLayoutManager layoutManager = new GridLayoutManager(appContext, 4);
        giftListView.setLayoutManager(layoutManager);
        giftListView.setAdapter(giftAdapter);

        // The snap helper is attached to the chat list, not the gift grid.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(chatListView);

        // Filtering is delegated to the SDK's textFilter, so player must already exist, as it does
        // once onCreate has run.
        chatEditText.setOnSensitiveWordFilter(new ChatEditText.OnSensitiveWordFilter() {
            @Override
            public String onFilter(String orig) {
                return player.textFilter(orig);
            }
        });

        giftCountView.setTypeface(Typeface.SERIF);
        titleView.setText("");
        // The content root is used to clamp floating icons to its width and as a guard before
        // toggling the keyboard.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        //设置聊天输入框margin
        chatLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        chatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        /** 点赞动画 **/
        heartAnimation = AnimationUtils.loadAnimation(this, R.anim.heart_click);

        // Placeholder viewer count shown until updateLiveInfo fills in the real text.
        countView.setText("----人");
        // 设置老师名字和直播标题
        if (!TextUtils.isEmpty(teacherName)) {
            teacherNameView.setText(teacherName);
        }
        if (!TextUtils.isEmpty(liveClassName)) {
            titleView.setText(liveClassName);
        }
    }

    /**
     * Looks up every view in the current layout and makes the activity their click listener.
     * onConfigurationChanged calls it again after setContentView, because the old references point
     * into the discarded layout. Each call also starts a new storage-permission request.
     */
    private void initViews() {
        chatButton = findViewById(R.id.live_chat);
        addHeartLayout = findViewById(R.id.add_heart_layout);
        chatLayout = findViewById(R.id.chat_layout);
        chatEditLayout = findViewById(R.id.chat_edit_layout);
        giftLayout = findViewById(R.id.gift_layout);
        chatEditText = findViewById(R.id.chat_edit_text);
        chatListView = findViewById(R.id.live_chat_list_view);
        giftListView = findViewById(R.id.live_gift_listview);
        titleView = findViewById(R.id.live_title);
        backView = findViewById(R.id.live_back);
        videoView = findViewById(R.id.live_videoview);
        heartView = findViewById(R.id.live_heart_view);
        helloView = findViewById(R.id.live_hi_view);
        sendGiftLayout = findViewById(R.id.send_gift_layout);
        countView = findViewById(R.id.live_count);
        teacherNameView = findViewById(R.id.live_zhubo_name);
        giftImageView = findViewById(R.id.live_gift_img);
        chatTextView = findViewById(R.id.live_text);
        giftSenderView = findViewById(R.id.live_liwu_name);
        giftCountView = findViewById(R.id.gift_count_view);
        teacherHeadView = findViewById(R.id.live_zhubo_head);
        switchRateView = findViewById(R.id.tv_live_switch_rate);
        lotteryView = findViewById(R.id.live_auto_lottery);
        topView = findViewById(R.id.view_top);
        sendChatView = findViewById(R.id.send_chat_text);
        shareView = findViewById(R.id.live_share_view);
        liveLayout = findViewById(R.id.live_layout);
        giftView = findViewById(R.id.live_gift_view);

        //设置监听
        heartView.setOnClickListener(this);
        backView.setOnClickListener(this);
        helloView.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        sendChatView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        giftView.setOnClickListener(this);
        switchRateView.setOnClickListener(this);

        // 动态申请存储卡权限
        checkStoragePermission();
    }

    /**
     * An invite type of 1 is described as audio, 2 as video, and anything else as both. The dialog
     * is built once and reused, and only its message changes between invites. An invite of false
     * closes the mic without showing anything.
     */
    private void showInviteDialog(final int inviteType, final boolean invite) {
        if (invite) {
            String typeText = (inviteType == 1 ? "音频" : (inviteType == 2 ? "视频" : "音视频"));
            if (appContext == null || isFinishing()) return;
            if (dialogBuilder == null) {
                dialogBuilder = new MessageDialog(appContext).setup();
                dialogBuilder.setPositiveButton("接受", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enableMic(true);
                    }
                });
                dialogBuilder.setNegativeButton("拒绝",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enableMic(false);
                    }
                });
            }
            dialogBuilder.setMessage("老师邀请你打开" + typeText);
            dialogBuilder.show(true);
        } else
            enableMic(false);
    }

    private NetChangeReceiver netChangeReceiver;
    /**
     * The null check makes repeated calls register only one receiver. unregisterNetReceiver in
     * onDestroy clears it.
     */
    private void registerNetReceiver() {
        if (netChangeReceiver == null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            netChangeReceiver = new NetChangeReceiver();
            registerReceiver(netChangeReceiver, filter);
        }
    }

    /**
     * Leaves and releases the player whether or not the join has finished, then clears the flag.
     */
    private void leaveLive() {
        if (player != null) {
            player.leave();
            player.release(this);
            joined = false;
        }
    }

    /**
     * Builds a gift message whose content is the gift name at index. With joinUp true it is the
     * user's own gift: it is sent under the user's name, hides the gift panel and is added to the
     * chat list. The timer calls it with joinUp false, and then only the banner is shown, under a
     * made-up sender name.
     */
    private void sendGift(final int index, boolean joinUp) {
        ChatMsg gift = new ChatMsg(giftNames.get(index), giftNames.get(index), 0, GIFT_ID);
        if (TextUtils.isEmpty(giftNames.get(index)) && TextUtils.isEmpty(giftNames.get(index))) return;
        UserInfo info = player.getSelfInfo();
        if (info == null) return;
        if (info != null && joinUp) {
            gift.setSender(info.getName());
        } else {
            String name = info.getName();
            // Keeps up to five characters of the own name and appends a number from 1000000 to
            // 10000000. For example, a draw of 9500000 gives 9500000 % 9000001 = 499999, plus
            // 1000000 = 1499999.
            gift.setSender(name.substring(0, Math.min(5, name.length())) + ((new Random().nextInt(10000000)) % 9000001 + 1000000));
            gift.setSenderId(0);
        }
        //避免积压太多，先做一次清空处理
        if (recentIds != null && recentIds.size() > 10)
            recentIds.removeAll(recentIds);
        final Message message = new Message();
        message.what = MSG_SHOW_GIFT;
        message.obj = gift;
        // Banners go through giftExecutor, which spaces them 1400 ms apart. That leaves time for
        // the 200 ms show, the 1000 ms display and the hide that MSG_SHOW_GIFT schedules.
        sendMessageAsync(giftExecutor, message, 1400);
        if (joinUp) {
            AdAnimUtil.animateWithFlag(giftLayout, AdAnimUtil.AnimState.STATE_HIDDEN, 500, false);
            addChatMessage(gift, true);
        }
    }

    /**
     * The id is a fresh UUID from each caller. The message is added locally with sendSelf true,
     * which skips the incoming-chat throttle, and is then sent publicly with its result ignored.
     * The sender falls back to the Intent user name when the SDK has no self info.
     */
    private void sendChat(String id) {
        ChatMsg msg = new ChatMsg(chatEditText.getChatText(), chatEditText.getRichText(), 0, id);
        if (TextUtils.isEmpty(chatEditText.getChatText()) && TextUtils.isEmpty(chatEditText.getRichText()))
            return;
        UserInfo info = player.getSelfInfo();
        if (info != null) {
            msg.setSender(info.getName());
            msg.setSenderId(info.getUserId());
            msg.setSenderRole(info.getRole());
        } else
            msg.setSender(userName);
        if (recentIds != null && recentIds.size() > 10)
            recentIds.removeAll(recentIds);
        addChatMessage(msg, true);
        player.chatToPublic(msg, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean success, int i, String s) {
            }
        });
        chatEditText.setText("");
    }

    /**
     * Works only while joined. The icon is added invisible so it can be laid out before
     * animateFloatingIcon places it. Bursts are queued on heartExecutor 100 ms apart, so
     * simultaneous taps or timer ticks fan out instead of overlapping.
     */
    private void showFloatingIcon(final Drawable drawable, final ImageView heartView) {
        if (!joined || isFinishing()) return;
        final ImageView icon = new ImageView(appContext);
        icon.setImageDrawable(drawable);
        addHeartLayout.addView(icon);
        icon.setVisibility(View.INVISIBLE);
        final Message floatIcon = new Message();
        floatIcon.what = MSG_FLOAT_ICON;
        floatIcon.obj = icon;
        sendMessageAsync(heartExecutor, floatIcon, 100);
    }

    /**
     * Scales and fades the icon in over 300 ms. At the same time it moves along a random cubic
     * Bézier curve from just above the heart button up to mid-screen while fading out over 5000
     * ms, and then removes the icon from addHeartLayout.
     */
    private void animateFloatingIcon(final ImageView icon) {
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon,
                View.SCALE_X, 0.5f, 1);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon,
                View.SCALE_Y, 0.5f, 1);
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(icon,
                View.ALPHA, 0.5f, 1);
        final AnimatorSet inScale = new AnimatorSet();
        inScale.playTogether(scaleX, scaleY, alpha);
        inScale.setDuration(300);

        // Every icon starts from the heart button's screen position, whichever button launched it.
        // The start sits one and a half icon widths to the right of the button and one icon height
        // above it.
        int[] position = LoadingDialog.getLocationOnScreen(heartView);
        int startX = position[0] + icon.getWidth() * 3 / 2;
        int startY = position[1] - icon.getHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                appContext.getResources().getDimensionPixelSize(R.dimen.live_bottom_height),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(startX, startY, 0, 0);
        icon.setLayoutParams(params);
        icon.setVisibility(View.VISIBLE);

        // 改变位置
        final int[] pointC = new int[]{0, 1};
        int pointAX, pointAY, pointBX, pointBY, pointCX, pointCY;
        final int range = dpToPx(appContext, 100);
        // Control point A falls randomly to the left or right of the start. At density 2, range is
        // 200 px and 40dp is 80 px, so with startX 500 the left branch gives 220 to 419 and the
        // right branch 380 to 579.
        if (pointC[random.nextInt(pointC.length)] == 0) {
            pointAX = random.nextInt(range) + (startX - range - dpToPx(appContext, 40));//控制点A的横坐标
        } else {
            pointAX = random.nextInt(range) + (startX - range + dpToPx(appContext, 40));//控制点A的横坐标
        }

        // Control point B uses half the range. With the same numbers it lands from 320 to 419 on
        // the left or from 480 to 579 on the right, which keeps the end of the curve nearer the
        // start column.
        if (pointC[random.nextInt(pointC.length)] == 0) {
            pointBX = random.nextInt(range / 2) + (startX - range / 2 - dpToPx(appContext, 40));//控制点B的横坐标
        } else {
            pointBX = random.nextInt(range / 2) + (startX - range / 2 + dpToPx(appContext, 40));//控制点B的横坐标
        }

        pointCX = startX;//起点横坐标
        pointCY = startY;//起点纵坐标

        // Both control points and the end point sit at half the screen height, so the icon rises
        // only as far as mid-screen while it sways.
        pointAY = screenHelper.getScreenHeight() / 2;//控制点A的纵坐标
        pointBY = screenHelper.getScreenHeight() / 2;//控制点B的纵坐标

        int targetX = pointCX + random.nextInt(dpToPx(appContext, 10));//目标点横坐标
        int targetY = screenHelper.getScreenHeight() / 2;//Y轴移动到一半之后结束

        // 控制点不能超出屏幕范围
        if (rootView != null) {
            int maxX = rootView.getWidth() - icon.getWidth();
            if (pointAX > maxX) {
                pointAX = maxX;
            }
            if (pointBX > maxX) {
                pointBX = maxX;
            }
            if (targetX > maxX) {
                targetX = maxX;
            }
        }
        ValueAnimator bezierAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(new PointF(pointAX, pointAY), new PointF(pointBX, pointBY)), new PointF(pointCX, pointCY), new PointF(targetX, targetY));
        bezierAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                icon.setX(pointF.x);
                icon.setY(pointF.y);
            }
        });
        // Removing the icon at the end keeps addHeartLayout from filling up with finished icons
        // during long sessions.
        bezierAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                addHeartLayout.removeView(icon);
            }
        });
        bezierAnimator.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(icon, View.ALPHA, 1, 0);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());

        // Path and fade share the 5000 ms duration and run alongside the 300 ms scale-in.
        AnimatorSet smEnd = new AnimatorSet();
        smEnd.playTogether(bezierAnimator, alphaAnimator);
        smEnd.setDuration(5000);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(inScale, smEnd);
        set.start();
    }

    /**
     * Called by the onResume layout listener when the keyboard appears. It lifts the chat bar by
     * navigationBarHeight, shows the edit row and focuses the input. Enter on empty input is
     * consumed, while Enter with text sends and still returns false, so the field also sees the
     * key.
     */
    private void adjustChatLayoutForKeyboard() {
        chatLayoutParams.setMargins(0, 0, 0, navigationBarHeight);
        chatLayout.setLayoutParams(chatLayoutParams);
        chatEditLayout.setVisibility(View.VISIBLE);
        chatEditText.requestFocus();

        chatEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (TextUtils.isEmpty(chatEditText.getText().toString())) return true;
                    sendChat(UUID.randomUUID().toString());
                }
                return false;
            }
        });
    }

    /**
     * Requests storage access through RxPermissions. A denial opens a non-cancelable dialog whose
     * confirm button opens app settings with request code 10. onActivityResult then runs this
     * check again, repeating until access is granted or the user cancels.
     */
    private void checkStoragePermission() {
        permissionHelper = new RxPermissions(this);
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean grant) throws Exception {
                if (!grant) {
                    MessageDialog dialog = new MessageDialog(ZYFullliveActivity.this).setup();
                    dialog.setMessage("为了更好地直播体验，" + "请开启存储权限" + "\n" + "请去设置中开启权限")
                            .setPositiveButton(
                            getResources().getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 10);
                                }
                            })
                            .setNegativeButton(
                                    getResources().getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }
                            ).setCancelable(false);
                    dialog.show(true);
                }
            }
        });
    }

    // 直播间挤下线
    protected void showKickedDialog() {
        if (appContext == null || isFinishing()) return;
        MessageDialog dialog = new MessageDialog(appContext).setup();
        dialog.setMessage("你已经被踢出");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZYFullliveActivity.this.finish();
            }
        }).show(true);
    }

    /**
     * Posted to the UI thread because onLeave arrives from the SDK. The dialog cannot be
     * cancelled, so confirming, which finishes the activity, is the only way out.
     */
    private void showLeaveDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appContext == null || isFinishing())
                    return;
                MessageDialog dialog = new MessageDialog(appContext).setup();
                dialog.setMessage(msg);
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZYFullliveActivity.this.finish();
                    }
                }).show(true);
            }
        });

    }

    /**
     * The viewer text is 3000 plus three times the reported count. A count of 12 gives "3036人观看",
     * and the span colours characters 0 to 3, the digits, leaving the last three characters plain.
     * An empty device field stops the method before renderMode and the rate button change, and the
     * button is only updated in portrait.
     */
    private void updateLiveInfo(final ZYLiveActive liveActive) {
        if (isFinishing() || appContext == null || liveActive == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(liveActive.getFenXiangULR()))
                    shareUrl = liveActive.getFenXiangULR();
                if (!TextUtils.isEmpty(liveActive.getTearchImgUrl()))
                    ImageLoader.load(appContext, liveActive.getTearchImgUrl(), teacherHeadView);
                String text = String.valueOf((3000 + liveActive.getRenShu() * 3)) + "人观看";
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.live_count)), 0,
                        spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countView.setText(spannableString);

                if (TextUtils.isEmpty(liveActive.getSheBei()))
                    return;
                renderMode = liveActive.getSheBei();
                if (portrait) {
                    if (TextUtils.equals(renderMode, "1")) {
                        switchRateView.setVisibility(View.VISIBLE);
                    } else {
                        switchRateView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Marshals to the UI thread, because callers include SDK callbacks. The title argument is not
     * displayed.
     */
    private void showLoading(final boolean loading, final String title) {
        if (isFinishing()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading)
                    loadingDialog.show();
                else
                    loadingDialog.hide();
            }
        });
    }

    /**
     * A null text shows nothing, which lets onJoin pass its null message for silent results
     * straight through.
     */
    private void toastOnUiThread(final String str) {
        if (str != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    /**
     * Warns about a lost connection on connectivity broadcasts. Tracing the condition: whenever
     * the network type is 0 or 1, the other two clauses also hold, so the toast shows exactly for
     * those two types. lastNetType keeps the type from the previous broadcast and starts at 0.
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        private int lastNetType = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.getNetworkType(ZYFullliveActivity.this) != 3
                    && (NetworkUtils.getNetworkType(ZYFullliveActivity.this) != 2
                    && NetworkUtils.getNetworkType(ZYFullliveActivity.this) != 4
                    || lastNetType == NetworkUtils.getNetworkType(ZYFullliveActivity.this))
                    && (NetworkUtils.getNetworkType(ZYFullliveActivity.this) == 1
                    || NetworkUtils.getNetworkType(ZYFullliveActivity.this) == 0)) {
                ToastUtils.showToast(ZYFullliveActivity.this.getApplicationContext(), R.string.play_no_connect);
            }
            lastNetType = NetworkUtils.getNetworkType(ZYFullliveActivity.this);
        }
    }

    /**
     * Incoming messages within one second of the last refreshed one are appended quietly, dropping
     * the oldest past 40, with no refresh. Heart, hi and gift ids are discarded in that window.
     * Otherwise the window restarts and a refresh is queued. With arrivals at 0, 300 and 1200 ms,
     * the second appears only when the third triggers a refresh. Self-sent messages always refresh
     * and never move the window.
     */
    private void addChatMessage(ChatMsg msg, boolean sendSelf) {
        if (!sendSelf) {
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            if (now - lastChatTime < ONE_SECOND_MS) {
                if (!msg.getId().equals(HI_ID) &&
                        !msg.getId().equals(HEART_ID) &&
                        !msg.getId().equals(GIFT_ID)) {
                    if (chatMessages.size() > 40) {
                        chatMessages.remove(0);
                    }
                    chatMessages.add(msg);
                }
                return;
            } else {
                lastChatTime = now;
            }
        }
        final String id = msg.getId();
        if (!id.equals(HEART_ID) && !id.equals(HI_ID)) {
            id.equals(GIFT_ID);
        }
        // Heart and hi messages never enter the list. Everything else is appended and followed by
        // a refresh 100 ms-paced through chatExecutor.
        if (!id.equals(HI_ID) && !id.equals(HEART_ID)) {
            chatMessages.add(msg);
            final Message message = new Message();
            message.what = MSG_REFRESH_CHAT;
            sendMessageAsync(chatExecutor, message, 100);
        }
    }

    private boolean chatReady = false;
    /**
     * Only public chat is used. Public messages carrying GIFT_ID are dropped before
     * addChatMessage, and every other message goes through the incoming-chat throttle.
     */
    private OnChatListener chatListener = new OnChatListener() {
        @Override
        public void onChatWithPerson(ChatMsg chatMsg) {
        }

        @Override
        public void onChatWithPublic(final ChatMsg msg) {
            if (msg != null && msg.getId().equals(GIFT_ID)) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addChatMessage(msg, false);
                }
            });
        }

        @Override
        public void onRoomMute(boolean mute) {
        }

        @Override
        public void onMute(boolean mute) {
        }

        @Override
        public void onPublish(boolean b) {
        }

        @Override
        public void onReconnection() {
        }

        @Override
        public void onChatcensor(String str, String str1) {
        }
    };

    /**
     * Used by onBackPressed while joined. Cancel only closes the dialog, and confirm finishes the
     * activity.
     */
    public void showLeaveConfirm() {
        if (appContext == null || isFinishing()) return;
        MessageDialog dialog = new MessageDialog(appContext).setup();
        dialog.setMessage("确定离开");
        dialog.setTitle("提示");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZYFullliveActivity.this.finish();
            }
        }).show(true);
    }

    /**
     * Passes the error text to AppPreferences.clearSessionIfLoggedIn with the fixed argument 1.
     */
    @Override
    public void showError(String str) {
        AppPreferences.clearSessionIfLoggedIn(appContext, str, 1);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showMessage(String message) {
        toastOnUiThread(message);
    }

    // UI 事件
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LiveMessageCodes.MSG_USER_JOIN:
                    break;
                case LiveMessageCodes.MSG_USER_LEAVE:
                    break;
                case LiveMessageCodes.MSG_JOIN_OK:
                    joined = true;
                    new LivePresenter(ZYFullliveActivity.this).unfollowLive(tableId);
                    break;
                case LiveMessageCodes.MSG_KICKED:
                    showKickedDialog();
                    break;
                case LiveMessageCodes.MSG_START_PRESENTER:
                    break;
                case LiveMessageCodes.MSG_HIDE_LOADING:
                    showLoading(false, "");
                    break;
                case LiveMessageCodes.MSG_RECONNECTING:
                    showLoading(true, "正在重连...");
                    break;
                case MSG_JOIN_READY_RESET:
                    joinReady = false;
                    break;
                // Drops the oldest row once the list is over 40, redraws it and scrolls to the
                // newest entry.
                case MSG_REFRESH_CHAT:
                    //设置最大容量聊天列表
                    if (chatMessages.size() > 40)
                        chatMessages.remove(0);
                    chatAdapter.notifyDataSetChanged();
                    if (chatMessages != null && chatMessages.size() > 0) {
                        chatListView.scrollToPosition(chatMessages.size() - 1);
                    }
                    break;
                // In landscape these three cases return before super.handleMessage, so the icon or
                // banner is skipped, not delayed.
                case MSG_HEART_ANIM:
                    if (!portrait) return;
                    showFloatingIcon(appContext.getResources().getDrawable(R.drawable.heart), heartView);
                    break;
                case MSG_HI_ANIM:
                    if (!portrait) return;
                    showFloatingIcon(appContext.getResources().getDrawable(R.drawable.live_hi), helloView);
                    break;
                // Fills the banner from the gift message and animates it in, then schedules
                // MSG_HIDE_GIFT 1000 ms later.
                case MSG_SHOW_GIFT:
                    if (!portrait) return;
                    ChatMsg msgGift = (ChatMsg) msg.obj;
                    if (msgGift != null) {
                        Drawable drawable = giftDrawableMap.get(msgGift.getContent());
                        giftSenderView.setText(msgGift.getSender());
                        giftImageView.setImageDrawable(drawable);
                        chatTextView.setText(msgGift.getContent());
                        sendGiftLayout.setVisibility(View.VISIBLE);
                        AdAnimUtil.animate(sendGiftLayout, AdAnimUtil.AnimState.STATE_SHOW, 200);
                        if (uiHandler != null) {
                            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_GIFT), 1000);
                        }
                    }
                    break;
                case MSG_HIDE_GIFT:
                    AdAnimUtil.animate(sendGiftLayout, AdAnimUtil.AnimState.STATE_HIDDEN, 200);
                    break;
                case MSG_FLOAT_ICON:
                    ImageView iconView = (ImageView) msg.obj;
                    if (iconView != null) {
                        animateFloatingIcon(iconView);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void finish() {
        super.finish();
    }

    //调用此方法实现加入直播
    public void joinLive() {
        InitParam params = new InitParam();
        params.setDomain(domain);
        params.setLiveId(liveNum);
        params.setNickName(userName);
        params.setJoinPwd(joinCode);
        if (this.serviceType.equals("webcast")) {
            params.setServiceType(ServiceType.WEBCAST);
        } else {
            params.setServiceType(ServiceType.TRAINING);
        }
        loadingDialog.show();
        player.join(getApplicationContext(), params, this);
    }

    /**
     * Read from the Intent extras in onCreate and applied to the header by initChatAndGiftViews.
     */
    private String teacherName, liveClassName;
    /**
     * Caches the live info so onConfigurationChanged can apply it again to the re-inflated views.
     */
    @Override
    public void showLiveActivity(ZYLiveActive zyLiveActive) {
        this.liveActive = zyLiveActive;
        updateLiveInfo(liveActive);
    }

    @Override
    public void showAppointmentResult(YuYueResultBean yuYueResultBean) {

    }

    @Override
    public void showLive(ZYZhiBo zyZhiBo) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the settings screen opened by the storage-permission dialog, so returning
        // from it repeats the permission check.
        if (requestCode == 10) {
            checkStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {
        if (joined) {
            showLeaveConfirm();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Back finishes in portrait and returns to portrait in landscape. The chat button toggles the
     * soft keyboard, and the onResume layout listener then shows the edit row. Most actions return
     * early unless joined.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_back:
                if (portrait) {
                    finish();
                } else {
                    setLandscape(true);
                }
                break;
            case R.id.live_chat:
                if (!joined)
                    return;
                if (rootView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // Opening the panel clears the selection and rebinds the grid, so no send button is
            // shown until a cell is tapped.
            case R.id.live_gift_view:
                if (!joined)
                    return;
                AdAnimUtil.animateWithFlag(giftLayout, AdAnimUtil.AnimState.STATE_SHOW,
                        500, false);
                selectedGiftIndex = -1;
                if (giftListView == null
                        || giftListView.getAdapter() == null)
                    return;
                giftListView.getAdapter().notifyDataSetChanged();
                break;
            case R.id.live_heart_view:
                if (joined)
                    heartView.startAnimation(heartAnimation);
                else
                    return;
                showFloatingIcon(appContext.getResources().getDrawable(R.drawable.heart), heartView);
                break;
            case R.id.live_hi_view:
                if (joined)
                    helloView.startAnimation(heartAnimation);
                else return;
                showFloatingIcon(appContext.getResources().getDrawable(R.drawable.live_hi), helloView);
                break;
            // Tapping the video area hides the gift panel only while joined and while the panel is
            // visible.
            case R.id.live_layout:
                if (joined && giftLayout.getVisibility() == View.VISIBLE) {
                    AdAnimUtil.animateWithFlag(giftLayout, AdAnimUtil.AnimState.STATE_HIDDEN,
                            500, false);
                } else
                    return;
                break;
            case R.id.live_share_view:
                if (!joined) return;
                // On API 23 and above, storage permission is requested with code 123. Sharing
                // starts immediately without waiting for the answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
                new ShareHelper(ZYFullliveActivity.this).share(shareUrl);
                break;
            case R.id.send_chat_text:
                //发送聊天信息
                if (!joined) return;
                sendChat(UUID.randomUUID().toString());
                break;
            case R.id.tv_live_switch_rate:
                if (!joined) return;
                // In portrait this passes false, which requests landscape. In landscape it passes
                // true, which requests portrait.
                setLandscape(!portrait);
                break;
            default:
                break;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 1.5, 10dp gives
     * 15.5, which becomes 15.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Re-inflates the layout and rebinds everything to the new views. Because this runs on the UI
     * thread, both runOnUiThread runnables execute immediately and in order, so updateLiveInfo
     * still sees the old portrait value. The orientation-specific visibility below then overrides
     * it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_full_live_layout);
        initViews();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoView.renderDrawble(BitmapFactory.decodeResource(getResources(), R.drawable.ic_full_live_bg), true);
                // 设置音视频模式
                if (TextUtils.equals(renderMode, "1")) {
                    videoView.setRenderMode(GSVideoView.RenderMode.RM_ADPT_XY);
                } else {
                    videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
                }
                player.setGSVideoView(videoView);
                player.setOnChatListener(chatListener);
                initChatAndGiftViews();
            }
        });
        if (liveActive != null)
            updateLiveInfo(liveActive);
        // In portrait the rate button follows renderMode and the chat jumps to its newest row. In
        // landscape the button always shows, so the user can switch back.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (TextUtils.equals(renderMode, "1")) {
                switchRateView.setVisibility(View.VISIBLE);
            } else {
                switchRateView.setVisibility(View.GONE);
            }
            if (chatMessages != null && chatMessages.size() > 0) {
                chatListView.scrollToPosition(chatMessages.size() - 1);
            }
        } else {
            switchRateView.setVisibility(View.VISIBLE);
        }
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The order matters. Views are found before any lookup, player exists before the runnable
     * binds the video view and chat listener, and joinLive runs before initChatAndGiftViews, all
     * immediately because onCreate is on the UI thread. loadingDialog must exist before joinLive
     * shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZYApplication.getInstance().addActivity(this);
        Window _window = getWindow();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//输入法弹出窗口大小变化
        _window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮

        setContentView(R.layout.activity_full_live_layout);
        initViews();
        // Notifies the Umeng push agent that the app has started.
        PushAgent.getInstance(this).onAppStart();
        appContext = ZYFullliveActivity.this;
        screenHelper = new LoadingDialog(this);
        random = new Random();
        final boolean isPad = DeviceUtils.isTablet(this);
        if (isPad) topView.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog2(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        liveCountPresenter = new LiveActivePresenter(this);
        liveCountPresenter.release();
        // 获取数据并显示
        Intent intent = getIntent();
        joinCode = intent.getStringExtra("Code");
        domain = intent.getStringExtra("Domain");
        liveNum = intent.getStringExtra("Num");
        this.serviceType = intent.getStringExtra("ServiceType");
        userName = intent.getStringExtra("UserName");
        tableId = intent.getStringExtra("TableId");
        renShu = intent.getIntExtra("renShu", 0);
        teacherName = intent.getStringExtra("zhiBoLaoShi");
        liveClassName = intent.getStringExtra("liveClassName");
        renderMode = intent.getStringExtra("renderMode");
        player = new Player();

        if (TextUtils.equals(renderMode, "1")) {
            switchRateView.setVisibility(View.VISIBLE);
            videoView.setRenderMode(GSVideoView.RenderMode.RM_ADPT_XY);
        } else {
            switchRateView.setVisibility(View.GONE);
            videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP);
        }
        chatMessages = new ArrayList<>();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoView.renderDrawble(BitmapFactory.decodeResource(getResources(), R.drawable.ic_full_live_bg), true);
                player.setGSVideoView(videoView);
                player.setOnChatListener(chatListener);
                joinLive();//直播直接进入
                initChatAndGiftViews();
            }
        });
        // Starts the three-second joinReady window that MSG_JOIN_READY_RESET closes.
        joinReady = true;
        if (uiHandler != null)
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_JOIN_READY_RESET), 3000);
        registerNetReceiver();//更换网络提示
    }

    /**
     * Each executor gets 800 ms to finish and is then interrupted, which ends any sleeping worker.
     * The timer is cancelled, and pending handler messages and posted roll-call runnables are
     * cleared so none touch destroyed views. Then the receiver is removed, the room is left and
     * the surface is torn down.
     */
    @Override
    protected void onDestroy() {
        heartExecutor.shutdown();
        try {
            if (!heartExecutor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                heartExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            heartExecutor.shutdownNow();
        }
        giftExecutor.shutdown();
        try {
            if (!giftExecutor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                giftExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            giftExecutor.shutdownNow();
        }
        chatExecutor.shutdown();
        try {
            if (!chatExecutor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                chatExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            chatExecutor.shutdownNow();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        unregisterNetReceiver();
        leaveLive();
        videoView.surfaceDestroyed(videoView.getHolder());
        super.onDestroy();
    }

    /**
     * Maps the SDK's join error codes to fixed toast texts, and unrecognised codes show the raw
     * number. The loading dialog is always hidden first.
     */
    @Override
    public void onErr(int err) {
        String msg = null;
        switch (err) {
            case -100:
                msg = "域名domain不正确";
                break;

            case -106:
                msg = "service  错误，请确认是webcast还是training";
                break;

            case 0:
                msg = "编号不存在";
                break;

            case 4:
                msg = "口令错误";
                break;

            case -101:
                msg = "请求超时，稍后重试";
                break;

            case -107:
                msg = "initparam参数不全";
                break;

            case -103:
                msg = "站点不可用，请联系客服或相关人员";
                break;

            case -108:
                msg = "第三方认证失败";
                break;

            case -104:
                msg = "网络不可用，请检查网络连接正常后再试";
                break;
            case 5:
                msg = "站点登录帐号或登录密码错误";
                break;
            default:
                msg = "错误：errCode = " + err;
                break;
        }
        showLoading(false, "");
        if (msg != null) toastOnUiThread(msg);
    }

    /**
     * Result 6 is the only one that starts the countdown timer and sends MSG_JOIN_OK, which is what
     * sets joined. Results 7, 8 and 10 finish silently, 11 and 12 have their own texts, and
     * anything else shows the code.
     */
    @Override
    public void onJoin(int result) {
        if (isFinishing()) return;
        String msg = null;
        joined = false;
        switch (result) {
            case 6:
                countDownTimer.start();// 定时
                if (uiHandler != null) uiHandler.sendEmptyMessage(LiveMessageCodes.MSG_JOIN_OK);
                msg = null;
                break;

            case 7:
            case 8:
            case 10:
                msg = null;
                break;

            case 11:
                msg = "直播还未开始";
                break;

            case 12:
                msg = "人数已满";
                break;

            default:
                msg = "加入返回错误" + result;
                break;
        }
        showLoading(false, "");
        toastOnUiThread(msg);
    }


    /**
     * 直播定时器
     */
    CountDownTimer countDownTimer = new CountDownTimer(24 * 60 * 60 * 6000L, ONE_SECOND_MS) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Calls release on the presenter when the remaining milliseconds divide evenly by 30.
            if (millisUntilFinished % 30 == 0 && liveCountPresenter != null) {
                liveCountPresenter.release();
            }
            // On odd remainders it queues heart and hi icon messages. Each loop bound is drawn
            // again on every pass, so a burst ends at the first draw not above the counter, with
            // at most five icons.
            if (millisUntilFinished % 2 == 1) {
                for (int i = 0; i < ((int) (Math.random() * 5) + 1); i++) {
                    if (uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_HEART_ANIM);
                }
                for (int i = 0; i < (int) (Math.random() * 5) + 1; i++) {
                    if (uiHandler != null)
                        uiHandler.sendEmptyMessage(MSG_HI_ANIM);
                }
            }
            // sec is from 3 to 7 and doubles as the gift index, which is valid for the eight-gift
            // list. With 518398995 ms left and sec 5, the remainder is zero, so gift 5 is sent as
            // a banner.
            int sec = (int) (Math.random() * 5 + 3);
            if (millisUntilFinished % sec == 0)
                sendGift(sec, false);
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Back is routed to onBackPressed without calling super, so the key is handled here on key
     * down.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Clears joined and shows a non-cancelable leave dialog for the listed codes. Code 2 sends
     * MSG_KICKED instead, which opens the kicked dialog alone. Unlisted codes show nothing.
     */
    @Override
    public void onLeave(int leaveValue) {
        joined = false;
        String msg = null;
        switch (leaveValue) {
            case 1:
                msg = "您已经退出直播间";
                break;
            case 2:
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(LiveMessageCodes.MSG_KICKED);
                }
                msg = "您已被踢出直播间";
                break;
            case 3:
                msg = "连接超时，您已经退出直播间";
                break;
            case 4:
                msg = "直播已经停止";
                break;
            case 5:
                msg = "您已退出直播间，请检查网络、直播间等状态";
                break;
            case 14:
                msg = "被踢出直播间（相同用户在其他设备上加入）";
                break;
            default:
                break;
        }
        if (msg != null && leaveValue != 2) showLeaveDialog(msg);
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onVideoDataNotify() {
    }

    @Override
    public void onVideoEnd() {
        toastOnUiThread("视频已停止");
    }

    @Override
    public void onVideoSize(int width, int height, boolean attachToNative) {
    }

    @Override
    public void onDocSwitch(int what, String fileName) {
    }

    @Override
    public void onLiveText(String language, String content) {
        toastOnUiThread("文字直播\n语言：" + language + "\n内容：" + content);
    }

    @Override
    public void onLiveInfo(LiveInfo info) {
    }

    @Override
    public void onGotoPay(PayInfo info) {
    }

    @Override
    public void onCaching(boolean caching) {
    }

    @Override
    public void onThirdVote(String string) {
    }

    @Override
    public void onModuleFocus(int moduleType) {
    }

    @Override
    public void onPageSize(int pageSize, int index, int nextIndex) {
    }

    @Override
    public void onFileShare(int moduleType, String sharePath, String slideInfo) {
    }

    @Override
    public void onFileShareDl(int shareStep, String slideInfo, String resultInfo) {
    }

    @Override
    public void onCameraNotify(int cameraShareState) {
    }

    @Override
    public void onIdcList(List<PingEntity> mList) {
    }

    @Override
    public void onRewordEnable(boolean android, boolean ios) {
    }

    @Override
    public void onGetUserInfo(UserInfo[] users) {
    }

    @Override
    public void onAudioLevel(int audioLevel) {
    }

    /**
     * Marshals the SDK invite onto the UI thread before a dialog is built.
     */
    @Override
    public void onInvite(final int avType, final boolean android) {
        inviteId = avType;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInviteDialog(avType, android);
            }
        });
    }

    /**
     * Code 1 acknowledges the invite as accepted and code 2 as declined. Code 3 shows a
     * mic-failure toast, closes the mic and declines, and every ack uses the inviteId field.
     */
    @Override
    public void onMicNotify(int what) {
        String note = "onMicNotify notify = " + what;
        switch (what) {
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
                        toastOnUiThread("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                player.openMic(this, false, null);
                player.inviteAck(inviteId, false, null);
                break;

            default:
                break;
        }
    }

    /**
     * Shows the lottery text and hides it again after 4000 ms.
     */
    @Override
    public void onLottery(int lotteryType, final String string) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lotteryView.setText(string);
                AdAnimUtil.showThenHide(lotteryView, AdAnimUtil.AnimState.STATE_SHOW, 4000);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to Umeng analytics.
        MobclickAgent.onPause(this);
    }

    // ----------------------------onReconnecting------------------------------------------
    @Override
    public void onReconnecting() {
        if (uiHandler != null) uiHandler.sendEmptyMessage(LiveMessageCodes.MSG_RECONNECTING);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Detects the keyboard by comparing the visible frame with the layout bottom. With bottom
        // 2000 and a visible bottom of 1200 the ratio is 0.6, below 0.8, so the keyboard counts as
        // shown. navigationBarHeight then becomes 800 minus the system bar height. keyboardShown
        // makes repeat layouts in the same state return early.
        getWindow().getDecorView().removeOnLayoutChangeListener(keyboardLayoutListener);
        keyboardLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                double ratio = (double) r.bottom / bottom;
                boolean isKeyboardShowing = ratio < 0.8;
                if (isKeyboardShowing && keyboardShown) {
                    return;//键盘弹出，避免重复布局
                }
                if (!isKeyboardShowing && !keyboardShown) {
                    return;//避免隐藏键盘，重复布局
                }

                if (isKeyboardShowing) {
                    navigationBarHeight = (bottom - r.bottom) - getNavigationBarHeight(ZYFullliveActivity.this);
                    adjustChatLayoutForKeyboard();
                    keyboardShown = true;
                } else {
                    chatLayoutParams.setMargins(0, 0, 0, getDimensionPixel(R.dimen.live_chat_mrgin_botton));//键盘收回来以后
                    chatEditLayout.setVisibility(View.GONE);
                    chatLayout.setLayoutParams(chatLayoutParams);
                    keyboardShown = false;
                }
            }
        };
        getWindow().getDecorView().addOnLayoutChangeListener(keyboardLayoutListener);
    }

    /**
     * Posts a self-rescheduling runnable on uiHandler. The first run opens the dialog with secs
     * set to timeout, and each run shows the count and then decrements it. With a timeout of 3 the
     * dialog shows 3, 2, 1 and 0, then dismisses and acknowledges with false. Tapping sign-in
     * cancels the pending run and acknowledges with true.
     */
    @Override
    public void onRollcall(final int timeout) {
        if (uiHandler == null) return;
        uiHandler.post(new Runnable() {
            private int secs;
            private MessageDialog rollCallDialog = null;

            // Removing this runnable first stops the countdown, so a manual sign-in is not
            // followed by an automatic "not signed in" ack.
            private void sendRollCallAck(final boolean ack) {
                uiHandler.removeCallbacks(this);
                player.rollCallAck(ack, new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean ret, int desc, String str) {
                        toastOnUiThread(ret ? (ack ? "本次签到成功" : "您本次未签到") : "操作失败");
                    }
                });
            }

            @Override
            public void run() {
                if (appContext == null || isFinishing()) return;
                if (rollCallDialog == null) {
                    secs = timeout;
                    (rollCallDialog = new MessageDialog(appContext).setup()
                            .setMessage("").setPositiveButton("签到", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendRollCallAck(true);
                                }
                            }).setCancelable(true)).show(true);
                }
                rollCallDialog.setMessage("点名倒计时剩余秒数：" + (secs));
                if (--secs < 0) {
                    rollCallDialog.dismiss();
                    sendRollCallAck(false);
                } else {
                    uiHandler.postDelayed(this, ONE_SECOND_MS);
                }
            }
        });
    }

    /**
     * Stores the SDK's roster total in onlineCount. The viewer text shown on screen comes from the
     * live-info count instead.
     */
    @Override
    public void onRosterTotal(int total) {
        onlineCount = total;
        String note = "onRosterTotal total = " + total;
    }

    @Override
    public void onScreenStatus(boolean screenState) {
    }

    @Override
    public void onSubject(String subject) {
    }

    @Override
    public void onPublish(boolean publish) {
    }

    @Override
    public void onRedBagTip(RewardResult result) {
    }

    @Override
    public void onPublicMsg(final BroadCastMsg arg0) {

    }

    /**
     * User join, leave and update events are forwarded to uiHandler as codes 1, 2 and 3, where
     * they have no effect.
     */
    @Override
    public void onUserJoin(final UserInfo arg0) {
        if (uiHandler != null)
            uiHandler.sendMessage(uiHandler.obtainMessage(LiveMessageCodes.MSG_USER_JOIN, arg0));
    }

    @Override
    public void onUserLeave(final UserInfo arg0) {
        if (uiHandler != null)
            uiHandler.sendMessage(uiHandler.obtainMessage(LiveMessageCodes.MSG_USER_LEAVE, arg0));
    }

    @Override
    public void onUserUpdate(final UserInfo arg0) {
        if (uiHandler != null)
            uiHandler.sendMessage(uiHandler.obtainMessage(LiveMessageCodes.MSG_USER_UPDATE, arg0));
    }

    /**
     * Evaluates a cubic Bézier curve with the animator's start and end values and two fixed
     * control points. At fraction 0.5 the weights are 0.125, 0.375, 0.375 and 0.125, so x values
     * of 500, 300, 450 and 505 give 406.875.
     */
    private class BezierPointEvaluator implements TypeEvaluator<PointF> {
        PointF pointA;
        PointF pointB;

        public BezierPointEvaluator(PointF pointA, PointF pointB) {
            this.pointA = pointA;
            this.pointB = pointB;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            float t = 1 - fraction;
            PointF point = new PointF();
            point.x = (t * t * t * (startValue.x))
                    + (3 * t * t * fraction * (pointA.x))
                    + (3 * t * fraction * fraction * (pointB.x))
                    + (fraction * fraction * fraction * (endValue.x));
            point.y = (t * t * t * (startValue.y))
                    + (3 * t * t * fraction * (pointA.y))
                    + (3 * t * fraction * fraction * (pointB.y))
                    + (fraction * fraction * fraction * (endValue.y));
            return point;
        }
    }

    /**
     * Records that a press happened and consumes double taps by returning true.
     */
    public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isDown;
        private boolean isScrolling;
        private boolean isLongPress;

        @Override
        public boolean onDown(MotionEvent event) {
            isDown = true;
            return super.onDown(event);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return true;
        }
    }

    /**
     * Last keyboard state seen by the onResume layout listener, used to skip layouts that do not
     * change the state.
     */
    private boolean keyboardShown = false;
    private View.OnLayoutChangeListener keyboardLayoutListener;

    /**
     * The what codes 1 to 8 used for SDK-state handler messages. They stay below the MSG_
     * constants so both share one switch in uiHandler.
     */
    interface LiveMessageCodes {
        int MSG_USER_JOIN = 1;
        int MSG_USER_LEAVE = 2;
        int MSG_USER_UPDATE = 3;
        int MSG_JOIN_OK = 4;
        int MSG_KICKED = 5;
        int MSG_START_PRESENTER = 6;
        int MSG_HIDE_LOADING = 7;
        int MSG_RECONNECTING = 8;
    }

}
