/*
 * Page of the trial-lesson screen: lists the free trial lessons of one exam and plays a tapped one
 * in the course player's preview mode.
 */
package com.gartalor.online.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYShiTing;
import com.gartalor.online.contract.TrialListenContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.presenter.ShiTingPresenter;
import com.gartalor.online.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ZYShiTingFragment extends BaseFragment implements TrialListenContract.View2 {

    private TextView tvEmpty;
    private List<ZYShiTing.ResultDataBean> lessonList = new ArrayList<>();
    private CommonAdapter<ZYShiTing.ResultDataBean> lessonAdapter;
    private ShiTingPresenter presenter;

    public static Fragment newInstance(int examId, String examName) {
        ZYShiTingFragment fragment = new ZYShiTingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ExamId", examId);
        bundle.putString("ExamName", examName);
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
        lessonAdapter = new CommonAdapter<ZYShiTing.ResultDataBean>(context, lessonList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, ZYShiTing.ResultDataBean item, int position) {
                holder.setText(R.id.tv_list_item_title, item.getLessonName());
                holder.setText(R.id.tv_list_item_sub, "免费试听");
            }
        };
        lessonAdapter.setOnItemClickListener(new OnItemClickListener<ZYShiTing.ResultDataBean>() {
            @Override
            public void onItemClick(ZYShiTing.ResultDataBean item, int position) {
                // Preview mode plays the lesson's own address without a purchase.
                ActivityNavigator.playCourseVideoExtended(context, "", "", 0, false, item.getVideoUrl(),
                        item.getLessonName(), item.getLessonId(), -1, 0, 0, 0, "", -1,
                        getArguments().getString("ExamName"), -1, -1, getArguments().getInt("ExamId"), -1, 0, true);
            }
        });
        recyclerView.setAdapter(lessonAdapter);
        presenter = new ShiTingPresenter(this);
    }

    @Override
    protected void onLazyLoad() {
        presenter.selectTrial(getArguments().getInt("ExamId"), 0);
    }

    @Override
    public void showTrialList(ZYShiTing trial) {
        lessonList.clear();
        lessonList.addAll(trial.getResultData());
        lessonAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(lessonList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTrialMessage(String trialMessage) {
        if (!TextUtils.isEmpty(trialMessage)) {
            showToast(trialMessage);
        }
        tvEmpty.setVisibility(lessonList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // ShiTingPresenter calls showLoading before the request and hideLoading after it, the reverse
    // of BaseFragment's pair, so the two are swapped back here.
    @Override
    public void showLoading() {
        super.hideLoading();
    }

    @Override
    public void hideLoading() {
        super.showLoading();
    }
}
