/*
 * Lists the mock exam papers the user has not joined for one exam, with buttons to practise a
 * paper or view its ranking. Unlike the joined list, loading waits for onLazyLoad, and loadData is
 * the only place the presenter is created. A rank tap sends the paper id through joinModeWithCode,
 * and the answer comes back in onJoinResult. There it shows a notice dialog or opens the ranking
 * screen. Rows come from the not-joined list of the same joinMode response that the joined list
 * uses.
 */
package com.gartalor.online.fragment.mode;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.gartalor.online.R;
import com.gartalor.online.adapter.mode.ModeNoJoinAdapter;
import com.gartalor.online.base.OnItemClickListener;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.event.ModeJoinBean;
import com.gartalor.online.contract.v2.ModeJoinContract;
import com.gartalor.online.customview.MessageDialog;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.exam.ExamListPresenter;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

public class ModeNoJoinFragment extends BaseFragment  implements ModeJoinContract.ModeJoinView {

    @BindView(R.id.multiModeBefore)
    MultipleStatusView multiModeBefore;
    @BindView(R.id.refreshModeBefore)
    SmartRefreshLayout refreshModeBefore;
    @BindView(R.id.rvModeBefore)
    RecyclerView rvModeBefore;

    private ArrayList<ModeJoinBean.ResultDataBean.ModeMyJoinBean> dataList;
    private ModeNoJoinAdapter adapter;

    private ExamListPresenter  presenter;

    // 科目ID，未传参时为 4
    private int getExamId(){
        // With a bundle but no "ExamId" key this returns 0, not 4; 4 applies only when no
        // arguments were set.
        if (getArguments() != null){
            return getArguments().getInt("ExamId");
        }
        return 4;
    }

    public static ModeNoJoinFragment newInstance(int examId){
        Bundle bundle=new Bundle();
        ModeNoJoinFragment modeJoinFragment = new ModeNoJoinFragment();
        bundle.putInt("ExamId",examId);
        modeJoinFragment.setArguments(bundle);
        return modeJoinFragment;
    }

    private void loadData(){
        // initViews never builds a presenter, so this is where it first appears; every later load
        // reuses it.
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
        // The comparison is written constant-first, so a null result is not "false" and falls
        // through to opening the ranking.
        if ("false".equals(resultBean.getResult())){
            new MessageDialog(context).builder().setTitle("温馨提示")
                    .setMessage("模考大赛结束后，次日公布排行榜， 敬请期待哦~")
                    .setPositiveButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(true);
        } else {
            //排行
            ActivityNavigator.openModeRank(context,paperId);
        }

    }

    @Override
    public void onJoinSuccess(ModeJoinBean.ResultDataBean resultDataBean) {
        if (refreshModeBefore == null){
            return;
        }
        refreshModeBefore.finishRefresh();
        refreshModeBefore.finishLoadMore();
        refreshModeBefore.finishLoadMoreWithNoMoreData();
        // Rows present: the list is replaced in place and content is shown. No rows: the empty
        // view is shown and dataList keeps what it held before.
        if (ListUtils.isNotEmpty(resultDataBean.getWeiCanYuList())) {
            dataList.clear();
            dataList.addAll(resultDataBean.getWeiCanYuList());
            adapter.notifyDataSetChanged();
            multiModeBefore.showContent();
        }else {
            multiModeBefore.showEmpty();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Null-checked because the field is set by view binding and is null before binding and
        // after unbind; both refresh and load-more are stopped.
        if (refreshModeBefore !=null){
            refreshModeBefore.finishRefresh();
            refreshModeBefore.finishLoadMore();
        }
    }

    @Override
    public void initViews() {

        dataList = new ArrayList<>();
        adapter = new ModeNoJoinAdapter(context,dataList,R.layout.mode_no_join_item);
        rvModeBefore.setLayoutManager(new LinearLayoutManager(context));
        rvModeBefore.setAdapter(adapter);

        // Starts timed practice for this exam, passing the paper id as a string.
        adapter.setAbsentListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                //再练一次
                ModeJoinBean.ResultDataBean.ModeMyJoinBean modeMyJoinBean = (ModeJoinBean.ResultDataBean.ModeMyJoinBean)obj;

                ActivityNavigator.openTopicTime(context,getExamId(),modeMyJoinBean.getPaperId()+"");
            }
        });
        adapter.setRankListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                //排行
                ModeJoinBean.ResultDataBean.ModeMyJoinBean modeMyJoinBean = (ModeJoinBean.ResultDataBean.ModeMyJoinBean)obj;
                // presenter is never null here, because rows exist only after onJoinSuccess, which
                // follows a loadData call that created the presenter.
                presenter.joinModeWithCode(modeMyJoinBean.getPaperId()+"");
            }
        });

        refreshModeBefore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first load happens here, not in initViews, so the request waits until the base class
        // triggers lazy loading.
        loadData();
    }
}
