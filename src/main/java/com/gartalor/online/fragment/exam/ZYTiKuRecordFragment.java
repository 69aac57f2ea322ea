/*
 * Practice records of the question bank: lists the user's saved paper attempts and reopens a
 * tapped one where it was left.
 */
package com.gartalor.online.fragment.exam;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYAllPaperRecord;
import com.gartalor.online.contract.AllPaperRecordContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.fragment.CommonListFragment;
import com.gartalor.online.presenter.PaperRecordPresenter;
import com.gartalor.online.utils.ActivityNavigator;

/**
 * Lists the user's saved paper attempts. onLazyLoad asks PaperRecordPresenter for the records, and
 * the presenter answers through showAllPaperRecord, which replaces the shared items list and
 * redraws it. A tap hands the record to ActivityNavigator.openPaperRecord. The presenter is
 * created in initViews, so onLazyLoad depends on initViews having run first.
 */
public class ZYTiKuRecordFragment extends CommonListFragment<ZYAllPaperRecord.ResultDataBean.RecordListBean> implements AllPaperRecordContract.View2 {

    private PaperRecordPresenter presenter;

    public static Fragment newInstance(Bundle bundle) {
        ZYTiKuRecordFragment fragment = new ZYTiKuRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter reports back to this fragment through showAllPaperRecord.
        presenter = new PaperRecordPresenter(this);
    }

    @Override
    protected void bindItem(ViewHolder holder, ZYAllPaperRecord.ResultDataBean.RecordListBean item) {
        // The title is the paper's name and the subtitle its paper type name.
        holder.setText(R.id.tv_list_item_title, item.getPaperName());
        holder.setText(R.id.tv_list_item_sub, item.getPaperTypeName());
    }

    @Override
    protected void onItemClicked(ZYAllPaperRecord.ResultDataBean.RecordListBean item) {
        // No exam id is known here; openPaperRecord then leaves ExamId out.
        ActivityNavigator.openPaperRecord(context, item, "");
    }

    @Override
    protected void onLazyLoad() {
        // 0: records of every practice mode.
        presenter.requestAllPaperRecord(0);
    }

    @Override
    public void showAllPaperRecord(ZYAllPaperRecord data) {
        // Clearing first makes each reply replace the list instead of adding to it. A null record
        // list leaves the list empty, and refreshList then redraws from items.
        items.clear();
        if (data.getResultData().getRecordList() != null) {
            items.addAll(data.getResultData().getRecordList());
        }
        refreshList();
    }
}
