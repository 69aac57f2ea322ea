/*
 * Shows what a question is linked to. A question-bank item (sbjId) is fetched and shown with its
 * answer and analysis as the caller's parsingType asks; a lesson (lessonId) is fetched and played
 * in the course player's preview mode, and this screen then closes.
 */
package com.gartalor.online.activity.question;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.adapter.ZYKaoShiViewPageAdapter;
import com.gartalor.online.been.CourseSingleBean;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.contract.SingleCourseContract;
import com.gartalor.online.presenter.LessonPresenter;
import com.gartalor.online.utils.ActivityNavigator;

public class ZYQuestionLookActivity extends BaseActivity implements SingleCourseContract.View2 {

    @Override
    public int getLayoutId() {
        return R.layout.question_look_activity;
    }

    @Override
    public void init() {
        bindBackButton();
        int sbjId = getIntent().getIntExtra(ActivityNavigator.sbjIdKey, 0);
        int lessonId = getIntent().getIntExtra(ActivityNavigator.lessonIdKey, 0);
        LessonPresenter presenter = new LessonPresenter(this);
        loadingDialog.showDialog();
        if (sbjId > 0) {
            ((TextView) findViewById(R.id.tv_common_title)).setText("查看试题");
            presenter.selectCourse(sbjId);
        } else {
            ((TextView) findViewById(R.id.tv_common_title)).setText("查看课程");
            presenter.refreshCourse(lessonId);
        }
    }

    @Override
    public void showExamPaper(ZYTiKuKaoShi examRecord) {
        // The caller's parsingType is the display mode: 2 and 3 show the analysis alone.
        ZYKaoShiViewPageAdapter pageAdapter = new ZYKaoShiViewPageAdapter(this, examRecord.getQuestions(), 0, null, 0,
                null, 0, 0, false, getIntent().getIntExtra("parsingType", 0));
        // Answered and finished.
        pageAdapter.setSubmitted(true);
        pageAdapter.setFinished(true);
        ((ViewPager) findViewById(R.id.vp_question_look)).setAdapter(pageAdapter);
    }

    @Override
    public void showLesson(CourseSingleBean courseSingleBean) {
        CourseSingleBean.ResultDataBean lesson = courseSingleBean.getResultData();
        if (lesson == null) {
            showToast("暂无课程");
            return;
        }
        ActivityNavigator.playCourseVideoExtended(this, "", "", 0, false, lesson.getVideoUrl(),
                lesson.getLessonName(), lesson.getLessonId(), -1, 0, 0, 0, "", -1, "", -1, -1, 0, -1, 0, true);
        finish();
    }

    @Override
    public void onAuthFailed(String message) {
        showError(message);
    }

    // The presenter calls only hideLoading, on the reply, to close the dialog opened above.
    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }
}
