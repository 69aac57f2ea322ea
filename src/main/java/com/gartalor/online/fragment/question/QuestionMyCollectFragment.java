/*
 * Shows one of two paged lists of collection records in a pull-to-refresh RecyclerView, chosen by
 * the int under KEY_TYPE. Type 1 requests list code "2" into the my-collect adapter; any other
 * type requests code "3" into the by-collect adapter. initViews builds the presenter and the
 * refresh and load-more listeners. onLazyLoad then creates only the list and adapter that the type
 * needs and requests page 1. Results come back through onCollectionUpdated, which replaces or
 * appends rows according to the isLoadingMore flag that the listeners set before each request.
 */
package com.gartalor.online.fragment.question;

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
import com.gartalor.online.adapter.question.QuestionByCollectAdapter;
import com.gartalor.online.adapter.question.QuestionMyCollectAdapter;
import com.gartalor.online.been.QuestionCollectBean;
import com.gartalor.online.contract.w2.QuestionCollectContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.question.QuestionCollectPresenter;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

/**
 * 我的收藏,被收藏
 */
public class QuestionMyCollectFragment extends BaseFragment implements QuestionCollectContract.QuestionCollectView {
    //收藏类型key
    public static final String KEY_TYPE = "type";
    @BindView(R.id.srlQuestionCollect)
    SmartRefreshLayout srlQuestionCollect;
    @BindView(R.id.multipleStatusViewQuestionCollect)
    MultipleStatusView multipleStatusViewQuestionCollect;
    @BindView(R.id.rvQuestionCollect)
    RecyclerView rvQuestionCollect;

    /**
     * Page index sent with load-more requests: reset to 1 on refresh and incremented before each
     * load-more.
     */
    private int pageNum=1;
    //是否为加载更多
    private boolean isLoadingMore=false;
    private QuestionCollectPresenter presenter;
    private QuestionMyCollectAdapter myCollectAdapter;
    /**
     * Backing list for type 1, created only in onLazyLoad for that type, so it stays null
     * otherwise.
     */
    private ArrayList<QuestionCollectBean.ResultDataBean> myCollectList;
    /**
     * Backing list for any type other than 1, shared by reference with byCollectAdapter.
     */
    private ArrayList<QuestionCollectBean.ResultDataBean> byCollectList;
    private QuestionByCollectAdapter byCollectAdapter;

    /**
     * @param bundle type收藏类型
     */
    public static QuestionMyCollectFragment newInstance(Bundle bundle) {
        QuestionMyCollectFragment myReplyFragment = new QuestionMyCollectFragment();
        myReplyFragment.setArguments(bundle);
        return myReplyFragment;
    }

    /**
     * 获取收藏类型
     */
    private int getRequestType(){
        // With no arguments the type falls back to 1, but a Bundle without KEY_TYPE makes
        // Bundle.getInt return 0, which takes the non-1 branch everywhere.
        return getArguments()!=null?getArguments().getInt(KEY_TYPE):1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_my_collect;
    }

    @Override
    public void onCollectionLoaded(QuestionCollectBean bean) {

    }

    @Override
    public void onCollectionUpdated(QuestionCollectBean bean,String type) {
        // "2" is the code requested for type 1, so it fills the my-collect list; any other code
        // fills the by-collect list.
        if(type.equals("2")){
            if(ListUtils.isNotEmpty(bean.getResultData())){
                // A first load or refresh replaces the rows and a load-more appends them, so
                // isLoadingMore must be set before the request goes out.
                if(!isLoadingMore){
                    myCollectList.clear();
                }
                myCollectList.addAll(bean.getResultData());
                myCollectAdapter.notifyDataSetChanged();
                // A page shorter than 10 rows counts as the last. For example, after a full first
                // page of 10, a second page of 4 is appended to give 14 rows, and load-more stays
                // off until a refresh calls resetNoMoreData.
                if(bean.getResultData().size()<10){
                    srlQuestionCollect.finishLoadMoreWithNoMoreData();
                }
            }else {
                // An empty page during load-more only ends paging; an empty first load or refresh
                // shows the empty state.
                if(isLoadingMore){
                    srlQuestionCollect.finishLoadMoreWithNoMoreData();
                }else {
                    multipleStatusViewQuestionCollect.showEmpty();
                }
            }
        }else {
            // Same rules as the branch above, applied to the by-collect list and adapter.
            if(ListUtils.isNotEmpty(bean.getResultData())){
                if(!isLoadingMore){
                    byCollectList.clear();
                }
                byCollectList.addAll(bean.getResultData());
                byCollectAdapter.notifyDataSetChanged();
                if(bean.getResultData().size()<10){
                    srlQuestionCollect.finishLoadMoreWithNoMoreData();
                }
            }else {
                if(isLoadingMore){
                    srlQuestionCollect.finishLoadMoreWithNoMoreData();
                }else {
                    multipleStatusViewQuestionCollect.showEmpty();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Stops any running refresh or load-more animation; the null check covers calls made while
        // the view fields are unbound.
        if(srlQuestionCollect!=null){
            srlQuestionCollect.finishLoadMore();
            srlQuestionCollect.finishRefresh();
        }
    }

    @Override
    public void initViews() {
        // onLazyLoad and both listeners call this presenter, so it must be set before any of them
        // runs.
        presenter = new QuestionCollectPresenter(this);
        // 刷新
        srlQuestionCollect.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more after an earlier short page, clears the append flag and
                // rewinds the page so the next load-more asks for page 2.
                srlQuestionCollect.resetNoMoreData();
                isLoadingMore = false;
                pageNum=1;
                if(getRequestType()==1){
                    presenter.loadCollectList("2",1);
                }else {
                    presenter.loadCollectList("3",1);
                }
            }
        });
        //加载更多
        srlQuestionCollect.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = true;
                // Incremented before the request, so after page 1 the first load-more asks for
                // page 2.
                pageNum++;
                if(getRequestType()==1){
                    presenter.loadCollectList("2",pageNum);
                }else {
                    presenter.loadCollectList("3",pageNum);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The list is created before the adapter below wraps it, because onCollectionUpdated adds
        // rows into that same instance.
        if(getRequestType()==1){
            myCollectList=new ArrayList<>();
            presenter.loadCollectList("2",1);
        }else {
            byCollectList=new ArrayList<>();
            presenter.loadCollectList("3",1);
        }

        if(getRequestType()==1){
            myCollectAdapter =new QuestionMyCollectAdapter(context,myCollectList,R.layout.question_my_collect_item);
            rvQuestionCollect.setLayoutManager(new LinearLayoutManager(context));
            rvQuestionCollect.setAdapter(myCollectAdapter);
            myCollectAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int position) {
                    // The item is cast to ResultDataBean, and its question id and getIsBenRen
                    // value are passed to the detail screen.
                    QuestionCollectBean.ResultDataBean dataBean= (QuestionCollectBean.ResultDataBean) item;
                    ActivityNavigator.openQuestionDetail(context,dataBean.getQId(),dataBean.getIsBenRen());
                }
            });
        }else {
            byCollectAdapter =new QuestionByCollectAdapter(context,byCollectList,R.layout.question_by_collect_item,0);
            rvQuestionCollect.setLayoutManager(new LinearLayoutManager(context));
            rvQuestionCollect.setAdapter(byCollectAdapter);
            byCollectAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int position) {
                    QuestionCollectBean.ResultDataBean dataBean= (QuestionCollectBean.ResultDataBean) item;
                    ActivityNavigator.openQuestionDetail(context,dataBean.getQId(),dataBean.getIsBenRen());
                }
            });
        }
    }
}
