/*
 * "题库" tab of the course players: lists the exam papers linked to the lesson being played and
 * opens a tapped paper in the exam screen.
 */
package com.gartalor.online.fragment;

import android.content.Intent;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYBaseVideoPlayerActivity;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.been.ZYTExamPaperListByLessonClassBean;
import com.gartalor.online.contract.ExamPaperContract2;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.presenter.PaperPresenter;
import com.gartalor.online.utils.ActivityNavigator;

public class ZYCourseToTiKuFragment extends CommonListFragment<ZYPaper.ResultDataBean> implements ExamPaperContract2.View2 {

    private PaperPresenter presenter;

    @Override
    public void initViews() {
        super.initViews();
        presenter = new PaperPresenter(this);
    }

    @Override
    protected void bindItem(ViewHolder holder, ZYPaper.ResultDataBean item) {
        holder.setText(R.id.tv_list_item_title, item.getPaperName());
        holder.setText(R.id.tv_list_item_sub, "共" + item.getTotalCount() + "题  总分" + item.getTotalScore());
    }

    @Override
    protected void onItemClicked(ZYPaper.ResultDataBean item) {
        // The exam and subject of the lesson come from the player's intent; a lesson's papers carry
        // no paper type.
        Intent lesson = getActivity().getIntent();
        ActivityNavigator.openPaper(context, item, lesson.getIntExtra(ActivityNavigator.examIdAltKey, 0),
                lesson.getIntExtra(ActivityNavigator.subjectIdAltKey, 0), 0);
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
        items.clear();
        items.addAll(data.getResultData());
        refreshList();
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
        updateEmptyView();
    }
}
