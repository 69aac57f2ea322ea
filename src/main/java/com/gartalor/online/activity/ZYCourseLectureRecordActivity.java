/*
 * Shows course review lectures as one tab per exam, opening on the exam passed in the intent. init
 * sets up an empty pager and asks the presenter for the exam list, and the presenter answers
 * through showCourseCollections. A non-empty answer is cached as JSON in preferences and turned
 * into tabs. An empty answer is retried once; after that the cached list is used instead.
 */
package com.gartalor.online.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;
import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.CourseCollectionAndLectureColumnBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.CourseCollectionContract;
import com.gartalor.online.fragment.ZYCourseLectureRecodeFragment;
import com.gartalor.online.presenter.ExamListPresenter;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程回顾
 */
public class ZYCourseLectureRecordActivity extends BaseActivity implements CourseCollectionContract.View2 {
    @BindView(R.id.course_lecture_recode_tab)
    SlidingTabLayout courseLectureRecodeTab;
    @BindView(R.id.course_lecture_recode_tab_viewpager)
    ViewPager courseLectureRecodeTabViewpager;
    private List<Fragment> fragments;
    private ZYTabVpAdapter adapter;
    private ExamListPresenter presenter;
    /**
     * Exam to preselect; it stays 0 when the intent has no extras.
     */
    private int examId;
    /**
     * Counts received answers: 0 means no answer yet, so only the first empty answer triggers a
     * retry.
     */
    private int retryCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.course_lecture_recode_activity_layout;
    }

    @Override
    public void init() {
        PushAgent.getInstance(this).onAppStart();
        if ( getIntent() != null && getIntent().getExtras() != null ) {
            examId = getIntent().getExtras().getInt("examId", 0);
        }
        fragments = new ArrayList<>();
        // Starts with an empty list and no titles; showLectureTabs fills both in place later.
        adapter = new ZYTabVpAdapter(getSupportFragmentManager(), fragments, null);
        courseLectureRecodeTabViewpager.setAdapter(adapter);
        courseLectureRecodeTab.setViewPager(courseLectureRecodeTabViewpager, 0);

        presenter = new ExamListPresenter(ZYCourseLectureRecordActivity.this);
        // Same request as the retry in showCourseCollections; both pass "1".
        presenter.requestCourseCollections("1");
    }

    @OnClick(R.id.iv_course_lecture_recode_back)
    public void onViewClicked() {
        onBackPressed();
    }


    @Override
    public void showCourseCollections(ZYBaseHttpObjectBean<List<CourseCollectionAndLectureColumnBeen>> listZYBaseHttpObjectBean) {
        if ( listZYBaseHttpObjectBean != null && listZYBaseHttpObjectBean.getResultData() != null && listZYBaseHttpObjectBean.getResultData().size() > 0 ) {
            // A failure to save the cache is ignored, so the tabs are still shown.
            try {
                AppPreferences.setLectureRecordExamList(new Gson().toJson(listZYBaseHttpObjectBean.getResultData()));
            } catch (Exception ignored) {
            }
            retryCount ++;
            showLectureTabs(listZYBaseHttpObjectBean.getResultData());
        } else {
            // Example: if the first answer is empty, retryCount goes from 0 to 1 and the request
            // repeats. A second empty answer, or any empty answer after a success, falls back to
            // the cached JSON. If the cache is empty or unreadable, nothing is shown.
            if ( retryCount <= 0 ) {
                retryCount ++;
                presenter.requestCourseCollections("1");
            } else {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CourseCollectionAndLectureColumnBeen>>() {}.getType();
                    List<CourseCollectionAndLectureColumnBeen> courseCollectionAndLectureColumnBeen = gson.fromJson(AppPreferences.getLectureRecordExamList(), type);
                    if ( courseCollectionAndLectureColumnBeen != null && courseCollectionAndLectureColumnBeen.size() > 0 ) {
                        showLectureTabs(courseCollectionAndLectureColumnBeen);
                    }
                } catch (JsonSyntaxException ignored) {
                }

            }

        }
    }

    /**
     * Builds one fragment per non-null exam, passing its ExamId, and uses the exam name as the tab
     * title. The tab whose index matches examId is selected, otherwise tab 0. Fragments are
     * appended to the existing list, which the adapter shares.
     */
    private void showLectureTabs(List<CourseCollectionAndLectureColumnBeen> examList) {
        String[] mTitleDatas = new String[examList.size()];
        int positionExam = 0;
        for ( int i = 0; i <examList.size(); i++ ) {
            CourseCollectionAndLectureColumnBeen been = examList.get(i);
            if ( been != null ) {
                Bundle bundle = new Bundle();
                bundle.putInt("ExamId", been.getExamID());
                ZYCourseLectureRecodeFragment zyBaseAppCompatFragment = ZYCourseLectureRecodeFragment.newInstance(bundle);
                fragments.add(zyBaseAppCompatFragment);
                mTitleDatas[i] = been.getExamName();
                if ( examId == been.getExamID() ) {
                    positionExam = i;
                }
            }
        }
        adapter.setFragments(fragments);
        adapter.setTitles(mTitleDatas);
        adapter.notifyDataSetChanged();
        courseLectureRecodeTab.notifyDataSetChanged();
        // Selects the tab only when the index lies within both the fragment count and the tab
        // count.
        if ( positionExam < fragments.size() && positionExam < courseLectureRecodeTab.getTabCount()) {
            courseLectureRecodeTab.setCurrentTab(positionExam);
        }
    }
}
