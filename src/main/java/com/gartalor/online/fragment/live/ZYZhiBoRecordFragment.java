/*
 * Shows the live-replay class groups for one exam in an expandable list and opens the matching
 * course screen when a child row is tapped. The exam id travels from newInstance's arguments into
 * examId in onCreate, and loadData sends it to a new LiveReplayPresenter, which answers through
 * showHuiFang. That callback keeps the response in replayData and hands its group list to the
 * adapter. The child-click handler later reads replayData by the same group and child positions,
 * so the two must stay in step. Data loads on the first resume after each stop, and
 * pull-to-refresh loads it again.
 */
package com.gartalor.online.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYCourseListActivity;
import com.gartalor.online.activity.ZYCourseTypeAvtivity;
import com.gartalor.online.adapter.ReplayExpandableAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYChooseClass;
import com.gartalor.online.been.ZYHuiFang;
import com.gartalor.online.contract.HuiFangContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.LiveReplayPresenter;
import com.gartalor.online.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZYZhiBoRecordFragment extends BaseFragment implements HuiFangContract.View2{

    @BindView(R.id.refresh_swipe)
    SmartRefreshLayout freshLayout;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.listview)
    ExpandableListView mListView;

    /**
     * Key shared by newInstance and onCreate; if the two ever differ, examId silently stays 0
     * because Bundle.getInt returns 0 for a missing key.
     */
    private static final String ARG_EXAM_ID = "arg_examid";

    private int examId;

    private LoadingDialog2 loadingDialog5;

    private ReplayExpandableAdapter adapter;
    private ZYHuiFang replayData;

    /**
     * Set in onResume and cleared in onStop, so a fragment that was only paused keeps its rows,
     * while one that was stopped (for example behind the course screen it opened) reloads once
     * when it comes back.
     */
    private boolean dataLoaded;

    private void setupRefresh() {
        // A pull runs the same loadData as the first resume; the refresh spinner it starts is
        // closed in showLoading.
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * This is the only path that sets the exam id; a fragment built with the plain constructor has
     * no arguments and asks the presenter for exam 0.
     */
    public static ZYZhiBoRecordFragment newInstance(int examId) {
        ZYZhiBoRecordFragment tabContentFragment = new ZYZhiBoRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_EXAM_ID, examId);
        tabContentFragment.setArguments(args);
        return tabContentFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhibo_record;
    }

    private void showContent() {
        multipleStatusView.showContent();
    }

    private void showEmpty() {
        multipleStatusView.showEmpty();
    }


    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped so no blank toast appears.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (freshLayout!=null){
            freshLayout.finishLoadMoreWithNoMoreData();
            if (freshLayout.isRefreshing()){
                freshLayout.finishRefresh();
            }
        }
        loadingDialog5.hide();
    }

    @Override
    public void hideLoading() {
        if (freshLayout!=null && !freshLayout.isRefreshing()){
            loadingDialog5.showDialog();
        }

    }

    @Override
    public void showError(String msg) {
        AppPreferences.clearSessionIfLoggedIn(context,msg, 2);
    }


    @Override
    public void showHuiFang(ZYHuiFang replayData) {
        if (replayData != null){
            this.replayData=replayData;
            List<ZYHuiFang.ClassListBean> resultData = replayData.getResultData();
            if (resultData.size() > 0) {
                adapter.setData(resultData);
                adapter.notifyDataSetChanged();
                showContent();
            } else {
                showEmpty();
            }
        }else {
            showEmpty();
        }
    }

    @Override
    public void initViews() {
        loadingDialog5 = new LoadingDialog2(context);
        setupRefresh();

        adapter = new ReplayExpandableAdapter(context, null);
        mListView.setAdapter(adapter);
        // Positions come from the adapter, which was given replayData's own result list, so
        // getResultData().get(groupPosition).getClassTypeList().get(childPosition) is the tapped
        // row; with groupPosition 1 and childPosition 0 that is the first class type of the second
        // group.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                if (replayData != null) {
                    ZYHuiFang.ClassListBean.ClassTypeListBean classTypeListBean =
                            replayData.getResultData().get(groupPosition).getClassTypeList().get(childPosition);

                    //当前科目选择班级数据
                    List<ZYChooseClass.ResultDataBean.ClassListBean> curSubjectClassList=new ArrayList<>();
                    // Converts every group, in resultData order, into a ZYChooseClass bean, so
                    // curSubjectClassList.get(groupPosition) later picks the copy of the tapped
                    // group.
                    for (ZYHuiFang.ClassListBean liveClass :
                            replayData.getResultData()) {
                        List<ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean> classTypeList=new ArrayList<>();

                        ZYChooseClass.ResultDataBean.ClassListBean itemBean=new ZYChooseClass.ResultDataBean.ClassListBean();
                        itemBean.setExamId(liveClass.getExamId());
                        itemBean.setExamName(liveClass.getExamName());

                        for (ZYHuiFang.ClassListBean.ClassTypeListBean liveClassType :
                                liveClass.getClassTypeList()) {
                            ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean chooseClassTypeBean=new ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean();
                            chooseClassTypeBean.setType(liveClassType.getType());
                            chooseClassTypeBean.setClassType(liveClassType.getClassType());
                            chooseClassTypeBean.setDirectoryId(liveClassType.getDirectoryId());
                            // A class type with an empty name takes its directory name instead, so
                            // a row with classTypeName "" and directoryName "A" is passed on as
                            // "A".
                            if (TextUtils.isEmpty(liveClassType.getClassTypeName())){
                                chooseClassTypeBean.setClassTypeName(liveClassType.getDirectoryName());
                            }else{
                                chooseClassTypeBean.setClassTypeName(liveClassType.getClassTypeName());
                            }

                            classTypeList.add(chooseClassTypeBean);
                        }

                        itemBean.setClassTypeList(classTypeList);
                        curSubjectClassList.add(itemBean);
                    }

                    //记录学习排序
                    if (classTypeListBean.getClassShowType() == 1){
                        if (AppPreferences.getCourseDetailsLearntRankStatus()){
                            AppPreferences.setCourseDetailsLearntRank(classTypeListBean.getPaiXuOrder());
                        }
                    }else if (classTypeListBean.getClassShowType() == 2){
                        if (AppPreferences.getCourseDetailsBackRankStatus()){
                            AppPreferences.setCourseDetailsBackRank(classTypeListBean.getPaiXuOrder());
                        }
                    }

                    // Type 2 opens the course-type screen with the group's exam id under the key
                    // "DirectoryId" and a fixed type of 2; every other type opens the course list
                    // with the converted group.
                    if (classTypeListBean.getType() == 2) {
                        Intent intent = new Intent(context, ZYCourseTypeAvtivity.class);
                        intent.putExtra("DirectoryId", replayData.getResultData().get(groupPosition).getExamId());
                        intent.putExtra("ChildPosition", childPosition);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ZYCourseListActivity.class);
                        intent.putExtra("ClassType", classTypeListBean.getClassType());
                        intent.putExtra("Type", 0);
                        intent.putExtra("ClassTypeName", classTypeListBean.getClassTypeName());
                        intent.putExtra("ChildPosition", childPosition);
                        intent.putExtra("GroupPosition",groupPosition);
                        intent.putExtra("SubjectId", replayData.getResultData().get(groupPosition).getExamId());
                        intent.putExtra("IsLiveHuiFang", true);

                        Bundle bundle=new Bundle();
                        // The cast needs ZYChooseClass.ResultDataBean.ClassListBean to implement
                        // Serializable; if it does not, the tap throws ClassCastException here.
                        bundle.putSerializable("ResultDataBean",(Serializable) curSubjectClassList.get(groupPosition));

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                // The click counts as handled even when replayData is still null and nothing
                // opens.
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments examId keeps its default of 0.
        if (getArguments() != null) {
            examId = getArguments().getInt(ARG_EXAM_ID);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYZhiBoRecordFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only once per visible period; the flag is set after the call, so loadData itself
        // never sees it.
        if (!dataLoaded){
            loadData();
            dataLoaded=true;
        }
        MobclickAgent.onPageStart("ZYZhiBoRecordFragment");
    }

    @Override
    public void onStop() {
        dataLoaded=false;
        super.onStop();
    }

    protected void loadData() {
        //判断网络
        if (ListUtils.isNetworkAvailable(context)){
            LiveReplayPresenter presenter = new LiveReplayPresenter(this);
            presenter.loadHuiFang(examId);
        }else {
            showToast(getString(R.string.str_no_network));
            showLoading();
            showEmpty();
        }

    }


}
