/*
 * Sets up a two-tab pager of QuestionMyCollectFragment pages with titled tabs, plus a back button
 * that finishes the screen.
 */
package com.gartalor.online.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.fragment.question.QuestionMyCollectFragment;
import com.gartalor.online.tabview.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestionsCollectActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.slidingTabLayoutWonCollect)
    SlidingTabLayout slidingTabLayoutWonCollect;
    @BindView(R.id.vpCollect)
    ViewPager vpCollect;

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void init() {

        ivBack.setOnClickListener(this::onBackClicked);
        List<Fragment> fragments = new ArrayList<>();

        // Each page gets its own Bundle with a type of 1 or 2. The order of the fragments matches
        // the titles array, so page 0 is shown under the first title and page 1 under the second.
        Bundle bundle=new Bundle();
        bundle.putInt("type",1);
        fragments.add(QuestionMyCollectFragment.newInstance(bundle));

        Bundle bundle1=new Bundle();
        bundle1.putInt("type",2);
        fragments.add(QuestionMyCollectFragment.newInstance(bundle1));

        String[] titles = {"我的收藏", "被收藏"};
        ZYTabVpAdapter adapter = new ZYTabVpAdapter(getSupportFragmentManager(), fragments, titles);
        vpCollect.setAdapter(adapter);

        // The last argument, 0, selects the first tab. The same titles array is passed again so
        // the tab labels match the adapter's titles.
        slidingTabLayoutWonCollect.setupWithViewPager(vpCollect, titles, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questions_collect;
    }
}
