/*
 * Hosts a single QuestionDetailFragment inside a pager and adds a back button that finishes the
 * screen.
 */
package com.gartalor.online.activity.question;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.fragment.question.QuestionDetailFragment;
import com.gartalor.online.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问详情 activity承载体
 */
public class ZYQuestionDetailActivity extends BaseActivity {

    @BindView(R.id.vpQuestionDetail)
    ViewPager viewPager;

    @Override
    public void init() {

        // Both extras have defaults: a missing other_question flag reads as false and a missing
        // question id reads as 0. Both values are passed straight to the fragment.
        boolean isMy = getIntent().getBooleanExtra("other_question", false);
        int questionId = getIntent().getIntExtra(ActivityNavigator.QUESTION_ID_KEY,0);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(QuestionDetailFragment.newInstance(isMy, questionId));

        // Titles are null because there is only one page and no tab strip is attached here.
        ZYTabVpAdapter tabVpAdapter = new ZYTabVpAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(tabVpAdapter);

        // The back view is looked up directly rather than through a bound field.
        findViewById(R.id.question_detial_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questiondetial_list;
    }
}
