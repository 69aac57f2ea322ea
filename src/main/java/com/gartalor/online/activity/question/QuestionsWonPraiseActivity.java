/*
 * Lists questions page by page in a pull-to-refresh list. init builds the presenter, adapter and
 * list, then asks for page 1. Refresh resets to page 1 and load-more asks for the next page. Each
 * reply arrives in onCollectionUpdated, which either replaces or extends the shared questionList
 * that the adapter draws from. Tapping an item opens its question detail.
 */
package com.gartalor.online.activity.question;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.adapter.question.QuestionByCollectAdapter;
import com.gartalor.online.been.QuestionCollectBean;
import com.gartalor.online.contract.w2.QuestionCollectContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.presenter.question.QuestionCollectPresenter;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

public class QuestionsWonPraiseActivity extends BaseActivity implements QuestionCollectContract.QuestionCollectView {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rvWonPraise)
    RecyclerView rvWonPraise;
    @BindView(R.id.multipleStatusViewWonPraise)
    MultipleStatusView multipleStatusViewWonPraise;
    @BindView(R.id.srlQuestionWonPraise)
    SmartRefreshLayout srlQuestionWonPraise;
    private QuestionCollectPresenter presenter;

    private QuestionByCollectAdapter collectAdapter;
    /**
     * Owned by this activity and handed to the adapter. It is changed in place and the adapter is
     * told to redraw, rather than being given a new list.
     */
    private ArrayList<QuestionCollectBean.ResultDataBean> questionList;

    /**
     * Page numbers start at 1, and only the refresh and load-more listeners change this value.
     */
    private int pageIndex = 1;
    /**
     * Set by load-more and cleared only by refresh. It decides whether a reply is appended to the
     * list or replaces it.
     */
    private boolean loadingMore = false;


    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onCollectionLoaded(QuestionCollectBean response) {


    }

    @Override
    public void onCollectionUpdated(QuestionCollectBean response, String operation) {
        // There are three cases. Rows that arrive replace or extend the list. No rows while
        // loading more means the end of the data. No rows on a first load or refresh shows the
        // empty view.
        if (ListUtils.isNotEmpty(response.getResultData())) {
            if (!loadingMore) questionList.clear();

            multipleStatusViewWonPraise.showContent();
            questionList.addAll(response.getResultData());

            // Redraws after the list changes. For example, a reply of 7 rows is under the page
            // size of 10 and ends load-more below, while a full page of 10 leaves load-more open
            // for another request.
            collectAdapter.notifyDataSetChanged();

            // fewer than a full page means there is nothing more to load
            if (response.getResultData().size() < 10)
                srlQuestionWonPraise.finishLoadMoreWithNoMoreData();
        } else if (loadingMore) {
            // An empty page after full pages means the data ended exactly on a page boundary. For
            // example, 20 items come back as pages of 10, 10 and then 0.
            srlQuestionWonPraise.finishLoadMoreWithNoMoreData();
        } else {
            multipleStatusViewWonPraise.showEmpty();
        }
    }

    @Override
    public void showLoading() {
        // Besides the base behaviour, this stops both the refresh and the load-more indicators.
        // The null check covers calls made before the views are bound.
        super.showLoading();
        if (srlQuestionWonPraise != null) {
            srlQuestionWonPraise.finishRefresh();
            srlQuestionWonPraise.finishLoadMore();
        }
    }

    @Override
    public void init() {
        ivBack.setOnClickListener(this::onBackClicked);

        presenter = new QuestionCollectPresenter(this);

        questionList = new ArrayList<>();

        collectAdapter = new QuestionByCollectAdapter(context, questionList, R.layout.question_by_collect_item, 1);
        rvWonPraise.setLayoutManager(new LinearLayoutManager(context));
        rvWonPraise.setAdapter(collectAdapter);

        presenter.loadCollections("1", 1);

        srlQuestionWonPraise.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadingMore = false;
                pageIndex = 1;
                presenter.loadCollections("1", pageIndex);
            }
        });

        srlQuestionWonPraise.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadingMore = true;
                presenter.loadCollections("1", pageIndex);
            }
        });

        collectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Items are cast to the row bean, so the adapter must pass the row object as the
                // first argument.
                QuestionCollectBean.ResultDataBean bean = (QuestionCollectBean.ResultDataBean) o;
                ActivityNavigator.openQuestionDetail(context,bean.getQId(),bean.getIsBenRen());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questions_won_praise;
    }
}
