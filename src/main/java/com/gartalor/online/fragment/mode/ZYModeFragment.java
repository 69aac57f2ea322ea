/*
 * Shows the mock exam papers for one exam and lets the user start a paper, reserve it, or cancel a
 * reservation. initViews builds a RecyclerView whose adapter shares the paperList object, then
 * asks ExamEnrollPresenter for papers; the reply arrives in showMode, which refills that list in
 * place. Taps reported by ModeAdapter arrive as an action string. Reserve and cancel go back to
 * the presenter through requestMode, and showModeResult handles the reply and then reloads. The
 * exam id is read from the arguments set by newInstance.
 */
package com.gartalor.online.fragment.mode;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.gartalor.online.R;
import com.gartalor.online.adapter.mode.ModeAdapter;
import com.gartalor.online.base.BaseResult;
import com.gartalor.online.been.ZYModeBean;
import com.gartalor.online.contract.ModeContract;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.rvbanner.CenterSnapHelper;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.exam.ExamEnrollPresenter;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;

import java.util.ArrayList;

public class ZYModeFragment extends BaseFragment implements ModeContract.View2 {
    private ModeAdapter adapter;
    /**
     * Owned by this fragment and handed to the adapter in initViews; showMode clears and refills
     * it so the adapter keeps reading the same list object.
     */
    private ArrayList<ZYModeBean.ResultDataBean.PaperListBean> paperList;
    private ExamEnrollPresenter presenter;

    @BindView(R.id.modeRv)
    RecyclerView modeRv;
    @BindView(R.id.multiply)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.modeRefresh)
    SmartRefreshLayout modeRefresh;

    /**
     * Receives papers from the presenter and always stops the pull-to-refresh spinner first,
     * because the first load and every pull share this path. A list that ListUtils.isNotEmpty
     * accepts switches the status view to content and replaces the contents of paperList;
     * otherwise the empty state is shown. The null checks cover a reply that arrives after unbind
     * has cleared the views.
     */
    @Override
    public void showMode(ZYModeBean.ResultDataBean bean) {
        if (modeRefresh != null) {
            modeRefresh.finishRefresh();
        }
        if (ListUtils.isNotEmpty(bean.getPaperList())) {
            if (multipleStatusView != null) {
                multipleStatusView.showContent();
            }
            paperList.clear();
            paperList.addAll(bean.getPaperList());
            adapter.notifyDataSetChanged();
        } else {
            if (multipleStatusView != null) {
                multipleStatusView.showEmpty();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zymode;
    }

    /**
     * Shared by the first load, pull-to-refresh and the reload after a reserve or cancel reply;
     * the int id is sent as a string, e.g. 12 becomes "12".
     */
    private void loadData() {
        presenter.toggleMode(getExamId() + "", true);
    }

    @Override
    public void initViews() {
        // paperList and presenter must exist before the adapter is built and before loadData runs;
        // otherwise the adapter would get null and toggleMode would be called on a null presenter.
        paperList = new ArrayList<>();
        presenter = new ExamEnrollPresenter(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        modeRv.setLayoutManager(manager);
        adapter = new ModeAdapter(context, paperList, R.layout.item_mode);
        modeRv.setAdapter(adapter);
        // Snaps the scrolled item to the centre of the list.
        CenterSnapHelper helper = new CenterSnapHelper();
        helper.attachToRecyclerView(modeRv);
        // The adapter reports the tapped paper, its position and an action string. The empty
        // string takes the start-exam path, and the other two strings are the cancel-reservation
        // and reserve labels.
        adapter.setOnClick((bean, position, action) -> {
            switch (action) {
                case "":
                    // A value of 0 skips the entry-time check. If getIsTrue() is "1", the paper
                    // was already taken: a dialog warns that a retake does not count toward the
                    // ranking, and only its positive button starts the exam.
                    if (bean.getKaoShiShiJianXianZhi() == 0) {
                        if ("1".equals(bean.getIsTrue())) {
                            new MessageDialog(context)
                                    .builder()
                                    .setTitle("温馨提示")
                                    .setMsg("您已参加该挑战了，要重新挑战吗？ 重新挑战的成绩不计入排名~")
                                    .setNegativeButton("取消", view -> {
                                    })
                                    .setPositiveButton("再次挑战", view -> {
                                        ActivityNavigator.startExam(context, getExamId(), bean.getPaperId() + "");
                                    })
                                    .show(true);
                        } else {
                            ActivityNavigator.startExam(context, getExamId(), bean.getPaperId() + "");
                        }
                    } else {
                        // 是否仍在允许进入考试的时间内
                        if (ListUtils.canEnterExam(bean.getStratTime(), bean.getKaoShiShiJianXianZhi())) {
                            if ("1".equals(bean.getIsTrue())) {
                                new MessageDialog(context)
                                        .builder()
                                        .setTitle("温馨提示")
                                        .setMsg("您已参加该挑战了，要重新挑战吗？ 重新挑战的成绩不计入排名~")
                                        .setNegativeButton("取消", view -> {
                                        })
                                        .setPositiveButton("再次挑战", view -> {
                                            ActivityNavigator.startExam(context, getExamId(), bean.getPaperId() + "");
                                        })
                                        .show(true);
                            } else {
                                ActivityNavigator.startExam(context, getExamId(), bean.getPaperId() + "");
                            }
                        } else {
                            // Outside the entry window the dialog only informs the user:
                            // getKaoShiShiJianXianZhi() is shown as minutes since the start, and
                            // no exam is launched.
                            new MessageDialog(context)
                                    .builder()
                                    .setTitle("温馨提示")
                                    .setMsg("很抱歉~\n大赛已经开始" + bean.getKaoShiShiJianXianZhi() + "分钟,无法进入考试,您可以等考试结束后进行补考~")
                                    .setPositiveButton("好的", view -> {
                                    })
                                    .show(true);
                        }
                    }
                    break;
                case "取消预约":
                    showCancelReservationDialog(bean);
                    break;
                case "预约":
                    // Type "0" requests a reservation, while type "1", sent from the cancel
                    // dialog, removes one.
                    presenter.requestMode("0", getExamId() + "", bean.getPaperId());
                    break;
            }
        });
        // The first load starts only after the adapter and click handler are in place.
        loadData();
        modeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // There is no paging, so load-more only closes its indicator straight away.
        modeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                modeRefresh.finishLoadMore();
            }
        });
    }


    /**
     * Handles the reply to requestMode. Type "1" shows a cancel-success toast and any other type
     * shows the reservation dialog; both then reload so each paper's reservation state is current.
     * The toast is skipped when context is already gone.
     */
    @Override
    public void showModeResult(BaseResult result, String type) {
        if (type.equals("1")) {
            if (context != null) {
                ToastUtils.show(context.getApplicationContext(), "取消成功");
            }
        } else if (context != null) {
            showReserveSuccessDialog();
        }
        loadData();
    }


    /**
     * Asks before cancelling. The negative button sends requestMode type "1"; the positive button
     * keeps the reservation and does nothing.
     */
    private void showCancelReservationDialog(ZYModeBean.ResultDataBean.PaperListBean bean) {
        new MessageDialog(context)
                .builder()
                .setTitle("确定取消吗？")
                .setMsg("好可惜呀~\n您可能会错过一场精彩的大赛挑战哦~")
                .setNegativeButton("残忍取消", view -> {
                    presenter.requestMode("1", getExamId() + "", bean.getPaperId());
                })
                .setPositiveButton("不取消", view -> {

                }).setButtonColor("#666666").show(true);
    }

    private void showReserveSuccessDialog() {
        new MessageDialog(context)
                .builder()
                .setTitle("预约成功")
                .setMsg("恭喜您~ \n模考开始前会通知您，请及时参与挑战哦~")
                .setPositiveButton("好的", view -> {

                }).show(true);
    }

    /**
     * With no arguments, getArguments() returns null, and the exception it causes is caught to
     * return 4. A bundle without the key gives getInt's default of 0.
     */
    private int getExamId() {
        try {
            return getArguments().getInt("ExamId");
        } catch (Exception e) {
            return 4;
        }
    }

    private String getExamName() {
        return getArguments().getString("ExamName");
    }

    /**
     * Stores the exam id and name under the keys that getExamId and getExamName read back.
     * Creating the fragment through here keeps the id in arguments, which the framework restores
     * when it recreates the fragment.
     */
    public static ZYModeFragment newInstance(int examId, String name) {
        Bundle bundle = new Bundle();
        ZYModeFragment fragment = new ZYModeFragment();
        bundle.putInt("ExamId", examId);
        bundle.putString("ExamName", name);
        fragment.setArguments(bundle);
        return fragment;
    }
}
