/*
 * Favourite questions of a civil-service exam (records of type 2 of the record list): lists the
 * papers that hold favourites of the exam given under SubjectId and opens a tapped paper's
 * favourite questions with their analysis.
 */
package com.gartalor.online.fragment.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYTiKuKaoShiRecordAvtivity;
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

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuGongKaoShouCangFragment extends BaseFragment implements GongKaoContract.View2 {

    private TextView tvEmpty;
    private List<ZYAllPaperRecord.ResultDataBean.RecordListBean> paperList = new ArrayList<>();
    private CommonAdapter<ZYAllPaperRecord.ResultDataBean.RecordListBean> paperAdapter;
    private GongKaoPresenter presenter;

    public static Fragment newInstance(Bundle bundle) {
        ZYTiKuGongKaoShouCangFragment fragment = new ZYTiKuGongKaoShouCangFragment();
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
        paperAdapter = new CommonAdapter<ZYAllPaperRecord.ResultDataBean.RecordListBean>(context, paperList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, ZYAllPaperRecord.ResultDataBean.RecordListBean item, int position) {
                holder.setText(R.id.tv_list_item_title, item.getPaperName());
                holder.setText(R.id.tv_list_item_sub, item.getPaperTypeName());
            }
        };
        paperAdapter.setOnItemClickListener(new OnItemClickListener<ZYAllPaperRecord.ResultDataBean.RecordListBean>() {
            @Override
            public void onItemClick(ZYAllPaperRecord.ResultDataBean.RecordListBean item, int position) {
                Intent intent = new Intent(context, ZYTiKuKaoShiRecordAvtivity.class);
                intent.putExtra("IsShouCang", 1);
                intent.putExtra("paperId", item.getPaperId());
                intent.putExtra("paperName", item.getPaperName());
                intent.putExtra("paperTypeName", item.getPaperTypeName());
                intent.putExtra("ExamId", getSubjectId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(paperAdapter);
        presenter = new GongKaoPresenter(this);
    }

    @Override
    protected void onLazyLoad() {
        // Type 2: papers with favourite questions; one page of up to 100.
        presenter.getRecords(2, getSubjectId(), 1, 100);
    }

    @Override
    public void showRecord(ZYGongKaoRecordBean data) {
        paperList.clear();
        if (data.getResultData() != null && data.getResultData().getRecordList() != null) {
            paperList.addAll(data.getResultData().getRecordList());
        }
        paperAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(paperList.isEmpty() ? View.VISIBLE : View.GONE);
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
