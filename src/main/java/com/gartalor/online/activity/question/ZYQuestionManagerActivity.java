/*
 * Q&A hub: tabs of the user's questions, other users' questions and the ask page. A caller that
 * asks about a question-bank item passes its ids, and the hub then opens on the ask page.
 */
package com.gartalor.online.activity.question;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.fragment.question.ZYAskQuestionFragment;
import com.gartalor.online.fragment.question.ZYMyQuestionFragment;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ZYQuestionManagerActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.common_tab_pager_activity;
    }

    @Override
    public void init() {
        int sbjId = getIntent().getIntExtra(ActivityNavigator.sbjIdKey, 0);
        // The personal centre sends the chosen exam as EXTRA_SELECT_ID.
        int examId = getIntent().getIntExtra(ActivityNavigator.examIdKey, getIntent().getIntExtra(ActivityNavigator.EXTRA_SELECT_ID, 0));
        int subjectId = getIntent().getIntExtra(ActivityNavigator.subjectIdKey, 0);
        int fourId = getIntent().getIntExtra(ActivityNavigator.fourIdKey, 0);
        int parsingType = getIntent().getIntExtra("parsingType", 0);

        ((TextView) findViewById(R.id.tv_common_title)).setText("在线答疑");
        bindBackButton();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ZYMyQuestionFragment.newCourseInstance(0, examId, false));
        fragments.add(ZYMyQuestionFragment.newCourseInstance(0, examId, true));
        fragments.add(ZYAskQuestionFragment.newInstanceWithIds(sbjId, examId, subjectId, fourId, parsingType));
        String[] titles = {getResources().getString(R.string.tab_dayi_my_question),
                getResources().getString(R.string.tab_dayi_other_question),
                getResources().getString(R.string.tab_dayi_ask_question)};
        ViewPager viewPager = findViewById(R.id.common_tab_viewpager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ZYTabVpAdapter(getSupportFragmentManager(), fragments, titles));
        // A question-bank item to ask about opens the ask page directly.
        ((SlidingTabLayout) findViewById(R.id.common_tab)).setViewPager(viewPager, titles, sbjId > 0 ? 2 : 0);
    }
}
