/*
 * Wrong-question book of one exam. For a class-based exam (isCommonClass "1") it shows one tab per
 * class with that class's class types; otherwise one tab with the exam types. A tapped entry opens
 * its wrong questions in ZYTiKuErrorDetailAvtivity. Views are bound by ZYTiKuErrorActivity_ViewBinding.
 */
package com.gartalor.online.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYCommonExamType;
import com.gartalor.online.contract.ClassListContract;
import com.gartalor.online.fragment.ZYPaperTypeFragment;
import com.gartalor.online.presenter.ExamListPresenter2;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The views are package-visible fields filled by ZYTiKuErrorActivity_ViewBinding; they must be
 * bound before either presenter callback arrives.
 */
public class ZYTiKuErrorActivity extends BaseActivity implements ClassListContract.View2 {

    RelativeLayout noDataLayout;
    SlidingTabLayout errorTab;
    ViewPager mViewPager;

    /**
     * Defaults to 0 when the intent carries no SubjectId.
     */
    private int subjectId;
    private String isCommonClass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiku_error;
    }

    @Override
    public void init() {
        subjectId = getIntent().getIntExtra("SubjectId", 0);
        // May be null; TextUtils.equals then returns false, and the screen takes the exam-type
        // path.
        isCommonClass = getIntent().getStringExtra("isCommonClass");
        // One presenter is used for either request, and it answers through showClassList or
        // showExamTypes.
        ExamListPresenter2 presenter = new ExamListPresenter2(this);
        // 1: only the entries that hold wrong questions.
        if (TextUtils.equals(isCommonClass, "1")) {
            presenter.requestClassList(subjectId, 1, subjectId);
        } else {
            presenter.requestExamTypes(subjectId, 1);
        }
    }

    public void onClick() {
        finish();
    }

    @Override
    public void showClassList(ZYCommonClassBean data) {
        List<ZYCommonClassBean.ResultDataBean.PaperListBean> classList = data.getResultData().getClassList();
        // A null or empty list shows the no-data layout and builds no tabs.
        if (classList == null || classList.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments share indexes, so tab i shows class i's page.
        String[] titles = new String[classList.size()];
        for (int i = 0; i < classList.size(); i++) {
            ZYCommonClassBean.ResultDataBean.PaperListBean bean = classList.get(i);
            titles[i] = bean.getExamName();
            Bundle bundle = new Bundle();
            bundle.putInt("SubjectId", subjectId);
            bundle.putInt("ExamId", bean.getExamId());
            bundle.putString("isCommonClass", isCommonClass);
            // Copied into an ArrayList so it can go into the bundle as Serializable; when the bean
            // has no types, the fragment gets an empty list instead of null.
            ArrayList<ZYCommonClassBean.ResultDataBean.ClassTypelBean> classTypes = new ArrayList<>();
            if (bean.getClassTypeList() != null) {
                classTypes.addAll(bean.getClassTypeList());
            }
            bundle.putSerializable("ClassTypeList", classTypes);
            fragments.add(ZYPaperTypeFragment.newInstance(bundle));
        }
        showPages(fragments, titles);
    }

    @Override
    public void showExamTypes(ZYCommonExamType data) {
        // A null or empty type list shows the no-data layout and stops.
        if (data.getResultData().getTExamTypeList() == null || data.getResultData().getTExamTypeList().isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("SubjectId", subjectId);
        // This path has no separate exam id, so ExamId carries subjectId.
        bundle.putInt("ExamId", subjectId);
        bundle.putString("isCommonClass", isCommonClass);
        // The whole result data is passed, so the fragment reads the types itself.
        bundle.putSerializable("CommonResultDataBean", data.getResultData());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ZYPaperTypeFragment.newInstance(bundle));
        // A single page with one fixed title.
        showPages(fragments, new String[]{"错题本"});
    }

    private void showPages(List<Fragment> fragments, String[] titles) {
        // Hides the no-data layout in case an earlier reply showed it.
        noDataLayout.setVisibility(View.GONE);
        // The adapter is set before the tabs are linked, so the tab layout sees the pages; tab 0
        // is selected first.
        mViewPager.setAdapter(new ZYTabVpAdapter(getSupportFragmentManager(), fragments, titles));
        errorTab.setViewPager(mViewPager, titles, 0);
    }
}
