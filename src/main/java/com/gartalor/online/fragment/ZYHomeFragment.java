/*
 * Drives the exam home screen: a banner carousel, a tab strip, live and replay lessons, a
 * horizontal ad strip, a paged recommended-course list, an exam countdown and refund prompts.
 * onResume and pull-to-refresh ask HomePresenter for data, and its callbacks (showHomeData,
 * showHomeDataPage, showHomeTab, showBanner, showCountDown) fill lists that the adapters were
 * given in initViews, then notify them. pageIndex and loadingMore decide whether a recommend page
 * replaces or extends packageList. LivePresenter handles reservations; its result reloads the
 * countdown and posts a LiveEvent over EventBus. The close flags kept on ZYApplication keep
 * dismissed ads hidden whenever the page is shown again.
 */
package com.gartalor.online.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.MainActivity;
import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.activity.ZYGeesenRePlayActivity;
import com.gartalor.online.activity.ZYGuangGaoActivity;
import com.gartalor.online.activity.ZYLoginActivity;
import com.gartalor.online.activity.ZYMyBanZhuRenActivity;
import com.gartalor.online.activity.ZYRecommendCourseActivity;
import com.gartalor.online.activity.ZYSeedingActivity;
import com.gartalor.online.activity.ZYShiTingActivity;
import com.gartalor.online.activity.order.OrderRefundMsgActivity;
import com.gartalor.online.adapter.HomeTabAdapter;
import com.gartalor.online.adapter.HomeTabNewAdapter;
import com.gartalor.online.adapter.HomeTuiJianAdapter;
import com.gartalor.online.adapter.LiveAdapter;
import com.gartalor.online.adapter.ZYCountDownAdapter;
import com.gartalor.online.adapter.banner.ImageAdapter;
import com.gartalor.online.analytics.AnalyticsEvent;
import com.gartalor.online.analytics.AnalyticsParams;
import com.gartalor.online.analytics.AnalyticsTracker;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.LiveActionListener;
import com.gartalor.online.been.BannerAdBean;
import com.gartalor.online.been.HomeTabBean;
import com.gartalor.online.been.LiveListBean;
import com.gartalor.online.been.OrderRefundIdsBeen;
import com.gartalor.online.been.YuYueResultBean;
import com.gartalor.online.been.ZYCountDownBean;
import com.gartalor.online.been.ZYHomeDataBean;
import com.gartalor.online.been.ZYMessAgeCountBean;
import com.gartalor.online.been.ZYZhiBo;
import com.gartalor.online.been.event.LiveEvent;
import com.gartalor.online.contract.HomeContract;
import com.gartalor.online.contract.LiveBroadcastContract;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.ZYScrollLinearLayoutManager;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.presenter.HomePresenter;
import com.gartalor.online.presenter.LivePresenter;
import com.gartalor.online.throttle.SingleClickListener;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.AdAnimUtil;
import com.gartalor.online.utils.DeviceInfo;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.glide.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYHomeFragment extends BaseFragment implements HomeTabAdapter.HomeTabItemClickListener,
        HomeContract.View2, LiveBroadcastContract.View2 {

    /**
     * Views injected by ButterKnife from fragment_home; they are read in initViews and the
     * presenter callbacks, so the binding must happen before either runs.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.home_tab_recyclerview)
    RecyclerView mTabRecyclerView;
    @BindView(R.id.home_tab_live_recyclerview)
    RecyclerView mLiveRecyclerView;
    @BindView(R.id.home_tuijian_recyclerview)
    RecyclerView mTuijianRecyclerView;
    @BindView(R.id.home_ad_recyclerview)
    RecyclerView mAdRecyclerView;
    @BindView(R.id.ivBannerAd)
    ImageView ivBannerAd;
    @BindView(R.id.home_tab_x)
    TextView homeTabX;
    @BindView(R.id.countDown_rela)
    LinearLayout countDownRela;
    @BindView(R.id.ivCountDown)
    ImageView ivCountDown;
    @BindView(R.id.ivFloating)
    ImageView ivFloating;
    @BindView(R.id.ivFloatingAd)
    ImageView ivFloatingAd;
    @BindView(R.id.ivFloatingAdClose)
    ImageView ivFloatingAdClose;
    @BindView(R.id.nstScroll)
    View nstScroll;
    @BindView(R.id.rlBannerAd)
    View rlBannerAd;
    @BindView(R.id.llLive)
    LinearLayout llLive;
    @BindView(R.id.slide)
    View slide;
    @BindView(R.id.tvRemindContent)
    TextView tvRemindContent;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.home_tab_seekbar)
    SeekBar seekBar;
    @BindView(R.id.llFloatingAdClose)
    LinearLayout llFloatingAdClose;
    @BindView(R.id.refreshHome)
    SmartRefreshLayout refreshHome;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;


    /**
     * liveList is handed to LiveAdapter once, so bindLiveList must mutate this same list rather
     * than replace it, or the adapter keeps showing stale rows.
     */
    private LiveAdapter liveAdapter;
    private ArrayList<LiveListBean> liveList;

    private HomeTuiJianAdapter recommendAdapter;
    private HomeAdAdapter adAdapter;
    private HomeTabNewAdapter tabAdapter;

    /**
     * Shared with recommendAdapter by reference; showHomeDataPage clears or appends to it in
     * place and then notifies the adapter.
     */
    private List<ZYHomeDataBean.ResultDataBean.PackageListBean> packageList;

    /**
     * Timer plus task started in onResume when zhiBoList has more than one entry;
     * refreshTimerRunning stops a second schedule and is cleared in onPause.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private boolean refreshTimerRunning = false;
    private String sessionKey = "";
    private String sessionValue = "";
    private List<ZYHomeDataBean.ResultDataBean.ZhiBoListBean> zhiBoList;

    /**
     * Created in onResume and rebuilt lazily in reloadData; the refresh, load-more and EventBus
     * paths check it for null first, except onLoadMore.
     */
    private HomePresenter homeRequest;
    private int examId;
    private String examName;
    /**
     * First waist-line ad from showBanner; the rlBannerAd click passes it to openHomeAdPackage,
     * so it is null until that ad has loaded.
     */
    HomeTabBean.ResultDataBean.PackageListBean floatBean;
    private boolean autoScrollEnabled = true;
    /**
     * One-based page of the recommend list; reloadData resets it to 1 and each load-more adds 1,
     * so the second scroll-to-bottom requests page 3.
     */
    private int pageIndex = 1;
    /**
     * True from the first load-more until the next reloadData, so every recommend result in
     * between is appended instead of replacing the list.
     */
    private boolean loadingMore;

    /**
     * Keys "ExamId" and "ExamName" must match what onCreate reads back.
     */
    public static Fragment newInstance(int examID, String examName) {
        Fragment fragment = new ZYHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ExamId", examID);
        bundle.putString("ExamName", examName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds adapters and listeners once per view; data arrives later through onResume, so nothing
     * here touches the network.
     */
    @Override
    public void initViews() {
        // Kept if it already exists so that a rebuilt view reuses the list the recommend adapter
        // will hold.
        if (packageList == null) {
            packageList = new ArrayList<>();
        }

        // Paired with the unregister in onDestroy; registering twice on the same instance makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DeviceInfo.init(context);
        setHasOptionsMenu(true);

        zhiBoList = new ArrayList<>();
        liveList = new ArrayList<>();

        // banner
        mBanner.setBannerGalleryEffect(20, 10);
        CircleIndicator indicator = new CircleIndicator(context);
        mBanner.setIndicator(indicator);


        // live
        mLiveRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        liveAdapter = new LiveAdapter(context, liveList, R.layout.fragment_myzhibo_item);
        mLiveRecyclerView.setAdapter(liveAdapter);

        // recommend
        mTuijianRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Recommend items open the course screen only when the clicked model is a home
        // PackageListBean; other model types are ignored.
        recommendAdapter = new HomeTuiJianAdapter(context, packageList, R.layout.home_tuijian_item);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object model, int position) {
                if (model instanceof ZYHomeDataBean.ResultDataBean.PackageListBean) {
                    ZYRecommendCourseActivity.start(context, (ZYHomeDataBean.ResultDataBean.PackageListBean) model);
                }
            }
        });
        mTuijianRecyclerView.setAdapter(recommendAdapter);
        //禁用掉嵌套滚动
        mTuijianRecyclerView.setNestedScrollingEnabled(false);


        // ad
        mAdRecyclerView.setLayoutManager(new ZYScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Passing null still yields an empty backing list; bindAdList fills it through setAdList.
        adAdapter = new HomeAdAdapter(null);
        mAdRecyclerView.setAdapter(adAdapter);

        // Drives the floating-ad close button: a drag slides it in once per gesture, and going
        // idle starts the countdown in scrollHandler that slides it out again.
        mTuijianRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Starts the tick chain: this message counts as tick 1 and scrollHandler
                        // posts the next ones a second apart.
                        scrollHandler.sendEmptyMessage(3);
                        floatingAdShown = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // floatingAdShown limits this to the first DRAGGING state of a gesture; it
                        // resets the tick count and drops a pending hide so the button stays while
                        // the list moves.
                        if (!floatingAdShown) {
                            floatingTickCount = 0;
                            scrollHandler.removeMessages(3);
                            if (ivFloatingAdClose != null && ivFloatingAdClose.getVisibility() == View.GONE && floatingAdEnabled) {
                                AdAnimUtil.animate(llFloatingAdClose, ivFloatingAdClose, 1);
                            }
                            floatingAdShown = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        });


        // Snaps the horizontal ad strip so one ad settles in view after a fling.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(mAdRecyclerView);

        // 广告点击
        bindBannerAdClick();

        setupTabScroll();

        refreshHome.setEnableScrollContentWhenLoaded(true);

        // Pull-to-refresh restarts paging through reloadData and also refreshes the countdown bar.
        refreshHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
                if (homeRequest != null) {
                    homeRequest.loadCountDown(examId);
                }
            }
        });

        refreshHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is only requested when at least one recommend page is already shown;
                // with an empty list the footer is closed and marked as having no more data.
                if (packageList.size() > 0) {
                    loadingMore = true;
                    pageIndex++;
                    homeRequest.loadHomeData(pageIndex, examId);
                } else {
                    if (refreshHome != null) {
                        refreshHome.finishLoadMore();
                        refreshHome.finishRefreshWithNoMoreData();
                    }
                }
            }
        });


        // Tapping a row and the row's non-reserve action both go through onLiveItemClick, so
        // access checks live in one place.
        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object model, int position) {
                LiveListBean bean = (LiveListBean) model;
                onLiveItemClick(bean);
            }
        });


        liveAdapter.setListener(new LiveActionListener() {
            @Override
            public <T> void onLiveAction(T model, Boolean aBoolean, int type) {
                // A true flag means the reserve button was pressed; the type argument is not used
                // here.
                if (aBoolean) {
                    LiveListBean bean = (LiveListBean) model;
                    onLiveReserveClick(bean);
                } else {
                    LiveListBean bean = (LiveListBean) model;
                    onLiveItemClick(bean);
                }
            }
        });
    }

    /**
     * SingleClickListener throttles repeated taps so the analytics event and the navigation fire
     * once per click burst.
     */
    private void bindBannerAdClick() {
        rlBannerAd.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                MobclickAgent.onEvent(context, "HomeHengFuClick");
                AnalyticsEvent event = new AnalyticsEvent("D1001_home_waist_line_click",
                        "D1001_home_waist_line_click", AnalyticsParams.defaultParams());
                AnalyticsTracker.track(event);
                ActivityNavigator.openHomeAdPackage(context, floatBean, examId, examName);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the refund screen opened from showRefundDialog; on RESULT_OK the page
        // refreshes itself after 200 ms.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshHome.autoRefresh(200);
        }
    }

    /**
     * Restarts paging at page 1 and re-enables load-more, then asks for the first recommend page
     * and the waist-line banner ad.
     */
    private void reloadData() {
        pageIndex = 1;
        loadingMore = false;
        refreshHome.resetNoMoreData();
        // onResume normally creates the presenter; this covers a refresh that arrives first.
        if (this.homeRequest == null) {
            HomePresenter homePresenter = new HomePresenter(this);
            this.homeRequest = homePresenter;
        }
        this.homeRequest.loadHomeData(pageIndex, this.examId);
        this.homeRequest.loadBanner(this.examId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * examName falls back to "栏目" when the argument is missing; examId falls back to 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            examId = getArguments().getInt("ExamId");
            examName = getArguments().getString("ExamName", "栏目");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cancels the timer so its thread does not outlive the fragment, and detaches the ad-strip
     * scroll listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        if (mAdRecyclerView != null) {
            mAdRecyclerView.clearOnScrollListeners();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Required, along with a GONE close icon, before a drag slides the floating-ad close button
     * in.
     */
    boolean floatingAdEnabled = false;

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 3) {
                floatingTickCount++;
                if (floatingTickCount >= 3) {
                    floatingTickCount = 0;
                    floatingAdShown = false;
                    removeMessages(3);
                    AdAnimUtil.animate(llFloatingAdClose, ivFloatingAdClose, 2);
                } else {
                    sendMessageDelayed(obtainMessage(3), 1000);
                }
            }
        }
    };
    /**
     * Set when a drag first shows the close button and cleared on idle or after the hide, so one
     * gesture animates only once.
     */
    private boolean floatingAdShown = false;
    private int floatingTickCount = 0;

    /**
     * Stops the periodic task but keeps the Timer object, so onResume can schedule a fresh task on
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYHomeFragment");
        refreshTimerRunning = false;
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Keeps data from loading more than once per visible stretch; onStop clears it, so coming back
     * after the page was stopped reloads everything.
     */
    private boolean resumed;

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {

            if (ListUtils.isNetworkAvailable(context)) {
                // A new presenter on each full reload, bound to this view.
                homeRequest = new HomePresenter(this);

                homeRequest.loadCountDown(examId);
                homeRequest.loadHomeDataPage(examId);

                // Message count is requested unless both close flags on ZYApplication are set.
                if (!ZYApplication.getInstance().isUpdatePending() || !ZYApplication.getInstance().isSessionValid()) {
                    homeRequest.loadMessageCount(examId);
                }

                reloadData();
            } else {
                // Without network nothing is requested, but resumed still becomes true, so data
                // waits for the next onStop and onResume or a manual pull-to-refresh.
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
            }
            resumed = true;
        }
        MobclickAgent.onPageStart("ZYHomeFragment");


        // Needs more than one live entry and no running schedule; the task waits 1000 ms and then
        // posts message 1 to scrollHandler every 3000 ms while autoScrollEnabled holds.
        if (zhiBoList != null && !refreshTimerRunning & (zhiBoList.size() > 1)) {
            refreshTimerRunning = true;
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            }
            if (refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    if (autoScrollEnabled) {
                        scrollHandler.sendEmptyMessage(1);
                    }
                }
            };
            refreshTimer.schedule(refreshTask, 1000, 3000);
        }
    }

    @Override
    public void onStop() {
        resumed = false;
        super.onStop();
    }

    /**
     * The two close buttons store their state on ZYApplication, so the ad stays hidden when
     * setUserVisibleHint or showBanner runs again; "more live" opens MainActivity on page 2,
     * child page 1.
     */
    @OnClick({R.id.ivBannerClose, R.id.tvMoreLive, R.id.ivFloatingAdClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBannerClose:
                ZYApplication.getInstance().setUpdatePending(true);
                rlBannerAd.setVisibility(View.GONE);
                break;
            case R.id.ivFloatingAdClose:
                ZYApplication.getInstance().setSessionValid(true);
                llFloatingAdClose.setVisibility(View.GONE);
                break;
            case R.id.tvMoreLive:
                Intent liveIntent = new Intent();
                liveIntent.setClass(context, MainActivity.class);
                liveIntent.putExtra("page", 2);
                liveIntent.putExtra("childpage", 1);
                startActivity(liveIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Ends both refresh and load-more indicators whenever the presenter finishes, success or
     * failure alike.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (refreshHome != null) {
            refreshHome.finishRefresh();
            refreshHome.finishLoadMore();
        }
    }

    @Override
    public void showHomeData(ZYHomeDataBean bean) {
        if (context == null || !isAdded() || bean == null) {
            return;
        }
        String errMsg = bean.getErrMsg();
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
        ZYHomeDataBean.ResultDataBean result = bean.getResultData();
        if (result != null) {
            // 绑定 banner
            bindBanner(result.getBannerList());

            // 绑定 live 列表
            bindLiveList(result.getZhiBoListNew());
            // 绑定广告列表
            bindAdList(result.getAdList());

            // Any pending refund orders open the refund confirmation dialog on each home-data
            // result that carries them.
            if (result.getTuiFeiDanList() != null && result.getTuiFeiDanList().size() > 0) {
                showRefundDialog(result.getTuiFeiDanList());
            }
        }
    }

    @Override
    public void showBanner(BannerAdBean bean) {
        // Skipped once the user has closed the banner ad in this app session.
        if (!ZYApplication.getInstance().isUpdatePending() && bean != null && bean.getResultData() != null
                && ListUtils.isNotEmpty(bean.getResultData().getHengfu())) {
            floatBean = (HomeTabBean.ResultDataBean.PackageListBean) bean.getResultData().getHengfu().get(0);
            // The strip is made visible only once the bitmap has arrived, so a failed or slow load
            // never shows an empty slot.
            Glide.with(context).asBitmap()
                    .load(ImageLoader.buildImageUrl(((HomeTabBean.ResultDataBean.PackageListBean) bean.getResultData().getHengfu().get(0))
                            .getImageUrl()))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (rlBannerAd != null) {
                                rlBannerAd.setVisibility(View.VISIBLE);
                            }
                            if (ivBannerAd != null) {
                                ivBannerAd.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (rlBannerAd != null) {
                                rlBannerAd.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }

    @Override
    public void showHomeDataPage(ZYHomeDataBean bean) {
        if (bean == null) {
            return;
        }
        String errMsg = bean.getErrMsg();
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
        ZYHomeDataBean.ResultDataBean result = bean.getResultData();
        if (result != null) {
            if (!loadingMore) {
                packageList.clear();
            }
            if (ListUtils.isNotEmpty(result.getPackageList())) {
                multipleStatusView.showContent();
                packageList.addAll(result.getPackageList());
                recommendAdapter.notifyDataSetChanged();
                // 不足一页时视为没有更多数据
                if (result.getPackageList().size() < 10) {
                    refreshHome.finishRefreshWithNoMoreData();
                    refreshHome.finishLoadMore();
                }
            } else {
                // On an empty load-more page the visible list stays; only an empty first page
                // switches to the empty state.
                if (!loadingMore) {
                    multipleStatusView.showEmpty();
                }
                refreshHome.finishRefreshWithNoMoreData();
                refreshHome.finishLoadMore();
            }
        }
    }

    /**
     * More than one item builds a carousel with click handling; one item gets a single image with
     * a listener only when it has a link; null or empty gives a one-element adapter with an empty
     * path.
     */
    private void bindBanner(List<HomeTabBean.ResultDataBean.PackageListBean> list) {

        if (list != null && list.size() > 1) {
            ArrayList<String> imgUrlList = new ArrayList<>();
            // Three lists built in the same loop so that a banner position indexes link, title and
            // source item alike.
            ArrayList<String> dateJumpList = new ArrayList<>();
            ArrayList<String> titleJumpList = new ArrayList<>();
            for (HomeTabBean.ResultDataBean.PackageListBean bean : list) {

                String bannerTitle = bean.getTitle();
                String imgPath = bean.getImageUrl();
                if (!imgPath.startsWith("http://") && !imgPath.startsWith("https://")) {
                    imgUrlList.add(AppPreferences.getBaseUrl() + bean.getImageUrl());
                } else {
                    imgUrlList.add(bean.getImageUrl());
                }
                dateJumpList.add(bean.getNewSrc());
                titleJumpList.add(bannerTitle);
            }

            ImageAdapter adapter = new ImageAdapter(context, imgUrlList);
            mBanner.setAdapter(adapter);
            mBanner.setOnBannerListener((data, position) -> onBannerItemClick(dateJumpList, titleJumpList, list, data, position));
            mBanner.start();

        } else {
            if (mBanner == null) {
                return;
            }
            if (list != null && list.size() == 1) {
                HomeTabBean.ResultDataBean.PackageListBean pkg = list.get(0);
                ArrayList<String> imgUrlList = new ArrayList<>();
                String imgPath = pkg.getImageUrl();
                if (!imgPath.startsWith("http://") && !imgPath.startsWith("https://")) {
                    imgUrlList.add(AppPreferences.getBaseUrl() + pkg.getImageUrl());
                } else {
                    imgUrlList.add(pkg.getImageUrl());
                }
                ImageAdapter adapter = new ImageAdapter(context, imgUrlList);
                mBanner.setAdapter(adapter);
                if (!TextUtils.isEmpty(pkg.getNewSrc())) {
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            MobclickAgent.onEvent(context, "HomeBannerClick");
                            // Links ending in "?typeid=nianbao" open a web page titled with the
                            // app name plus "学习年报" and are tracked with ad type 2; all others open
                            // the ad package with type 1.
                            if (pkg.getNewSrc().endsWith("?typeid=nianbao")) {
                                AnalyticsEvent reportEvent = new AnalyticsEvent("D1001_home_banner_report",
                                        "D1001_home_banner_report", AnalyticsParams.defaultParams());
                                reportEvent.params.put("common_ad_type", "2");
                                AnalyticsTracker.track(reportEvent);
                                ActivityNavigator.openWebPage(context, pkg.getNewSrc(), getResources().getString(R.string.app_name) + "学习年报", true, true);
                            } else {
                                AnalyticsEvent clickEvent = new AnalyticsEvent("D1001_home_banner_click",
                                        "D1001_home_banner_click", AnalyticsParams.defaultParams());
                                clickEvent.params.put("common_ad_type", "1");
                                AnalyticsTracker.track(clickEvent);
                                ActivityNavigator.openHomeAdPackage(context, pkg, examId, examName);
                            }
                        }
                    });
                }
            } else {
                ArrayList<String> imgUrlList = new ArrayList<>();
                imgUrlList.add("");
                ImageAdapter adapter = new ImageAdapter(context, imgUrlList);
                mBanner.setAdapter(adapter);

            }
        }
    }

    /**
     * Looks up the clicked position in the parallel lists built by bindBanner; any exception, such
     * as a stale position, is caught and only printed so a banner tap never crashes the page.
     */
    private void onBannerItemClick(List<String> dateJumpList, List<String> titleJumpList, List<HomeTabBean.ResultDataBean.PackageListBean> list, Object data, int position) {
        try {
            MobclickAgent.onEvent(context, "HomeBannerClick");
            String dateSrc = dateJumpList.get(position);
            String titleSrc = titleJumpList.get(position);
            if (!TextUtils.isEmpty(dateSrc)) {
                if (dateSrc.endsWith("?typeid=nianbao")) {
                    AnalyticsEvent reportEvent = new AnalyticsEvent("D1001_home_banner_report",
                            "D1001_home_banner_report", AnalyticsParams.defaultParams());
                    reportEvent.params.put("common_ad_type", "2");
                    AnalyticsTracker.track(reportEvent);
                    ActivityNavigator.openWebPage(context, dateSrc, getResources().getString(R.string.app_name) + "学习年报", true, true);
                } else {
                    AnalyticsEvent clickEvent = new AnalyticsEvent("D1001_home_banner_click",
                            "D1001_home_banner_click", AnalyticsParams.defaultParams());
                    clickEvent.params.put("common_ad_type", "1");
                    AnalyticsTracker.track(clickEvent);
                    ActivityNavigator.openHomeAdPackage(context, list.get(position), examId, examName);
                }
            } else {
                AnalyticsEvent clickEvent = new AnalyticsEvent("D1001_home_banner_click",
                        "D1001_home_banner_click", AnalyticsParams.defaultParams());
                clickEvent.params.put("common_ad_type", "1");
                AnalyticsTracker.track(clickEvent);
                ActivityNavigator.openHomeAdPackage(context, list.get(position), examId, examName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHomeTab(HomeTabBean bean) {
        if (bean != null && bean.getResultData() != null && ListUtils.isNotEmpty(bean.getResultData().getPackageList())) {
            if (tabAdapter != null && tabAdapter.getItemCount() > 0) {
                return;
            }

            List<HomeTabBean.ResultDataBean.PackageListBean> packList = bean.getResultData().getPackageList();
            String[] names = new String[packList.size()];
            String[] image = new String[packList.size()];
            String[] pageParameters = new String[packList.size()];

            for (int i = 0; i < packList.size(); i++) {
                names[i] = packList.get(i).getNewTitle();
                image[i] = packList.get(i).getNewImage();
                pageParameters[i] = packList.get(i).getPageParameters();
            }

            // The scroll indicator appears only when there are more than four tabs, e.g. 5 tabs
            // show it and 4 hide it.
            if (packList.size() <= 4) {
                seekBar.setVisibility(View.GONE);
            } else {
                seekBar.setVisibility(View.VISIBLE);
            }

            tabAdapter = new HomeTabNewAdapter(names, image, pageParameters, getContext());

            tabAdapter.setOnItemClickListener(position -> onJinGangClick(packList, position));
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            mTabRecyclerView.setLayoutManager(manager);
            mTabRecyclerView.setAdapter(tabAdapter);
        } else {
            // Without server tabs a fixed local set of three is shown, and taps come back to this
            // fragment through onTabItemClick.
            final String[] names = context.getResources().getStringArray(R.array.home_tab_array);
            final int[] icons = new int[]{R.drawable.home_free_listen, R.drawable.home_open_live, R.drawable.home_my_banzhuren};

            HomeTabAdapter adapter = new HomeTabAdapter(context, names, icons, true, "");

            adapter.setOnItemClickListener(ZYHomeFragment.this);
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            mTabRecyclerView.setLayoutManager(manager);
            mTabRecyclerView.setAdapter(adapter);
            seekBar.setVisibility(View.GONE);
        }


        // Only the first float entry is shown and opened; the rest of the list is ignored.
        if (bean != null && bean.getResultData() != null && ListUtils.isNotEmpty(bean.getResultData().getFloatList())) {
            List<HomeTabBean.ResultDataBean.PackageListBean> floatList = bean.getResultData().getFloatList();
            ivFloating.setVisibility(View.VISIBLE);
            ImageLoader.display(context, floatList.get(0).getNewImage(), ivFloating);
            ivFloating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "HomeNewFloatClick");
                    ActivityNavigator.openHomeAdPackage(context, floatList.get(0), examId, examName);
                }
            });
        } else {
            ivFloating.setVisibility(View.GONE);
        }

    }

    private void onJinGangClick(List<HomeTabBean.ResultDataBean.PackageListBean> packageList, int position) {
        MobclickAgent.onEvent(context, "HomeJinGangClick");
        HomeTabBean.ResultDataBean.PackageListBean bean = packageList.get(position);
        ActivityNavigator.openHomeAdPackage(context, bean, examId, examName);
    }

    /**
     * Turns the disabled SeekBar into a read-only scroll indicator for the tab strip.
     */
    private void setupTabScroll() {
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setThumbOffset(0);
        seekBar.setEnabled(false);
        mTabRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Max is the total scroll range minus the visible width and progress is the
                // current scroll offset; e.g. range 1500, visible 1000, offset 250 gives max 500
                // and progress 250.
                int offset = mTabRecyclerView.computeHorizontalScrollExtent();
                int range = mTabRecyclerView.computeHorizontalScrollRange();
                int extent = mTabRecyclerView.computeHorizontalScrollOffset();
                seekBar.setMax(range - offset);
                // A callback with no horizontal movement, such as after a layout pass, puts the
                // indicator back to the start.
                if (dx == 0) {
                    seekBar.setProgress(0);
                } else {
                    seekBar.setProgress(extent);
                }
            }

        });
    }


    /**
     * Shows the ad strip only when the list has items; otherwise the strip is hidden.
     */
    private void bindAdList(List<ZYHomeDataBean.ResultDataBean.GuangGaoLunBoTuBean> list) {
        if (list != null && list.size() > 0) {
            mAdRecyclerView.setVisibility(View.VISIBLE);
            adAdapter.setAdList(list);
            adAdapter.notifyDataSetChanged();
            boolean hasMultipleAds = list.size() > 1;
            boolean shouldAutoScroll = !refreshTimerRunning & hasMultipleAds;
        } else {
            //没有广告的时候，不显示广告
            if (mAdRecyclerView != null) {
                mAdRecyclerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Rebuilds the live list from scratch: live sessions first, then class lessons flagged as
     * records, which sends them down the replay branch of onLiveItemClick.
     */
    private void bindLiveList(ZYHomeDataBean.ResultDataBean.ZhiBoListNewBean newBean) {
        liveList.clear();
        if (newBean != null) {
            if (ListUtils.isNotEmpty(newBean.getZhiBoList())) {
                liveList.addAll(newBean.getZhiBoList());
            }

            if (ListUtils.isNotEmpty(newBean.getClassLessonList())) {
                List<LiveListBean> lessonBeanList = newBean.getClassLessonList();
                for (int i = 0; i < lessonBeanList.size(); i++) {
                    LiveListBean bean = lessonBeanList.get(i);
                    bean.setRecord(true);
                }
                liveList.addAll(lessonBeanList);
            }
        }

        // The whole live section is hidden when both lists come back empty.
        if (ListUtils.isNotEmpty(liveList)) {
            if (llLive != null) {
                llLive.setVisibility(View.VISIBLE);
            }
        } else {
            if (llLive != null) {
                llLive.setVisibility(View.GONE);
            }
        }
        liveAdapter.notifyDataSetChanged();
    }

    /**
     * Decides in order: locked course, replay by HFStatus and HFType, recorded lesson, then live
     * room by TypeLiveId; each matching branch returns or ends the method.
     */
    private void onLiveItemClick(LiveListBean bean) {
        // LiveState "1" only shows the purchase notice and opens nothing.
        if (TextUtils.equals(bean.getLiveState(), "1")) {
            new MessageDialog(context).build()
                    .setTitle("温馨提示")
                    .setMessage("该课程为学员专属直播课，\n请购买课程后查看哦~")
                    .setRightButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show(true);
            return;
        }

        //回放跳转
        if (TextUtils.equals(bean.getHFStatus(), "1")) {
            if (TextUtils.equals(bean.getHFType(), "1")) {//跳转至歌森
                Intent intent = new Intent(getActivity(), ZYGeesenRePlayActivity.class);
                intent.putExtra("Code", bean.getHFToken());    //TOKEN
                intent.putExtra("Domain", bean.getHFDomain());
                intent.putExtra("Num", bean.getHFNum());    //Num:房间号
                intent.putExtra("ServiceType", bean.getHFServiceType());
                intent.putExtra("UserName", AppPreferences.getMineName());
                intent.putExtra("title", bean.getLessonName());
                intent.putExtra("TableId", bean.getLessonId());
                startActivity(intent);
            } else if (TextUtils.equals(bean.getHFType(), "2")) {//跳转至CC
                Intent intent = new Intent(getActivity(), ZYCCLiveLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ZhiBoUrl", bean.getHFUrl());//ZhiBoUrl:ID
                bundle.putString("UserName", AppPreferences.getMineName());
                bundle.putString("psw", bean.getHFToken());//psw:AuthPass
                bundle.putString("isHuiFang", "1");    // 不等 1 就是直播,等于 1 就是回放
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (TextUtils.equals(bean.getHFType(), "3")) {//播放视频
                ActivityNavigator.playCourseVideoExtended(getActivity(), "", "",
                        bean.getPlayPosition(), false, bean.getHFUrl(), bean.getLessonName(), bean.getLessonId(),
                        bean.getClassType(), bean.getClassId(), bean.getSubjectId(),
                        bean.getShouCangId(), bean.getClassTypeName(), bean.getIsAllow(),
                        bean.getESubjectIdName(), 0, bean.getCloseDown(),
                        bean.getEExamId(), 1, bean.getEFourColumnID(), true);
            }
            return;
        }


        //回放
        if (bean.isRecord()) {
            // A recorded lesson plays only when tsTopUrl is non-empty; missing high or mid paths
            // are passed as empty strings.
            if (!TextUtils.isEmpty(bean.getTsTopUrl())) {
                String tsTopUrl = TextUtils.isEmpty(bean.getTsTopUrl()) ? "" : bean.getTsTopUrl();
                String highPath = TextUtils.isEmpty(bean.getHighPath()) ? "" : bean.getHighPath();
                String midPath = TextUtils.isEmpty(bean.getMidPath()) ? "" : bean.getMidPath();

                ActivityNavigator.playCourseVideo(getActivity(), highPath, midPath, bean.getPlayPosition(), false,
                        tsTopUrl, bean.getLessonName(), bean.getLessonId(), bean.getClassType(), bean.getClassId(), bean.getSubjectId(),
                        bean.getShouCangId(), bean.getClassTypeName(), bean.getIsAllow(), bean.getESubjectIdName(), 0, bean.getCloseDown(),
                        bean.getEExamId(), 1, bean.getEFourColumnID());
            }
        } else {
            // 还未到开始时间
            if (!ListUtils.isStarted(bean.getStartTime())) {
                Toast.makeText(context, "直播尚未开始", Toast.LENGTH_SHORT).show();
                return;
            }

            // 已经到结束时间
            if (ListUtils.isEnded(bean.getEndTime())) {
                Toast.makeText(context, "直播已结束", Toast.LENGTH_SHORT).show();
                return;
            }

            // TypeLiveId "6" opens the Tencent room and "4" the CC login; any other value opens
            // ZYSeedingActivity.
            if (TextUtils.equals(bean.getTypeLiveId(), "6")) {
                ActivityNavigator.openTencentLiveRoom(context, bean.getUserName(), bean.getNewZhiBoId(), bean.getNewSign(), AppPreferences.getGroupId());
            } else if (TextUtils.equals(bean.getTypeLiveId(), "4")) {
                Intent intent = new Intent(context, ZYCCLiveLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("psw", bean.getCode());
                String userName = bean.getUserName();
                // Falls back to the stored user name when the lesson carries none.
                bundle.putString("UserName", TextUtils.isEmpty(userName) ? AppPreferences.getUserName() : userName);
                bundle.putString("ZhiBoUrl", bean.getZhiBoUrl());
                bundle.putString("TableId", bean.getTableId());
                bundle.putString("title", bean.getLiveClassName());
                bundle.putString("LiveShareUrl", bean.getLiveShareUrl());
                // The room is marked public when the live type name equals "免费".
                bundle.putBoolean("isGongKai", "免费".equals(bean.getLiveTypeName()));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, ZYSeedingActivity.class);
                intent.putExtra("Code", bean.getCode());    //TOKEN
                intent.putExtra("Domain", bean.getDomain());
                intent.putExtra("Num", bean.getNum());    //Num:房间号
                intent.putExtra("ServiceType", bean.getServiceType());
                intent.putExtra("UserName", bean.getUserName());
                intent.putExtra("title", bean.getLiveClassName());
                intent.putExtra("TableId", bean.getTableId());
                intent.putExtra("LiveShareUrl", bean.getLiveShareUrl());
                intent.putExtra("isGongKai", "免费".equals(bean.getLiveTypeName()));
                startActivity(intent);
            }
        }
    }

    @Override
    public void showLive(ZYZhiBo zyZhiBo) {

    }

    @Override
    public void onTabItemClick(int index) {
        Intent intent = new Intent();
        if ((index == 2 || index == 3 || index == 7) &&
                (TextUtils.isEmpty(AppPreferences.getUserId()) ||
                        TextUtils.isEmpty(AppPreferences.getGroupId()))) {
            intent.setClass(context, ZYLoginActivity.class);
            intent.putExtra("goToPageType", 0);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.login_activity_open, 0);
            return;
        }

        // Index 0 opens trial lessons for the current exam, 1 opens MainActivity's live page and 2
        // the class teacher screen.
        switch (index) {
            case 0:// 蹭课
                intent.setClass(context, ZYShiTingActivity.class);
                intent.putExtra("ExamId", examId);
                intent.putExtra("ExamName", examName);
                break;
            case 1:// 公开课
                intent.setClass(context, MainActivity.class);
                intent.putExtra("page", 2);
                intent.putExtra("childpage", 1);
                break;
            case 2:// 我的班主任
                intent.setClass(context, ZYMyBanZhuRenActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (ZYApplication.getInstance().isUpdatePending()) {
                if (rlBannerAd != null) {
                    rlBannerAd.setVisibility(View.GONE);
                }
            }

            if (ZYApplication.getInstance().isSessionValid()) {
                if (llFloatingAdClose != null) {
                    llFloatingAdClose.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showAppointmentResult(YuYueResultBean resultBean) {
        if (resultBean == null)
            return;
        if (TextUtils.equals(resultBean.getErrMsg(), "报名成功")) {
            showReserveSuccessDialog();
        } else if (TextUtils.equals(resultBean.getErrMsg(), "取消成功")) {
            Toast.makeText(context, context.getResources().getString(R.string.str_zhibo_quxiao_yuyue), Toast.LENGTH_SHORT).show();
        }
        if (homeRequest != null) {
            homeRequest.loadCountDown(examId);
        }
        // Type 2 tells other screens that a reservation changed; refreshLive here only reacts to
        // type 0, so this post does not trigger a reload on this page.
        EventBus.getDefault().post(new LiveEvent(2));
    }

    /**
     * Horizontal ad strip adapter; each item view stores its bind position as a tag, and the
     * adapter itself is the click listener for every holder.
     */
    public class HomeAdAdapter extends RecyclerView.Adapter<HomeAdAdapter.Holder> implements View.OnClickListener {

        private List<ZYHomeDataBean.ResultDataBean.GuangGaoLunBoTuBean> adList;

        /**
         * adList is always a new empty list here, since the field is still null at this point;
         * contents come only from setAdList.
         */
        public HomeAdAdapter(List<ZYHomeDataBean.ResultDataBean.GuangGaoLunBoTuBean> data) {
            if (adList == null) {
                adList = new ArrayList<>();
            } else {
                adList = data;
            }
        }

        @Override
        public int getItemCount() {
            return adList == null ? 0 : adList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ZYHomeDataBean.ResultDataBean.GuangGaoLunBoTuBean adBean = adList.get(position);
            if (adBean == null) {
                return;
            }
            // An empty image shows the default drawable; relative paths get the base URL prefix,
            // and paths starting with "http" are used as is.
            if (TextUtils.isEmpty(adBean.getNewImage())) {
                Glide.with(context).load(R.drawable.ic_home_ad_default)
                        .placeholder(R.drawable.ic_home_ad_default).into(holder.imageView);
            } else {
                String path = adBean.getNewImage().startsWith("http") ? adBean.getNewImage() : AppPreferences.getBaseUrl() + adBean.getNewImage();
                Glide.with(context).load(path)
                        .placeholder(R.drawable.ic_home_ad_default).into(holder.imageView);
            }
            holder.itemView.setTag(position);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_ad_item, parent, false);
            return new Holder(view);
        }

        /**
         * Copies into the existing list so the adapter's reference stays the same; the caller must
         * still notify.
         */
        public void setAdList(List<ZYHomeDataBean.ResultDataBean.GuangGaoLunBoTuBean> adList) {
            this.adList.clear();
            this.adList.addAll(adList);
        }

        @Override
        public void onClick(View view) {
            // The bound position is reduced modulo the list size, e.g. position 5 with 3 ads opens
            // ad 2; ads without a link do nothing.
            int position = (int) view.getTag();
            ZYHomeDataBean.ResultDataBean.GuangGaoLunBoTuBean bean = adList.get(position % adList.size());
            if (bean == null || TextUtils.isEmpty(bean.getNewSrc())) {
                return;
            }
            Intent intent = new Intent(context, ZYGuangGaoActivity.class);
            intent.putExtra("url", bean.getNewSrc());
            intent.putExtra("title", bean.getNewTitle());
            startActivity(intent);
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public Holder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_ad_home);
                itemView.setOnClickListener(HomeAdAdapter.this);
            }
        }

    }

    /**
     * Created lazily on the first reserve action and reused for cancellations.
     */
    private LivePresenter reserveRequest;

    @Override
    public void showCountDown(ZYCountDownBean bean) {
        if (bean == null || bean.getResultData() == null) {
            return;
        }

        if (bean.getResultData().getOneStatus() == 1) {
            countDownRela.setVisibility(View.VISIBLE);
            ZYCountDownBean.ResultDataBean resultDataBean = bean.getResultData();

            if (TextUtils.isEmpty(bean.getResultData().getDateNameNew())) {
                if (resultDataBean.getExamName() != null) {
                    // Colours the exam name from index 2 and the day count from examName length +
                    // 8, so the spans follow the layout of R.string.homeCountDown: with a
                    // 4-character name and 30 days the spans cover [2,7) and [12,14).
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format(getString(R.string.homeCountDown), resultDataBean.getExamName(), "" + resultDataBean.getDays()));
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFEC473B);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFEC473B), 2, resultDataBean.getExamName().length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(foregroundColorSpan, resultDataBean.getExamName().length() + 8, resultDataBean.getExamName().length() + ("" + resultDataBean.getDays()).length() + 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvRemindContent.setText(spannableStringBuilder);
                } else {
                    countDownRela.setVisibility(View.GONE);
                }
            } else {
                tvRemindContent.setText(resultDataBean.getDateNameNew());
            }

            // ListStatus 1 shows the arrow and makes the bar open the list of exam dates;
            // otherwise the arrow is hidden.
            if (bean.getResultData().getListStatus() == 1) {
                ivCountDown.setVisibility(View.VISIBLE);
                List<ZYCountDownBean.CountDownListBean> list = bean.getResultData().getCountDownList();
                countDownRela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCountDownDialog(list);
                    }
                });
            } else {
                ivCountDown.setVisibility(View.GONE);
            }
        } else {
            countDownRela.setVisibility(View.GONE);
        }
    }


    /**
     * Full-width dialog listing every countdown entry; its close icon dismisses it while allowing
     * state loss, so a tap after onSaveInstanceState does not throw.
     */
    private void showCountDownDialog(List<ZYCountDownBean.CountDownListBean> list) {
        NiceDialog.create()
                .setLayoutRes(R.layout.dialog_kaoshi_day_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convert(NiceViewHolder holder, BaseNiceDialog dialog) {
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.dialog_kaoshi_time_recyc);
                        ImageView quxiao = (ImageView) holder.getView(R.id.dialog_kaoshi_time_quxiao);
                        ZYCountDownAdapter countDownAdapter = new ZYCountDownAdapter(context, list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(countDownAdapter);
                        recyclerView.setNestedScrollingEnabled(false);
                        quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                }).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(0)
                .setMargin(28)
                .show(getChildFragmentManager());
    }

    @Override
    public void showMessageCount(ZYMessAgeCountBean bean) {
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Reservation state "1" sends reportLive with "0", and "2" asks for confirmation before
     * sending "1"; any other state does nothing. Locked courses stop at the notice.
     */
    private void onLiveReserveClick(LiveListBean liveBean) {
        if (TextUtils.equals(liveBean.getLiveState(), "1")) {
            new MessageDialog(context).build()
                    .setTitle("温馨提示")
                    .setMessage("该课程为学员专属直播课，\n请购买课程后查看哦~")
                    .setRightButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show(true);
            return;
        }
        if (reserveRequest == null) {
            reserveRequest = new LivePresenter(this);
        }
        if (TextUtils.equals("1", liveBean.getYuYueState())) {
            reserveRequest.reportLive(liveBean.getTableId(), "0");
        } else if (TextUtils.equals("2", liveBean.getYuYueState())) {
            showCancelReserveDialog(liveBean);
        }
    }

    private void showCancelReserveDialog(LiveListBean liveBean) {
        new MessageDialog(context)
                .build()
                .setTitle("温馨提示")
                .setMessage("好可惜呀~\n您将会错过一场精彩的直播哦~")
                .setLeftButton("残忍取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reserveRequest == null) {
                            reserveRequest = new LivePresenter(ZYHomeFragment.this);
                        }
                        reserveRequest.reportLive(liveBean.getTableId(), "1");
                    }
                }).setRightButton("不取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setMessageColor("#666666")
                .show(true);

    }

    private void showReserveSuccessDialog() {
        new MessageDialog(context)
                .build()
                .setTitle("预约成功")
                .setMessage("恭喜您~直播开始前会通知您， \n请及时观看哦~")
                .setRightButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLive(LiveEvent event){
        if (event.type == 0){
            if (homeRequest != null){
                homeRequest.loadCountDown(examId);
            }
        }
    }
    /**
     * Single-button dialog that cannot be dismissed by tapping outside; its button opens the
     * refund screen with request code 1, which onActivityResult answers with a refresh.
     */
    public void showRefundDialog(List<OrderRefundIdsBeen> list) {
        NiceDialog
                .create()
                .setLayoutRes(R.layout.ease_im_tip_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convert(NiceViewHolder holder, BaseNiceDialog dialog) {
                        // Both branches use a dark status bar font and differ only in bar colour,
                        // white where dark fonts are supported.
                        if (ImmersionBar.isSupportStatusBarDarkFont()) {
                            ImmersionBar
                                    .with(dialog)
                                    .statusBarDarkFont(true)
                                    .fitsSystemWindows(true)
                                    .fullScreen(true)
                                    .statusBarColor(R.color.white)
                                    .init();
                        } else {
                            ImmersionBar
                                    .with(dialog)
                                    .statusBarDarkFont(true)
                                    .fitsSystemWindows(true)
                                    .fullScreen(true)
                                    .statusBarColor(R.color.text_gray_3)
                                    .init();
                        }

                        holder.setText(R.id.tv_course_down_dialog_title, "退费信息确认");
                        holder.setText(R.id.tv_course_down_dialog_content, "您申请的退费订单已发起，请尽快确认退款账户信息！");

                        holder.hideView(R.id.tv_course_down_dialog_cancel);
                        holder.hideView(R.id.viewLine);
                        holder.setText(R.id.tv_course_down_dialog_sure, "查看退费信息");

                        holder.setOnClickListener(R.id.tv_course_down_dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivityForResult(OrderRefundMsgActivity.createIntent(context, list), 1);
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                })
                .setDimAmount(0.0f)
                .setCancelOutside(false)
                .setHeight(RecyclerView.LayoutParams.WRAP_CONTENT)
                .setWidth(RecyclerView.LayoutParams.WRAP_CONTENT)
                .show(getChildFragmentManager());
    }
}
