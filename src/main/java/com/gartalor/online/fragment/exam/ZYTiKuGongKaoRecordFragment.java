/*
 * Practice records of a civil-service exam (records of type 1 of the record list): lists the
 * saved attempts of the exam given under SubjectId and reopens a tapped one where it was left.
 */
package com.gartalor.online.fragment.exam;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYAllPaperRecord;
import com.gartalor.online.been.ZYGongKaoRecordBean;
import com.gartalor.online.been.ZYGongKaoTestBean;
import com.gartalor.online.been.ZYGongKaoZuJuanBean;
import com.gartalor.online.contract.GongKaoContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.fragment.CommonListFragment;
import com.gartalor.online.presenter.GongKaoPresenter;
import com.gartalor.online.utils.ActivityNavigator;

public class ZYTiKuGongKaoRecordFragment extends CommonListFragment<ZYAllPaperRecord.ResultDataBean.RecordListBean> implements GongKaoContract.View2 {

    private GongKaoPresenter presenter;

    public static Fragment newInstance(Bundle bundle) {
        ZYTiKuGongKaoRecordFragment fragment = new ZYTiKuGongKaoRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected int getSubjectId() {
        return getArguments() == null ? 0 : getArguments().getInt("SubjectId");
    }

    /**
     * The type of records the page asks for: 1, practice records.
     */
    protected int getRecordType() {
        return 1;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = new GongKaoPresenter(this);
    }

    @Override
    protected void bindItem(ViewHolder holder, ZYAllPaperRecord.ResultDataBean.RecordListBean item) {
        holder.setText(R.id.tv_list_item_title, item.getPaperName());
        holder.setText(R.id.tv_list_item_sub, item.getPaperTypeName());
    }

    @Override
    protected void onItemClicked(ZYAllPaperRecord.ResultDataBean.RecordListBean item) {
        ActivityNavigator.openPaperRecord(context, item, String.valueOf(getSubjectId()));
    }

    @Override
    protected void onLazyLoad() {
        // One page of up to 100.
        presenter.getRecords(getRecordType(), getSubjectId(), 1, 100);
    }

    @Override
    public void showRecord(ZYGongKaoRecordBean data) {
        items.clear();
        if (data.getResultData() != null && data.getResultData().getRecordList() != null) {
            items.addAll(data.getResultData().getRecordList());
        }
        refreshList();
    }

    @Override
    public void showPaper(ZYGongKaoZuJuanBean data) {
    }

    @Override
    public void showTest(ZYGongKaoTestBean data) {
    }

    @Override
    public void onAuthInvalid(String message) {
        super.showError(message);
    }


    // The presenter reports failures and server messages here; they are shown, not treated as an
    // expired session.
    @Override
    public void showError(String message) {
        showToast(message);
    }
}
