/*
 * Favourite questions of the question bank: lists the papers that hold the user's favourite
 * questions and opens a tapped paper's favourites with their analysis.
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
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.been.ZYTiKuShouCan;
import com.gartalor.online.contract.ExamCollectionContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.ExamPaperPresenter2;

import java.util.ArrayList;
import java.util.List;

public class ZYTiKuShouCangFragment extends BaseFragment implements ExamCollectionContract.View {

    private TextView tvEmpty;
    private List<ZYTiKuShouCan.ResultDataBean> paperList = new ArrayList<>();
    private CommonAdapter<ZYTiKuShouCan.ResultDataBean> paperAdapter;
    private ExamPaperPresenter2 presenter;

    public static Fragment newInstance(Bundle bundle) {
        ZYTiKuShouCangFragment fragment = new ZYTiKuShouCangFragment();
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
        paperAdapter = new CommonAdapter<ZYTiKuShouCan.ResultDataBean>(context, paperList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, ZYTiKuShouCan.ResultDataBean item, int position) {
                holder.setText(R.id.tv_list_item_title, item.getPaperName());
                holder.setText(R.id.tv_list_item_sub, "收藏 " + item.getShouCangCount() + " 题");
            }
        };
        paperAdapter.setOnItemClickListener(new OnItemClickListener<ZYTiKuShouCan.ResultDataBean>() {
            @Override
            public void onItemClick(ZYTiKuShouCan.ResultDataBean item, int position) {
                Intent intent = new Intent(context, ZYTiKuKaoShiRecordAvtivity.class);
                intent.putExtra("IsShouCang", 1);
                intent.putExtra("paperId", item.getPaperId());
                intent.putExtra("paperName", item.getPaperName());
                intent.putExtra("paperTypeName", item.getPaperName());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(paperAdapter);
        presenter = new ExamPaperPresenter2(this);
    }

    @Override
    protected void onLazyLoad() {
        presenter.refreshPaper();
    }

    @Override
    public void showCollections(ZYTiKuShouCan data) {
        paperList.clear();
        if (data.getResultData() != null) {
            paperList.addAll(data.getResultData());
        }
        paperAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(paperList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPaper(ZYTExamPaper data) {
    }

    @Override
    public void showPaperState(ZYTExamPaperState data) {
    }
}
