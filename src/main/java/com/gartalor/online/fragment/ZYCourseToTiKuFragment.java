/*
 * "题库" tab of the course players: lists the exam papers linked to the lesson being played and
 * opens a tapped paper in the exam screen.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYBaseVideoPlayerActivity;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.been.ZYTExamPaperListByLessonClassBean;
import com.gartalor.online.contract.ExamPaperContract2;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.presenter.PaperPresenter;
import com.gartalor.online.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ZYCourseToTiKuFragment extends BaseFragment implements ExamPaperContract2.View2 {

    private TextView tvEmpty;
    private List<ZYPaper.ResultDataBean> paperList = new ArrayList<>();
    private CommonAdapter<ZYPaper.ResultDataBean> paperAdapter;
    private PaperPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_page;
    }

    @Override
    public void initViews() {
        tvEmpty = rootView.findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        paperAdapter = new CommonAdapter<ZYPaper.ResultDataBean>(context, paperList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, ZYPaper.ResultDataBean item, int position) {
                holder.setText(R.id.tv_list_item_title, item.getPaperName());
                holder.setText(R.id.tv_list_item_sub, "共" + item.getTotalCount() + "题  总分" + item.getTotalScore());
            }
        };
        paperAdapter.setOnItemClickListener(new OnItemClickListener<ZYPaper.ResultDataBean>() {
            @Override
            public void onItemClick(ZYPaper.ResultDataBean item, int position) {
                ActivityNavigator.openPaper(context, item, 0, 0, 0);
            }
        });
        recyclerView.setAdapter(paperAdapter);
        presenter = new PaperPresenter(this);
    }

    @Override
    protected void onLazyLoad() {
        // The host player knows the lesson being played.
        if (getActivity() instanceof ZYBaseVideoPlayerActivity) {
            presenter.loadPaper(((ZYBaseVideoPlayerActivity) getActivity()).getCourseId());
        }
    }

    @Override
    public void showPaper(ZYPaper data) {
        paperList.clear();
        paperList.addAll(data.getResultData());
        paperAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(paperList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPaperListByLessonClass(ZYTExamPaperListByLessonClassBean data) {
    }

    @Override
    public void onAuthInvalid(String msg) {
        super.showError(msg);
    }

    // PaperPresenter calls showLoading before the request and hideLoading after it, the reverse
    // of BaseFragment's pair, so the two are swapped back here.
    @Override
    public void showLoading() {
        super.hideLoading();
    }

    @Override
    public void hideLoading() {
        super.showLoading();
    }

    // Failures and server messages arrive here; they are shown, not treated as an expired
    // session.
    @Override
    public void showError(String msg) {
        showToast(msg);
        tvEmpty.setVisibility(paperList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
