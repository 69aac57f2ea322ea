/*
 * Course favourites ("收藏课件"): pages through the lessons the user collected under the exam passed
 * as "examId", showing each with its date, last play position and length, and marks expired ones.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYCourseCollectionAdapter;
import com.gartalor.online.been.ZYClassShouCan;
import com.gartalor.online.contract.ClassFavoriteContract;
import com.gartalor.online.presenter.CollectedCoursePresenter;

import java.util.ArrayList;
import java.util.List;

public class ZYCourseCollectionActivity extends BaseActivity implements ClassFavoriteContract.View2 {

    private static final int PAGE_SIZE = 20;

    private TextView tvEmpty;
    private List<ZYClassShouCan.ResultDataBean.ShouCangBean.RecordListBean> records = new ArrayList<>();
    private ZYCourseCollectionAdapter adapter;
    private CollectedCoursePresenter presenter;
    private int examId;
    private int pageIndex = 1;
    private int requestedPage = 1;
    /**
     * A full last page means there may be more; loading is true while a request runs.
     */
    private boolean hasMore;
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("收藏课件");
        bindBackButton();
        if (getIntent().getExtras() != null) {
            examId = getIntent().getExtras().getInt("examId", 0);
        }
        tvEmpty = findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZYCourseCollectionAdapter(this, R.layout.course_collection_recy_item, records);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The next page loads once the list is scrolled to its end.
                if (dy > 0 && hasMore && !loading && !rv.canScrollVertically(1)) {
                    loadPage(pageIndex + 1);
                }
            }
        });
        presenter = new CollectedCoursePresenter(this);
        loadPage(1);
    }

    private void loadPage(int page) {
        requestedPage = page;
        loading = true;
        super.hideLoading();
        presenter.toggleFavorite(examId, page, PAGE_SIZE);
    }

    @Override
    public void showFavorites(ZYClassShouCan result) {
        pageIndex = requestedPage;
        List<ZYClassShouCan.ResultDataBean.ShouCangBean.RecordListBean> page = null;
        if (result != null && result.getResultData() != null && result.getResultData().getShouCang() != null) {
            page = result.getResultData().getShouCang().getRecordList();
        }
        if (pageIndex == 1) {
            records.clear();
        }
        if (page != null) {
            records.addAll(page);
        }
        hasMore = page != null && page.size() >= PAGE_SIZE;
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * CollectedCoursePresenter calls showLoading when an answer arrives, failed or not, so it ends
     * the loading started in loadPage.
     */
    @Override
    public void showLoading() {
        loading = false;
        super.showLoading();
    }
}
