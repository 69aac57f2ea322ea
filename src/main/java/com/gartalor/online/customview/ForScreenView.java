/*
 * Shows a casting panel over a video player that takes the user through searching for cast
 * receivers, picking one, connecting, and then controlling playback on that receiver. Callbacks
 * arriving through CastManager's state listener drive the panel: each state code calls a show
 * method that runs hideAllViews and then makes only its own group of child views visible, while
 * playback codes update the paused flag and the seek bar. initManager must run before searching,
 * connecting or casting, because castManager stays null until then and most methods only show a
 * toast in that case. The shared fields clarityIndex, the three URLs, seekProgress and paused
 * decide what startCast sends to the receiver, and reset returns most of them to their starting
 * values when the panel is closed.
 */
package com.gartalor.online.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ForScreenAdapter;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.cast.CastManager;
import com.gartalor.online.cast.CastStateListener;
import com.gartalor.online.utils.LogUtils;
import com.gartalor.online.zytv.danmaku.ijk.media.view.VideoPlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：投屏页面
 */
public class ForScreenView extends RelativeLayout implements View.OnClickListener {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    private static final String TAG = "ForScreenView";
    //画质 0/1/2
    private int clarityIndex = 0;
    /**
     * View.inflate with this view as root attaches the layout to this RelativeLayout, so every
     * child looked up through holder lives inside it.
     */
    private View rootView;
    /**
     * Only showConnected makes the bottom box visible; every other screen hides it through
     * hideAllViews.
     */
    private RelativeLayout bottomBox;

    //各个状态的控件
    private TextView titleText;
    private TextView topChangeText;
    private RelativeLayout errorLayout;
    private LinearLayout loadingLayout;
    /**
     * Filled with the chosen device name by showConnecting.
     */
    private TextView deviceNameText;
    private LinearLayout connectLayout;
    /**
     * Text and colour are set by the connecting, success and failure screens, and its alpha is
     * driven by fadeAnimator.
     */
    private TextView stateText;
    /**
     * Visible on both the success and the failure screen; clicking it starts a new search.
     */
    private TextView changeConnectText;

    /**
     * Shown together with connectLayout on the success and failure screens.
     */
    private LinearLayout threeLayout;
    /**
     * Bound in initView to adapter, which is built over deviceInfos.
     */
    private RecyclerView deviceList;

    /**
     * Max and progress come from playback progress callbacks (code 25); releasing the thumb sends
     * a seek to the receiver.
     */
    private SeekBar seekBar;
    private TextView clarityText;
    /**
     * Shown only on the connected screen; no click listener is registered for it here.
     */
    public TextView closeText;

    //视频的关闭图片
    public ImageView closeImage;
    //视频播放或者暂停
    public ImageView playPauseImage;
    //选择画质的容器
    private LinearLayout clarityLayout;
    /**
     * The three options of the clarity menu; showClarityMenu colours the one matching clarityIndex
     * with the selected colour.
     */
    private TextView normalText;
    private TextView highText;
    private TextView superText;
    /**
     * Updated by seekListener on every progress change, including progress set from callbacks.
     */
    private TextView currentTimeText;
    private TextView totalTimeText;

    //连接状态文字的渐变动画
    ValueAnimator fadeAnimator;
    private Context context;
    /**
     * Stays null until initManager runs; each initManager call replaces it with a new instance.
     */
    public CastManager castManager;
    ForScreenAdapter adapter;

    /**
     * Created once in initView and afterwards only cleared and refilled, never reassigned, with
     * notifyDataSetChanged after each change.
     */
    private ArrayList<LelinkServiceInfo> deviceInfos;

    //设备是否自动的重新搜索
    private boolean autoSearch = true;
    //是不是手动的暂停了视频
    private boolean paused = false;
    //投屏界面是否被激活
    public boolean active = false;
    //点击的设备位置
    private int selectedIndex;

    //updateState 回调了几次，到达一个量的时候要判断是搜索的状态还是连接状态，做不同的处理
    private int searchCount;
    /**
     * After a connection attempt starts, the sixth SEARCH_SUCCESS callback while connecting is
     * still true is treated as a failed connection. For example, showConnecting sets searchCount
     * to 0, and the sixth success callback after it calls showConnectFailed.
     */
    private int searchLimit = 6;
    //一开始就应该是搜索的状态
    private boolean connecting = false;
    //当前的视频的时间
    private int seekProgress;

    //播放的总时间
    private int totalDuration;

    //标清的播放Url
    private String playUrl;

    //高清url
    private String highUrl;
    //超清的url
    private String superUrl;

    /**
     * Used to look up child views and to register click listeners by id.
     */
    private NiceViewHolder holder;

    //搜索的状态
    private static final int SEARCH_SUCCESS = 1;
    /**
     * SEARCH_STOPPED and SEARCH_TIMEOUT only show a toast; SEARCH_FAILED switches to the error
     * screen.
     */
    private static final int SEARCH_STOPPED = 2;
    private static final int SEARCH_TIMEOUT = 3;
    private static final int SEARCH_FAILED = 4;

    //视频播放的View 控制切换下一集视频等
    private VideoPlayView videoPlayView;

    //是否本地
    private boolean isLocal;

    /**
     * Chains to the three-argument constructor so initView runs on every construction path.
     */
    public ForScreenView(Context context) {
        this(context, null);
    }

    public ForScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView, which needs it for inflation, the adapter and Glide.
        this.context = context;
        initView();
    }

    /**
     * 隐藏所有的View
     */
    private void hideAllViews() {
        // Every screen method starts here, so after its own showView calls only that screen's
        // views remain visible.
        hideView(titleText);
        hideView(topChangeText);
        hideView(errorLayout);
        hideView(loadingLayout);
        hideView(connectLayout);

        hideView(threeLayout);
        hideView(deviceList);
        hideView(bottomBox);
        hideView(changeConnectText);
        hideView(clarityText);
        hideView(closeText);

        hideView(clarityLayout);

    }

    /**
     * 实例化所有的各种View
     */
    private void initView() {
        rootView = View.inflate(context, R.layout.view_for_screen, this);
        holder = NiceViewHolder.create(rootView);

        // The list must exist before the adapter is built over it.
        deviceInfos = new ArrayList<>();
        adapter = new ForScreenAdapter(context, deviceInfos, R.layout.item_for_screen);

        titleText = (TextView) holder.getView(R.id.tvTitle);
        topChangeText = (TextView) holder.getView(R.id.tvTopChange);
        errorLayout = (RelativeLayout) holder.getView(R.id.rlError);
        loadingLayout = (LinearLayout) holder.getView(R.id.llLoading);
        deviceNameText = (TextView) holder.getView(R.id.tvEquipmentName);
        connectLayout = (LinearLayout) holder.getView(R.id.llConnect);

        threeLayout = (LinearLayout) holder.getView(R.id.llThree);
        deviceList = (RecyclerView) holder.getView(R.id.rvList);

        clarityText = (TextView) holder.getView(R.id.tvClarity);
        closeText = (TextView) holder.getView(R.id.tvCloseForScreen);
        stateText = (TextView) holder.getView(R.id.tvEquipmentState);
        changeConnectText = (TextView) holder.getView(R.id.tvConnectChange);
        bottomBox = (RelativeLayout) holder.getView(R.id.rlBottomBox);

        seekBar = (SeekBar) holder.getView(R.id.seekVideo);
        closeImage = (ImageView) holder.getView(R.id.ivClose);
        playPauseImage = (ImageView) holder.getView(R.id.ivPlayOrPause);

        clarityLayout = (LinearLayout) holder.getView(R.id.llClarity);
        normalText = (TextView) holder.getView(R.id.tvNormal);
        highText = (TextView) holder.getView(R.id.tvHigh);
        superText = (TextView) holder.getView(R.id.tvSuper);
        currentTimeText = (TextView) holder.getView(R.id.tvCurrentTime);
        totalTimeText = (TextView) holder.getView(R.id.tvTotalTime);


        // seekListener and stateListener are field initializers, which run before this constructor
        // body, so they are already assigned here.
        seekBar.setOnSeekBarChangeListener(seekListener);

        holder.setOnClickListener(R.id.tvClarity, this);
        holder.setOnClickListener(R.id.tvConnectChange, this);
        holder.setOnClickListener(R.id.ivPlayOrPause, this);
        // The next-episode button is wired by id only; no field keeps a reference to it.
        holder.setOnClickListener(R.id.ivNextVideo, this);

        normalText.setOnClickListener(this);
        highText.setOnClickListener(this);
        superText.setOnClickListener(this);
        topChangeText.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);

        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setAdapter(adapter);
        // Item clicks pass the adapter position on to onDeviceClick.
        adapter.setOnItemClickListener((object, position) -> onDeviceClick(object, position));

        // Plays the animated loading GIF in the loading screen's image view.
        Glide.with(context).asGif().load(R.drawable.gif_for_screen_loading).into((ImageView) holder.getView(R.id.ivLoading));
    }

    /**
     * Records the position, shows the connecting screen, selects the device in the manager without
     * a toast on failure, and then asks the manager to connect. The result comes back later as
     * state code 10, 11 or 12 through stateListener.
     */
    private void onDeviceClick(Object object, int position) {
        selectedIndex = position;
        showConnecting(deviceInfos.get(position).getName());
        connectSelected(false);
        connectDevice(deviceInfos.get(position));
    }

    /**
     * Must run before startSearch or any casting call. The listener is attached before init is
     * called.
     */
    public void initManager() {
        castManager = new CastManager(context);
        //投屏事件监听
        castManager.setStateListener(stateListener);
        castManager.init(context);
    }

    /**
     * Receives state codes from CastManager and maps each one to a screen change, a toast or an
     * update of the playback fields.
     */
    private CastStateListener stateListener = new CastStateListener() {

        @Override
        public void onUpdateText(String ss) {
        }

        @Override
        public void onUpdateState(int state, Object obj) {

            switch (state) {
                case SEARCH_SUCCESS:
                    LogUtils.d(TAG, "搜索成功");
                    //回调达到一定次数就判断一下是搜索还是连接
                    searchCount++;
                    LogUtils.d(TAG, "搜索的次数" + searchCount);

                    // The counter also serves as a connection timeout, since it is reset to 0
                    // whenever it reaches the limit or a new connection attempt starts.
                    if (searchCount >= searchLimit) {
                        searchCount = 0;
                        if (connecting) {
                            showConnectFailed();
                        }
                    }
                    // autoSearch makes only the first success after a search start rebuild the
                    // device list, so later success callbacks do not pull the user away from the
                    // connecting or connected screen. onClick and reset set it back to true.
                    if (autoSearch) {
                        autoSearch = false;
                        loadDevices(SEARCH_SUCCESS);
                    }
                    break;

                case SEARCH_STOPPED:
                    Toast.makeText(context,"搜索停止", Toast.LENGTH_SHORT).show();
                    break;

                case SEARCH_TIMEOUT:
                    Toast.makeText(context,"搜索超时", Toast.LENGTH_SHORT).show();
                    break;

                case SEARCH_FAILED:
                    LogUtils.d(TAG, "搜索失败");
                    showSearchFailed();
                    break;

                // Code 10 switches to the connected screen and starts playback at once; obj must
                // be a String here because it is cast for the toast.
                case 10:
                    LogUtils.d(TAG, "连接成功");
                    showConnected();
                    //打开播放控制器
                    startCast();
                    Toast.makeText(context, (String) obj, Toast.LENGTH_SHORT).show();
                    break;

                case 11:
                    LogUtils.d(TAG, "连接断开");
                    Toast.makeText(context,"连接已断开", Toast.LENGTH_SHORT).show();
                    // After a disconnect the panel returns to the list of devices found so far.
                    loadDevices(SEARCH_SUCCESS);
                    break;

                case 12:
                    LogUtils.d(TAG, "连接失败");
                    // loadDevices(0) empties the list, and showConnectFailed then replaces the
                    // list screen with the failure screen.
                    loadDevices(0);
                    showConnectFailed();
                    break;

                case 23:
                    LogUtils.d(TAG, "播放结束");
                    // The paused flag follows the receiver's reported state; startCast and the
                    // play/pause button both read it.
                    paused = false;
                    break;

                case 21:
                    LogUtils.d(TAG, "播放暂停");
                    paused = true;
                    break;

                case 20:
                    LogUtils.d(TAG, "播放开始");
                    paused = false;
                    break;

                case 25:
                    //播放进度：总时长和当前位置
                    long[] nums = (long[]) obj;
                    long totalDur = nums[0];
                    long currentPos = nums[1];
                    seekBar.setMax((int) totalDur);
                    seekBar.setProgress((int) currentPos);
                    // Remembered so that a later startCast, for example after a clarity change,
                    // seeks the new stream to the same position.
                    seekProgress = (int) currentPos;
                    totalDuration = (int) totalDur;
                    // Only the total is written here; the current time follows through
                    // seekListener because setProgress triggers onProgressChanged.
                    totalTimeText.setText(formatTime(totalDuration));
                    break;
                case -1:
                    Toast.makeText(context,"Auth错误", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for user drags and for progress set from callbacks alike, so the current-time
            // label always matches the bar.
            currentTimeText.setText(formatTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is sent only when the thumb is released, so one drag produces a single
            // seek.
            int progress = seekBar.getProgress();
            castManager.seekTo(progress);
        }
    };

    /**
     * If the receiver is paused, startCast resumes it. Otherwise it plays the URL chosen by
     * clarityIndex and seeks to seekProgress. While paused, a new clarity or episode URL is
     * therefore not sent; only the old stream resumes.
     */
    private void startCast() {
        if (castManager == null) {
            Toast.makeText(context, "未初始化或未选择设备", Toast.LENGTH_SHORT).show();
        } else {
            List<LelinkServiceInfo> infos = castManager.getConnectedDevices();
            if (infos == null || infos.isEmpty()) {
                Toast.makeText(context, "请先连接设备", Toast.LENGTH_SHORT).show();
                return;
            }
            if (paused) {
                //手动暂停过，就继续播放原片
                paused = false;
                castManager.resume();
            } else {
                //播放新的url
                if (clarityIndex == 0) {
                    castManager.play(playUrl, 102);
                } else if (clarityIndex == 1) {
                    castManager.play(highUrl, 102);
                } else {
                    castManager.play(superUrl, 102);
                }
                // A seekProgress of 0, as set by reset and setNextPlayUrl, starts the new stream
                // from the beginning.
                castManager.seekTo(seekProgress);
                LogUtils.d(TAG, "投屏播放的时候的ur:" + playUrl);
            }

        }
    }


    private void onFadeUpdate(ValueAnimator animation) {
        // The animated fraction runs from 0 to 1 through the decelerate interpolator, so the state
        // text fades in over each 2000 ms cycle.
        float fraction = animation.getAnimatedFraction();
        stateText.setAlpha(fraction);
    }


    /**
     * With end false the fade starts, repeating 20 times after the first run, up to about 42
     * seconds. With end true it stops at the final fraction, which leaves the text fully opaque.
     */
    private void animateFade(boolean end) {
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofInt(0, 0);
        }
        fadeAnimator.setDuration(2000);
        fadeAnimator.addUpdateListener(animation -> onFadeUpdate(animation));
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        fadeAnimator.setInterpolator(interpolator);
        fadeAnimator.setRepeatCount(20);
        if (end) {
            fadeAnimator.end();
        } else {
            fadeAnimator.start();
        }
    }

    /**
     * 显示清晰度选择菜单
     */
    private void showClarityMenu() {
        // The menu replaces the connected screen; choosing an option in onClick goes back through
        // showConnected.
        hideAllViews();
        showView(clarityLayout);
        switch (clarityIndex) {
            case 0:
                normalText.setTextColor(getSelectColor());
                highText.setTextColor(getUnSelectColor());
                superText.setTextColor(getUnSelectColor());
                break;
            case 1:
                normalText.setTextColor(getUnSelectColor());
                highText.setTextColor(getSelectColor());
                superText.setTextColor(getUnSelectColor());
                break;
            default:
                normalText.setTextColor(getUnSelectColor());
                highText.setTextColor(getUnSelectColor());
                superText.setTextColor(getSelectColor());
        }
    }


    /**
     * 连接失败的界面
     */
    private void showConnectFailed() {
        // Clearing connecting stops further search callbacks from raising this screen again
        // through the searchCount check.
        connecting = false;
        animateFade(true);
        hideAllViews();
        stateText.setText("连接失败");
        stateText.setTextColor(Color.parseColor("#D61E0F"));
        showView(threeLayout);
        showView(connectLayout);
        showView(changeConnectText);

        hideView(clarityText);
        hideView(closeText);
    }

    /**
     * 显示设备连接的View
     */
    private void showConnecting(String text) {
        // Resetting searchCount here gives each connection attempt the full count of six success
        // callbacks before it is treated as failed.
        connecting = true;
        searchCount = 0;
        animateFade(false);
        hideAllViews();
        showView(connectLayout);
        deviceNameText.setText(text);
        stateText.setText("连接中...");
        stateText.setTextColor(Color.parseColor("#0FD557"));

    }


    /**
     * 搜索失败的界面
     */
    private void showSearchFailed() {
        // Shows only the error layout, which restarts the search when clicked.
        connecting = false;
        hideAllViews();
        showView(errorLayout);
    }


    /**
     * 显示加载的界面
     */
    private void showLoading() {
        // Loading screen shown while a search is running, until the first success callback loads
        // the list.
        connecting = false;
        hideAllViews();
        showView(loadingLayout);
    }


    /**
     * 已经正确的被连接显示的界面
     */
    private void showConnected() {
        // Stops the fade so the success text stays opaque, then shows the controls and the clarity
        // label that matches clarityIndex.
        connecting = false;
        animateFade(true);
        hideAllViews();
        stateText.setText("连接成功");
        stateText.setTextColor(Color.parseColor("#0FD557"));
        showView(connectLayout);
        showView(threeLayout);
        showView(changeConnectText);


        showView(closeText);
        showView(bottomBox);
        showView(clarityText);
        switch (clarityIndex) {
            case 0:
                clarityText.setText("标清");
                break;
            case 1:
                clarityText.setText("高清");
                break;
            default:
                clarityText.setText("超清");
        }
    }

    private void stopSearch() {
        if (castManager != null) {
            autoSearch = false;
            castManager.stopBrowse();
        }
    }

    /**
     * 状态有搜索成功、失败、没有找到设备，等到加载设备信息
     * 刷新列表
     *
     * @param state
     */
    private void loadDevices(int state) {
        //只有在搜索成功的时候有设备列表
        showDeviceList();
        // The list screen is always shown first. Only SEARCH_SUCCESS fills it from the manager,
        // and any other value empties it; with no manager the list keeps its old contents.
        if (state == SEARCH_SUCCESS) {
            if (castManager != null) {
                List<LelinkServiceInfo> infos = castManager.getBrowsedDevices();
                deviceInfos.clear();
                // getBrowsedDevices must return a non-null list, because addAll fails on null.
                deviceInfos.addAll(infos);
                adapter.notifyDataSetChanged();

            }
        } else {
            deviceInfos.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示设备列表
     */
    private void showDeviceList() {
        // Clearing connecting means that leaving the connecting screen for the list also stops the
        // connection-timeout check.
        connecting = false;
        hideAllViews();
        showView(deviceList);
        showView(titleText);
        showView(topChangeText);
    }

    /**
     * show一个View
     *
     * @param view
     */
    private void showView(View view) {
        // Null views are ignored, so hideAllViews and the screen methods can run on any view
        // field.
        if (view != null)
            view.setVisibility(VISIBLE);
    }

    /**
     * hide一个View
     *
     * @param view
     */
    private void hideView(View view) {
        if (view != null)
            view.setVisibility(GONE);
    }


    /**
     * 获取选中的颜色
     *
     * @return
     */
    private int getSelectColor() {
        return Color.parseColor("#FF9464");
    }

    private int getUnSelectColor() {
        return Color.parseColor("#FFFFFF");
    }


    /**
     * 连接设备
     *
     * @param serviceInfo
     */
    private void connectDevice(LelinkServiceInfo serviceInfo) {
        if (castManager != null) {
            castManager.connect(serviceInfo);
        } else {
            Toast.makeText(context, "未初始化或未选择设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits seconds into parts, for example 125 gives "02:05" and 3725 gives "01:02:05". The
     * hours are not wrapped, so 90000 gives "25:00:00".
     */
    private String formatTime(int progress) {
        int s = progress % 60;
        int m = (progress / 60) % 60;
        int h = progress / 3600;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }

    /**
     * Hides the panel, restores the play icon, stops browsing, resets clarity and position and lets
     * the app's player go on. The URLs and the paused flag keep their values.
     */
    public void reset() {
        autoSearch = true;
        active = false;
        setVisibility(GONE);
        videoPlayView.resumePlayback();
        playPauseImage.setImageResource(R.drawable.class_player_bottom);
        connecting = false;

        if (castManager != null) {
            castManager.stopBrowse();
        }
        clarityIndex = 0;
        seekProgress = 0;
    }

    /**
     * Used by startCast when clarityIndex is 1 or 2; playUrl is set separately.
     */
    public void setUrls(String highUrl, String superUrl) {
        this.highUrl = highUrl;
        this.superUrl = superUrl;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlError:
            case R.id.tvTopChange:
            case R.id.tvConnectChange:
                //搜索更多设备
                showLoading();
                autoSearch = true;
                startSearch();
                break;
            case R.id.tvClarity:
                //显示所有的清晰度
                showClarityMenu();
                break;
            case R.id.tvNormal:
                //标清
                int prevNormal = clarityIndex;
                clarityIndex = 0;
                showConnected();
                if(prevNormal!=clarityIndex){
                    startCast();
                }
                break;
            case R.id.tvHigh:
                //高清
                int prevHigh = clarityIndex;
                clarityIndex = 1;
                showConnected();
                if(prevHigh!=clarityIndex){
                    startCast();
                }
                break;
            case R.id.tvSuper:
                //超清
                int prevSuper = clarityIndex;
                clarityIndex = 2;
                showConnected();
                if(prevSuper!=clarityIndex){
                    startCast();
                }
                break;
            case R.id.ivPlayOrPause:
                // The icon changes right away, but paused itself changes only when the receiver
                // reports code 20 or 21. castManager must be set.
                if (paused) {
                    //如果手动暂停了，就继续播放当前视频
                    castManager.resume();
                    playPauseImage.setImageResource(R.drawable.class_player_bottom);
                } else {
                    //如果没有手动暂停就暂停当前视频
                    castManager.pause();
                    playPauseImage.setImageResource(R.drawable.class_puse_bottom);
                }
                break;
            case R.id.ivNextVideo:
                //播放下一集视频
                videoPlayView.playNext();
                break;
        }
    }

    public void setVideoPlayView(VideoPlayView videoPlayView) {
        this.videoPlayView = videoPlayView;

    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    //切换视频后投放新的视频
    public void setNextPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        seekProgress = 0;
        if(active){
            startCast();
        }
    }

    public void startSearch() {
        // active is set even when castManager is null, so setNextPlayUrl will still try to cast.
        active = true;
        videoPlayView.pausePlayback();
        showLoading();
        if (castManager != null) {
            castManager.browse();
        } else {
            Toast.makeText(context, "权限不够", Toast.LENGTH_SHORT).show();
        }
    }

    public void connectSelected(boolean click) {
        // selectedIndex must be a valid position in deviceInfos; click decides whether a failure
        // shows a toast.
        LelinkServiceInfo info = deviceInfos.get(selectedIndex);
        if (castManager != null && info != null) {
            castManager.selectDevice(info);
        } else {
            if(click)
                Toast.makeText(context, "未初始化或未选择设备", Toast.LENGTH_SHORT).show();
        }
    }
}
