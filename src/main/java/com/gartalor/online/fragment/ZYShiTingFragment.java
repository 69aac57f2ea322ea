/*
 * Page of the trial-lesson screen: lists the free trial lessons of one exam and plays a tapped one
 * in the course player's preview mode.
 */
package com.gartalor.online.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYShiTing;
import com.gartalor.online.contract.TrialListenContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.presenter.ShiTingPresenter;
import com.gartalor.online.utils.ActivityNavigator;

public class ZYShiTingFragment extends CommonListFragment<ZYShiTing.ResultDataBean> implements TrialListenContract.View2 {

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
    public void initViews() {
        super.initViews();
        // onLazyLoad uses the presenter, so it must run only after initViews has created it.
        presenter = new ShiTingPresenter(this);
    }

    @Override
    protected void bindItem(ViewHolder holder, ZYShiTing.ResultDataBean item) {
        holder.setText(R.id.tv_list_item_title, item.getLessonName());
        // Every trial lesson gets the same fixed subtitle.
        holder.setText(R.id.tv_list_item_sub, "免费试听");
    }

    /**
     * Only the exam name and exam id come from the arguments; the lesson's own address, name and
     * id fill the rest.
     */
    @Override
    protected void onItemClicked(ZYShiTing.ResultDataBean item) {
        // Preview mode plays the lesson's own address without a purchase.
        ActivityNavigator.playCourseVideoExtended(context, "", "", 0, false, item.getVideoUrl(),
                item.getLessonName(), item.getLessonId(), -1, 0, 0, 0, "", -1,
                getArguments().getString("ExamName"), -1, -1, getArguments().getInt("ExamId"), -1, 0, true);
    }

    @Override
    protected void onLazyLoad() {
        // Asks for the trials of the exam from the arguments, with 0 as the second argument.
        presenter.selectTrial(getArguments().getInt("ExamId"), 0);
    }

    @Override
    public void showTrialList(ZYShiTing trial) {
        // Each answer replaces the whole list instead of appending to it.
        items.clear();
        items.addAll(trial.getResultData());
        refreshList();
    }

    @Override
    public void showTrialMessage(String trialMessage) {
        // An empty message shows no toast, but the empty view is still updated.
        if (!TextUtils.isEmpty(trialMessage)) {
            showToast(trialMessage);
        }
        updateEmptyView();
    }
}
