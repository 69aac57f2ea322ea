/*
 * Favourite questions of the question bank: lists the papers that hold the user's favourite
 * questions and opens a tapped paper's favourites with their analysis.
 */
package com.gartalor.online.fragment.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYTiKuKaoShiRecordAvtivity;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.been.ZYTiKuShouCan;
import com.gartalor.online.contract.ExamCollectionContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.fragment.CommonListFragment;
import com.gartalor.online.presenter.ExamPaperPresenter2;

/**
 * Lists the papers that hold the user's favourite questions. onLazyLoad asks ExamPaperPresenter2
 * to refresh, and its reply arrives in showCollections, which replaces the shared items and
 * redraws them. A tap starts ZYTiKuKaoShiRecordAvtivity for that paper. Of the view callbacks,
 * only showCollections does any work; showPaper and showPaperState are empty. The presenter is
 * made in initViews, and onLazyLoad relies on it being there.
 */
public class ZYTiKuShouCangFragment extends CommonListFragment<ZYTiKuShouCan.ResultDataBean> implements ExamCollectionContract.View {

    private ExamPaperPresenter2 presenter;

    public static Fragment newInstance(Bundle bundle) {
        ZYTiKuShouCangFragment fragment = new ZYTiKuShouCangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = new ExamPaperPresenter2(this);
    }

    @Override
    protected void bindItem(ViewHolder holder, ZYTiKuShouCan.ResultDataBean item) {
        holder.setText(R.id.tv_list_item_title, item.getPaperName());
        // The subtitle shows how many of the paper's questions are favourites; for example, a
        // count of 3 reads 收藏 3 题.
        holder.setText(R.id.tv_list_item_sub, "收藏 " + item.getShouCangCount() + " 题");
    }

    @Override
    protected void onItemClicked(ZYTiKuShouCan.ResultDataBean item) {
        Intent intent = new Intent(context, ZYTiKuKaoShiRecordAvtivity.class);
        // The extras name the paper to review. No ExamId is put, unlike on the exam-bound
        // favourites page.
        intent.putExtra("IsShouCang", 1);
        // The review screen shows the questions it loads for a record, favourites or wrong questions.
        intent.putExtra("isAllRecord", true);
        intent.putExtra("paperId", item.getPaperId());
        intent.putExtra("paperName", item.getPaperName());
        intent.putExtra("paperTypeName", item.getPaperName());
        startActivity(intent);
    }

    @Override
    protected void onLazyLoad() {
        // Starts the load; the reply comes back through showCollections.
        presenter.refreshPaper();
    }

    @Override
    public void showCollections(ZYTiKuShouCan data) {
        items.clear();
        // A null result leaves the list empty after the clear, so the page shows no papers instead
        // of failing.
        if (data.getResultData() != null) {
            items.addAll(data.getResultData());
        }
        refreshList();
    }

    @Override
    public void showPaper(ZYTExamPaper data) {
    }

    @Override
    public void showPaperState(ZYTExamPaperState data) {
    }
}
