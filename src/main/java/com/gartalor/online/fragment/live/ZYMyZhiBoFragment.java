/*
 * Lists either exclusive live sessions or free public sessions, chosen by the IsGOngKai argument,
 * and lets the user enter a live room or book and cancel a reservation. initViews reads the
 * arguments, builds the adapter over liveList and wires item and action clicks. onResume triggers
 * loadData, which asks LivePresenter for a page; the presenter answers through the View2
 * callbacks. Reservation changes go through presenter.reportLive, and their result reloads the
 * list and posts a LiveEvent. A LiveEvent of type 2 from elsewhere also reloads the list.
 */
package com.gartalor.online.fragment.live;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bokecc.livemodule.cclive.ZYCCLiveLoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYSeedingActivity;
import com.gartalor.online.adapter.LiveAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.LiveActionListener;
import com.gartalor.online.been.LiveListBean;
import com.gartalor.online.been.YuYueResultBean;
import com.gartalor.online.been.ZYZhiBo;
import com.gartalor.online.been.event.LiveEvent;
import com.gartalor.online.contract.LiveBroadcastContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.LivePresenter;
import com.gartalor.online.service.RemindActionService;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专属直播和公开课
 */
public class ZYMyZhiBoFragment extends BaseFragment implements LiveBroadcastContract.View2 {
    /**
     * This is the argument key under which ZYLivePageFragment passes the exam id; initViews reads
     * it into pageIndex.
     */
    public static final String EXAM_ID_KEY = "key_exam_id";
    /**
     * Cleared in onStop, so the next onResume loads the list again.
     */
    private boolean hasLoaded;

    @BindView(R.id.refresh_swipe)
    SmartRefreshLayout freshLayout;
    @BindView(R.id.zhibo_list)
    ZYMyRecyclerView mList;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * A value of 1 means the free public list and anything else means exclusive. It decides the
     * label stamped on each item and whether a logged-out user gets any data.
     */
    private int openState;
    private LivePresenter presenter;
    private LoadingDialog2 loader;
    private ZYZhiBo zhiBo;
    /**
     * Taken from the exam id argument, with a default of 3, and passed to the presenter together
     * with openState.
     */
    private int pageIndex;
    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;
    /** The live whose reservation was last sent; its reminder is set or cancelled by the result. */
    private LiveListBean reserving;
    /**
     * True from initViews until the first showLive. While it is true, showLoading does not pop the
     * dialog, so the first load shows none.
     */
    private boolean isLoading;

    private LiveAdapter adapter;
    /**
     * The adapter's backing list. showLive clears and refills it in place, then notifies the
     * adapter.
     */
    private ArrayList<LiveListBean> liveList;

    private void showCancelReserveDialog(final LiveListBean bean) {
        new MessageDialog(context).builder().setTitle("温馨提示")
                .setMessage("好可惜呀~\n您将会错过一场精彩的直播哦~")
                .setNegativeButton("残忍取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends action "1", the counterpart of the "0" that handleYuYueClick sends
                        // when booking.
                        presenter.reportLive(bean.getTableId(), "1");
                    }
                }).setPositiveButton("不取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setNegativeButtonColor("#666666").show(true);
    }

    private void showContentState() {
        multipleStatusView.showContent();
    }

    private void showEmptyState() {
        multipleStatusView.showEmpty();
    }

    private void showReserveSuccessDialog() {
        new MessageDialog(context).builder().setTitle("预约成功")
                .setMessage("恭喜您~直播开始前会通知您， \n请及时观看哦~")
                .setPositiveButton("好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(true);
    }

    /**
     * A liveState of "1" blocks the action with a buy-the-course dialog. Otherwise, a yuYueState
     * of "1" books at once with action "0", "2" asks for confirmation before sending "1", and any
     * other state does nothing.
     */
    private void handleYuYueClick(LiveListBean bean) {
        if (TextUtils.equals(bean.getLiveState(), "1")) {
            new MessageDialog(context).builder().setTitle("温馨提示")
                    .setMessage("该课程为学员专属直播课，\n请购买课程后查看哦~")
                    .setPositiveButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(true);
        } else {
            reserving = bean;
            if (TextUtils.equals("1", bean.getYuYueState())) {
                presenter.reportLive(bean.getTableId(), "0");
            } else if (TextUtils.equals("2", bean.getYuYueState())) {
                //取消预约
                showCancelReserveDialog(bean);
            }
        }
    }

    public static ZYMyZhiBoFragment newInstance(Bundle bundle) {
        ZYMyZhiBoFragment fragment = new ZYMyZhiBoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRefreshLayout() {
        // The loading dialog is built here, from initViews, before any loadData call from onResume
        // can reach hideLoading.
        loader = new LoadingDialog2(context);
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * Without a network, a message and the empty state are shown. When the user is logged out,
     * only the public list (openState 1) is requested and the exclusive list goes straight to
     * empty. Results arrive later through showLive.
     */
    private void loadData() {
        if (ListUtils.isNetworkAvailable(context)) {
            // The presenter is created lazily on the first load and reused afterwards.
            if (presenter == null) {
                presenter = new LivePresenter(this);
            }
            if (!AppPreferences.isLoggedIn() && openState != 1) {
                hideLoading();
                showEmptyState();
            } else {
                presenter.changePage(openState, pageIndex);
            }
        } else {
            showMessage(getString(R.string.str_no_network));
            hideLoading();
            showEmptyState();
        }
    }

    /**
     * Checks run in order: live state "1" (exclusive only), not yet started, already ended. Only
     * then is the room chosen by typeLiveId: "6" goes through ActivityNavigator, "4" through
     * ZYCCLiveLoginActivity, and anything else through ZYSeedingActivity.
     */
    private void enterLive(LiveListBean bean) {
        if (TextUtils.equals(bean.getLiveState(), "1")) {
            new MessageDialog(context).builder().setTitle("温馨提示")
                    .setMessage("该课程为学员专属直播课，\n请购买课程后查看哦~")
                    .setPositiveButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(true);
        } else {
            if (!ListUtils.hasStarted(bean.getStartTime())) {
                Toast.makeText(context, "直播尚未开始", Toast.LENGTH_SHORT).show();
            } else {
                if (ListUtils.hasEnded(bean.getEndTime())) {
                    Toast.makeText(context, "直播已结束", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.equals(bean.getTypeLiveId(), "6")) {
                        ActivityNavigator.openTencentLiveRoom(context, bean.getUserName(), bean.getNewZhiBoId(), bean.getNewSign(), AppPreferences.getGroupId());
                    } else {
                        boolean b = TextUtils.equals(bean.getTypeLiveId(), "4");
                        if (b) {
                            //cc 直播
                            Intent intent = new Intent(context, ZYCCLiveLoginActivity.class);
                            Bundle zhibo = new Bundle();
                            zhibo.putString("psw", bean.getCode());
                            String userName = bean.getUserName();
                            // An empty user name on the item falls back to the stored account
                            // name, as in the ZYSeedingActivity branch below.
                            zhibo.putString("UserName", TextUtils.isEmpty(userName) ? AppPreferences.getUserName() : userName);
                            zhibo.putString("ZhiBoUrl", bean.getZhiBoUrl());
                            zhibo.putString("TableId", bean.getTableId());
                            zhibo.putString("title", bean.getLiveClassName());
                            intent.putExtras(zhibo);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ZYSeedingActivity.class);
                            intent.putExtra("Code", bean.getCode());
                            intent.putExtra("Domain", bean.getDomain());
                            intent.putExtra("Num", bean.getNum());
                            intent.putExtra("ServiceType", bean.getServiceType());
                            String userName = bean.getUserName();
                            intent.putExtra("UserName", TextUtils.isEmpty(userName) ? AppPreferences.getUserName() : userName);
                            intent.putExtra("title", bean.getLiveClassName());
                            intent.putExtra("TableId", bean.getTableId());
                            startActivity(intent);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void showMessage(String msg) {
        // Skipped when there is no context or the message is empty.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToast(context.getApplicationContext(), msg);
    }

    @Override
    public void hideLoading() {
        // finishRefresh is called only while a pull-to-refresh is running and the fragment is
        // attached. Load-more is then always closed as having no more data.
        if (freshLayout != null && freshLayout.isRefreshing() && isAdded()) {
            freshLayout.finishRefresh();
        }
        if (freshLayout != null) {
            freshLayout.finishLoadMoreWithNoMoreData();
        }
        loader.hide();
    }

    @Override
    public void showLoading() {
        // The dialog shows only when the fragment is visible, not while the pull-to-refresh
        // indicator already shows progress, and not during the first load.
        if (getUserVisibleHint() && freshLayout != null && !freshLayout.isRefreshing() && !isLoading) {
            loader.showLoading();
        }
    }

    public void onLoginExpired(String msg) {
        AppPreferences.clearSessionIfLoggedIn(context, msg, 1);
    }

    @Override
    public void initViews() {
        isLoading = true;
        Bundle args = getArguments();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Defaults apply when a key is absent: 0 selects the exclusive list and 3 becomes
        // pageIndex.
        openState = args.getInt("IsGOngKai", 0);
        pageIndex = args.getInt(EXAM_ID_KEY, 3);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mList.setLayoutManager(manager);
        liveList = new ArrayList<>();
        adapter = new LiveAdapter(context, liveList, R.layout.fragment_myzhibo_item);
        mList.setAdapter(adapter);
        initRefreshLayout();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                enterLive((LiveListBean) data);
            }
        });
        // An isYuYueBf of true goes to the reservation flow; false enters the room, the same path
        // as a plain item click.
        adapter.setListener(new LiveActionListener() {
            @Override
            public void onItemAction(Object data, Boolean isYuYueBf, int position) {
                if (isYuYueBf) {
                    //预约
                    handleYuYueClick((LiveListBean) data);
                } else {
                    //进入直播
                    enterLive((LiveListBean) data);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYMyZhiBoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than onLazyLoad means the list reloads every time the
        // fragment comes back after onStop, for example when returning from a live room activity.
        if (!hasLoaded) {
            loadData();
            hasLoaded = true;
        }
        MobclickAgent.onPageStart("ZYMyZhiBoFragment");
    }

    @Override
    public void onStop() {
        hasLoaded = false;
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myzhibo_layout;
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void showLive(ZYZhiBo zhiBo) {
        isLoading = false;
        this.zhiBo = zhiBo;
        List<LiveListBean> list = zhiBo.getResultData();
        // An empty result shows the empty state and leaves liveList and the adapter as they were.
        if (list == null || list.size() <= 0) {
            //暂无数据 显示空
            showEmptyState();
            return;
        }
        liveList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Each item is labelled by the list this fragment shows before it is copied into
            // liveList.
            if (openState == 1) {
                list.get(i).setLiveTypeName("免费");
            } else {
                list.get(i).setLiveTypeName("专属");
            }
        }
        liveList.addAll(list);
        adapter.notifyDataSetChanged();
        //显示
        showContentState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLive(LiveEvent event) {
        // Only type 2 reloads; the type 0 event that showAppointmentResult posts is ignored here.
        if (event.type == 2) {
            loadData();
        }
    }

    @Override
    public void showAppointmentResult(YuYueResultBean item) {
        // The list is reloaded whatever the outcome so that reservation states are current, and
        // LiveEvent(0) tells other subscribers about the change.
        loadData();
        EventBus.getDefault().post(new LiveEvent(0));
        // The dialog or toast is chosen by an exact match on the returned message; any other
        // message shows nothing further.
        if (TextUtils.equals(item.getErrMsg(), "报名成功")) {
            showReserveSuccessDialog();
            remind(true);
        } else if (TextUtils.equals(item.getErrMsg(), "取消成功")) {
            Toast.makeText(context, context.getResources().getString(R.string.str_zhibo_quxiao_yuyue), Toast.LENGTH_SHORT).show();
            remind(false);
        }
    }

    /** Sets (10 minutes before the start) or cancels the reserved live's notice by RemindActionService. */
    private void remind(boolean on) {
        Intent intent = new Intent(context, RemindActionService.class);
        intent.putExtra("title", reserving.getLiveClassName());
        intent.putExtra("contentText", reserving.getStartTime() + " 开始直播，请及时观看哦~");
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmIntent = PendingIntent.getService(context, Integer.parseInt(reserving.getTableId()), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (on) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, ListUtils.parseTime(reserving.getStartTime()) - 600000L, alarmIntent);
        } else {
            alarmManager.cancel(alarmIntent);
        }
    }
}
