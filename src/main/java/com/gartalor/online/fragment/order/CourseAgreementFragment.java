/*
 * Lists course agreements of one kind, chosen by the agreement_type argument, and lets the user
 * preview one or pick several to send by email. initViews finds the views and creates
 * AgreementPresenter2, and it must call setupRecyclerView before setupListeners, because the
 * listeners attach to the adapter. Data is requested from onRefresh, first on each resume, and
 * comes back through showAgreement, which also posts an AgreementEvenBusBeen to EventBus
 * subscribers. toggleEditMode, called from outside, flips isIdle between browsing and
 * multi-select. Selection lives in the check flags of the beans in agreementList and is turned
 * into the select string before another screen is started for a result.
 */
package com.gartalor.online.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYGuangGaoActivity;
import com.gartalor.online.activity.ZYMineCourseAgreementMailboxActivity;
import com.gartalor.online.adapter.MineCourseAgreementAdapter;
import com.gartalor.online.been.AgreementEvenBusBeen;
import com.gartalor.online.been.CourseAgreementIdBeen;
import com.gartalor.online.been.CourseAgreementInfo;
import com.gartalor.online.been.CourseAgreementSendInfo;
import com.gartalor.online.contract.CourseAgreementContract;
import com.gartalor.online.customview.EmptyView;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.AgreementPresenter2;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseAgreementFragment extends BaseFragment implements OnRefreshLoadMoreListener, CourseAgreementContract.View2 {

    private RecyclerView recyclerView;//协议列表控件
    private SmartRefreshLayout refreshLayout;
    private AgreementPresenter2 presenter;
    private MineCourseAgreementAdapter adapter;//协议适配器
    /**
     * Stays null until the first non-empty reply. It is the list whose check flags the preview and
     * send paths read.
     */
    private List<CourseAgreementInfo.ResultDataBean> agreementList;

    /**
     * true while browsing and false in multi-select mode; item taps open a preview only while it
     * is true.
     */
    private boolean isIdle = true; //是否可操作状态（开启多选或取消多选）
    private LinearLayout checkLayout;//全选和发送布局
    private CheckBox allCheckBox; //全选
    private Button sendButton;//发送按钮

    private int selectNum = 0;//发送数量
    /**
     * toString() of a list of CourseAgreementIdBeen, passed on as the selectId extra and cleared
     * when edit mode ends.
     */
    private String select = "";//选择的id
    private boolean selectAll = false;//是否全选

    private int agreementType = 0; // 协议类型，取自参数 agreement_type
    /**
     * Reset in onPause so the next onResume loads once again.
     */
    private boolean hasLoaded = false;

    //设置recyclerView
    private void setupRecyclerView() {
        // Without arguments the type stays 0; it must be read before the adapter is given its view
        // mode.
        if (getArguments() != null) 
        {
            agreementType = getArguments().getInt("agreement_type", 0);
        }
        // Starts with no rows; showAgreement fills it.
        adapter = new MineCourseAgreementAdapter(null);
        // 设置适配器的查看模式
        adapter.setViewMode(agreementType);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    //设置监听器
    private void setupListeners() 
    {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelectedAgreements();
            }
        });
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                allCheckBox.setChecked(b);
            }
        });
        //全选操作
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler runs after the box has toggled, so a checked box selects every
                // row and an unchecked one clears them all.
                if (allCheckBox.isChecked()) {
                    adapter.selectAll();
                } else {
                    adapter.unselectAll();
                }
            }
        });
        // Acts only while browsing and opens the preview with request code 102. For every type
        // except 4 it first rebuilds select from the checked rows; type 4 passes select as it
        // already stands. The outer adapter is named explicitly because the callback parameter
        // shadows it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseAgreementInfo.ResultDataBean bean = (CourseAgreementInfo.ResultDataBean) CourseAgreementFragment.this.adapter.getData().get(position);
                if (isIdle) {
                    Intent intent = new Intent(getActivity(), ZYGuangGaoActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", bean.getXieYiPreviewUrl());
                    if (agreementType != 4) {
                        List<CourseAgreementIdBeen> idList = new ArrayList<>();
                        for (CourseAgreementInfo.ResultDataBean resultDataBean : agreementList) {
                            if (resultDataBean.isCheck()) {
                                idList.add(new CourseAgreementIdBeen(resultDataBean.getTableId(), resultDataBean.getIsOld()));
                            }
                        }
                        select = idList.toString();
                    }
                    intent.putExtra("selectId", select);
                    intent.putExtra("agreement_type", agreementType);
                    startActivityForResult(intent, 102);
                }
            }
        });

        // 设置全选状态变化监听器，用于自动更新底部全选按钮状态
        adapter.setOnAllItemSelectListener(new MineCourseAgreementAdapter.OnAllItemSelectListener() {
            @Override
            public void onAllSelectChanged(boolean isAllSelected) {
                allCheckBox.setChecked(isAllSelected);
            }
        });
    }

    // 获取协议列表数据，供外部调用
    public List<CourseAgreementInfo.ResultDataBean> getAgreementList() {
        return agreementList;
    }

    /**
     * Entering edit mode turns off refresh and load-more so the rows cannot change under a
     * selection, shows the select-all and send row, and unchecks select-all. Leaving restores
     * refresh and load-more, clears select, hides the row and unselects every row. The guard
     * returns early when the fragment is detached or its activity is finishing, and isIdle is then
     * left unchanged.
     */
    public void toggleEditMode(TextView tview) {
        if (getActivity() == null || !isAdded() || getActivity().isFinishing()) {
            return;
        }

        if (isIdle) { // 进入编辑模式
            refreshLayout.setEnableLoadMore(false);//设置不可加载更多
            refreshLayout.setEnableRefresh(false);//设置不可刷新
            if (tview != null) {
                tview.setText("取消");
            }
            adapter.setEditMode(true);
            checkLayout.setVisibility(View.VISIBLE); // 显示全选和发送布局
            if (allCheckBox.isChecked()) {
                allCheckBox.setChecked(false);
            }
        } else { // 退出编辑模式
            refreshLayout.setEnableLoadMore(true);//设置可加载更多
            refreshLayout.setEnableRefresh(true);//设置可刷新
            select = "";//没有选择时置空
            if (tview != null) {
                tview.setText("发送至邮箱");
            }
            adapter.setEditMode(false);
            checkLayout.setVisibility(View.GONE);//隐藏全选和发送布局
            adapter.unselectAll(); // 取消所有选中状态
        }
        // Flipped last, so both branches above test the mode that was in force before the call.
        isIdle = !isIdle;
    }

    //网络请求返回协议列表
    @Override
    public void showAgreement(CourseAgreementInfo agreementInfo) {
        // Every reply ends refresh and load-more and marks the list as having no more data. A null
        // reply, null data or an empty list posts AgreementEvenBusBeen(1, false), sets an empty
        // view and clears agreementList and the shown rows.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        
        if (agreementInfo == null || agreementInfo.getResultData() == null || agreementInfo.getResultData().size() == 0) {
            EventBus.getDefault().post(new AgreementEvenBusBeen(1, false));
            EmptyView emptyView = new EmptyView(context);
            emptyView.setEmptyText("暂无协议内容");
            emptyView.setEmptyPic(R.drawable.mine_icon_agreement_empty);
            adapter.setEmptyView(emptyView);
            agreementList = null;
            adapter.setNewData(null);
        } else {
            // With rows present, the posted flag is false for type 2 and true for any other type;
            // for example, type 0 with three rows posts (1, true).
            if (agreementType == 2) {
                EventBus.getDefault().post(new AgreementEvenBusBeen(1, false));
            } else {
                EventBus.getDefault().post(new AgreementEvenBusBeen(1, true));
            }

            agreementList = agreementInfo.getResultData();
            adapter.setNewData(agreementInfo.getResultData());
        }
    }

    //网络请求发送协议邮箱
    @Override
    public void showSendResult(CourseAgreementSendInfo sendInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_course_agreement_fragment_layout;
    }

    @Override
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.srl_personal_agreement);
        recyclerView = rootView.findViewById(R.id.rlv_mine_course_agreement);
        checkLayout = rootView.findViewById(R.id.ll_mine_course_agreement_check);
        allCheckBox = rootView.findViewById(R.id.cb_mine_course_agreement_all);
        sendButton = rootView.findViewById(R.id.btn_mine_course_agreement_send);
        
        presenter = new AgreementPresenter2(this);
        
        setupRecyclerView();
        setupListeners();
    }

    /**
     * Request 101, the mailbox screen, posts AgreementEvenBusBeen(2) and reloads. Request 102, the
     * preview, returns a selectId string that ListUtils.parseList reads; only its first id is
     * used, and each row with that table id is marked viewed before the list redraws. A parse
     * exception is caught and leaves the rows untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                //发送操作回调
                EventBus.getDefault().post(new AgreementEvenBusBeen(2));
                onRefresh(null);
            } else if (requestCode == 102) {
                if (data != null) {
                    String id = data.getStringExtra("selectId");
                    try {
                        List<CourseAgreementIdBeen> idList = ListUtils.parseList(id, CourseAgreementIdBeen.class);
                        if (idList != null && idList.size() > 0) {
                            CourseAgreementIdBeen been = idList.get(0);
                            for (CourseAgreementInfo.ResultDataBean resultDataBean : adapter.getData()) {
                                if (resultDataBean.getTableId() == been.getId()) {
                                    resultDataBean.setIsView(1);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Clearing hasLoaded makes the next onResume fetch again, so the list is reloaded after coming
     * back from the preview or mailbox screen; onPageEnd pairs with onPageStart in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        hasLoaded = false;
        MobclickAgent.onPageEnd("CourseAgreementFragment");
    }

    /**
     * The parameter is ignored, which matters because onActivityResult passes null. Type 2 loads
     * through release(). Other types call selectAgreement with a code derived from the type: 0
     * gives "1", 1 gives "20", and any other value, such as 3 or 4, gives "2".
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (agreementType == 2) {
            presenter.release();
        } else {
            presenter.selectAgreement(agreementType == 0 ? "1" : (agreementType == 1 ? "20" : "2"));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * The only place the list is loaded automatically, at most once per resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hasLoaded) {
            onRefresh(refreshLayout);
            hasLoaded = true;
        }
        MobclickAgent.onPageStart("CourseAgreementFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    // 发送选中的协议，供外部调用
    public void sendSelectedAgreements() {
        // With select-all checked, selectNum becomes the first row's getCount() rather than the
        // number of rows, and select is left as it was. Otherwise selectNum counts the checked
        // rows and select is rebuilt from them; for example, five rows with two checked give
        // selectNum 2 and two entries in select. A zero count, including select-all on an empty
        // list, shows a prompt instead of opening the mailbox screen with request code 101.
        selectNum = 0;
        if (allCheckBox.isChecked()) {
            selectAll = true;
            if (agreementList != null && agreementList.size() > 0) {
                selectNum = agreementList.get(0).getCount();
            }
        } else {
            //清除全选状态
            selectAll = false;
            List<CourseAgreementIdBeen> idList = new ArrayList<>();
            if (agreementList != null) {
                for (CourseAgreementInfo.ResultDataBean resultDataBean : agreementList) {
                    if (resultDataBean.isCheck()) {
                        selectNum = selectNum + 1;
                        idList.add(new CourseAgreementIdBeen(resultDataBean.getTableId(), resultDataBean.getIsOld()));
                    }
                }
            }
            select = idList.toString();
        }
        if (selectNum == 0) {
            ToastUtils.show(getActivity(), "请选择需要发送的协议");
        } else {
            Intent intent = new Intent(getActivity(), ZYMineCourseAgreementMailboxActivity.class);
            intent.putExtra("selectNum", selectNum);
            intent.putExtra("selectAll", selectAll);
            intent.putExtra("selectId", select);
            intent.putExtra("agreement_type", agreementType);
            startActivityForResult(intent, 101);
            // Replaces the default activity transition with a fade.
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
