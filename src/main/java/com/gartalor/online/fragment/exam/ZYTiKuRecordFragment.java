/*
 * Practice records of the question bank: lists the user's saved paper attempts and reopens a
 * tapped one where it was left.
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
import com.gartalor.online.contract.AllPaperRecordContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.PaperRecordPresenter;
import com.gartalor.online.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuRecordFragment extends BaseFragment implements AllPaperRecordContract.View2 {

    private TextView tvEmpty;
    private List<ZYAllPaperRecord.ResultDataBean.RecordListBean> recordList = new ArrayList<>();
    private CommonAdapter<ZYAllPaperRecord.ResultDataBean.RecordListBean> recordAdapter;
    private PaperRecordPresenter presenter;

    public static Fragment newInstance(Bundle bundle) {
        ZYTiKuRecordFragment fragment = new ZYTiKuRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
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
                // No exam id is known here; openPaperRecord then leaves ExamId out.
                ActivityNavigator.openPaperRecord(context, item, "");
            }
        });
        recyclerView.setAdapter(recordAdapter);
        presenter = new PaperRecordPresenter(this);
    }

    @Override
    protected void onLazyLoad() {
        // 0: records of every practice mode.
        presenter.requestAllPaperRecord(0);
    }

    @Override
    public void showAllPaperRecord(ZYAllPaperRecord data) {
        recordList.clear();
        if (data.getResultData().getRecordList() != null) {
            recordList.addAll(data.getResultData().getRecordList());
        }
        recordAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
