/*
 * Lists the mock exam papers the user has already joined for one exam, with buttons to practise a
 * paper again or open its report. initViews wires the adapter, the row listeners and
 * pull-to-refresh, then loads at once. loadData sends the exam id to ExamListPresenter.joinMode,
 * whose answer reaches onJoinSuccess. That method copies the joined list into dataList, which the
 * adapter reads directly.
 */
package com.gartalor.online.fragment.mode;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.gartalor.online.R;
import com.gartalor.online.adapter.mode.ModeJoinAdapter;
import com.gartalor.online.base.OnItemClickListener;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.event.ModeJoinBean;
import com.gartalor.online.contract.v2.ModeJoinContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.exam.ExamListPresenter;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

public class ModeJoinFragment extends BaseFragment implements ModeJoinContract.ModeJoinView {

    @BindView(R.id.multiModeBefore)
    MultipleStatusView multiModeBefore;
    @BindView(R.id.refreshModeBefore)
    SmartRefreshLayout refreshModeBefore;
    @BindView(R.id.rvModeBefore)
    RecyclerView rvModeBefore;

    /**
     * The adapter holds this same list object, so it must be cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<ModeJoinBean.ResultDataBean.ModeMyJoinBean> dataList;
    private ModeJoinAdapter adapter;

    private ExamListPresenter  presenter;

    // 科目ID，未传参时为 4
    private int getExamId(){
        if (getArguments() != null){
            return getArguments().getInt("ExamId");
        }
        return 4;
    }

    public static ModeJoinFragment newInstance(int examId){
        Bundle bundle=new Bundle();
        ModeJoinFragment modeJoinFragment = new ModeJoinFragment();
        bundle.putInt("ExamId",examId);
        modeJoinFragment.setArguments(bundle);
        return modeJoinFragment;
    }

    private void loadData(){
        // The presenter is made here if initViews has not made it yet, and the exam id is sent as
        // a decimal string, so 12 becomes "12".
        if (presenter == null){
            presenter=new ExamListPresenter(this);
        }
        presenter.joinMode(getExamId()+"");
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_mode_join;
    }

    @Override
    public void onJoinResult(ZYCommonBean resultBean, String paperId) {

    }

    @Override
    public void onJoinSuccess(ModeJoinBean.ResultDataBean resultDataBean) {
        if (refreshModeBefore == null){
            return;
        }
        refreshModeBefore.finishRefresh();
        refreshModeBefore.finishLoadMore();
        // The whole list arrives in one response, so load-more is marked as having no further
        // data.
        refreshModeBefore.finishLoadMoreWithNoMoreData();
        // The list is replaced only when the response has rows; otherwise the status view shows
        // empty and dataList keeps what it held before.
        if (ListUtils.isNotEmpty(resultDataBean.getYiCanYuList())) {
            dataList.clear();
            dataList.addAll(resultDataBean.getYiCanYuList());
            adapter.notifyDataSetChanged();
            multiModeBefore.showContent();
        }else{
            multiModeBefore.showEmpty();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Null-checked because the field is set by view binding and is null before binding and
        // after unbind.
        if (refreshModeBefore !=null){
            refreshModeBefore.finishRefresh();
        }
    }

    @Override
    public void initViews() {

        dataList = new ArrayList<>();
        adapter = new ModeJoinAdapter(context,dataList,R.layout.mode_join_item);
        rvModeBefore.setLayoutManager(new LinearLayoutManager(context));
        rvModeBefore.setAdapter(adapter);

        presenter = new ExamListPresenter(this);

        adapter.setAgainListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                //再练一次
                ModeJoinBean.ResultDataBean.ModeMyJoinBean modeMyJoinBean = (ModeJoinBean.ResultDataBean.ModeMyJoinBean)obj;

                // Starts timed practice for this exam, passing the paper id as a string.
                ActivityNavigator.openTopicTime(context,getExamId(),modeMyJoinBean.getPaperId()+"");
            }
        });
        adapter.setLookListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                //查看全部
                ModeJoinBean.ResultDataBean.ModeMyJoinBean modeMyJoinBean = (ModeJoinBean.ResultDataBean.ModeMyJoinBean)obj;

                // Opens the report for the tapped paper with its id, rid and name.
                ActivityNavigator.openModeReportWithType(context,modeMyJoinBean.getPaperId()+"",modeMyJoinBean.getRid(),modeMyJoinBean.getPaperName());
            }
        });
        refreshModeBefore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        loadData();
    }


}
