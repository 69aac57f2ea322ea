/*
 * Practice records of a civil-service exam (records of type 1 of the record list): lists the
 * saved attempts of the exam given under SubjectId and reopens a tapped one where it was left.
 */
package com.gartalor.online.fragment.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYAllPaperRecord;
import com.gartalor.online.been.ZYGongKaoRecordBean;
import com.gartalor.online.been.ZYGongKaoTestBean;
import com.gartalor.online.been.ZYGongKaoZuJuanBean;
import com.gartalor.online.contract.GongKaoContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.GongKaoPresenter;
import com.gartalor.online.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuGongKaoRecordFragment extends BaseFragment implements GongKaoContract.View2 {

    private TextView tvEmpty;
    private List<ZYAllPaperRecord.ResultDataBean.RecordListBean> recordList = new ArrayList<>();
    private CommonAdapter<ZYAllPaperRecord.ResultDataBean.RecordListBean> recordAdapter;
    private GongKaoPresenter presenter;

    public static Fragment newInstance(Bundle bundle) {
        ZYTiKuGongKaoRecordFragment fragment = new ZYTiKuGongKaoRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getSubjectId() {
        return getArguments() == null ? 0 : getArguments().getInt("SubjectId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_page;
    }

    @Override
    public void initViews() {
        tvEmpty = rootView.findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new CommonAdapter<ZYAllPaperRecord.ResultDataBean.RecordListBean>(context, recordList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, ZYAllPaperRecord.ResultDataBean.RecordListBean item, int position) {
                holder.setText(R.id.tv_list_item_title, item.getPaperName());
                holder.setText(R.id.tv_list_item_sub, item.getPaperTypeName());
            }
        };
        recordAdapter.setOnItemClickListener(new OnItemClickListener<ZYAllPaperRecord.ResultDataBean.RecordListBean>() {
            @Override
            public void onItemClick(ZYAllPaperRecord.ResultDataBean.RecordListBean item, int position) {
                ActivityNavigator.openPaperRecord(context, item, String.valueOf(getSubjectId()));
            }
        });
        recyclerView.setAdapter(recordAdapter);
        presenter = new GongKaoPresenter(this);
    }

    @Override
    protected void onLazyLoad() {
        // Type 1: practice records; one page of up to 100.
        presenter.getRecords(1, getSubjectId(), 1, 100);
    }

    @Override
    public void showRecord(ZYGongKaoRecordBean data) {
        recordList.clear();
        if (data.getResultData() != null && data.getResultData().getRecordList() != null) {
            recordList.addAll(data.getResultData().getRecordList());
        }
        recordAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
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

    // GongKaoPresenter calls showLoading before the request and hideLoading after it, the reverse
    // of BaseFragment's pair, so the two are swapped back here.
    @Override
    public void showLoading() {
        super.hideLoading();
    }

    @Override
    public void hideLoading() {
        super.showLoading();
    }

    // The presenter reports failures and server messages here; they are shown, not treated as an
    // expired session.
    @Override
    public void showError(String message) {
        showToast(message);
    }
}
