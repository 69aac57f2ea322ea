/*
 * First-run guide: three full-screen pages in a ViewPager through GuidePageAdapter. The button on
 * the last page goes on like ZYWelcomeActivity: login when nobody is logged in, else the interest
 * choice or MainActivity.
 */
package com.gartalor.online.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.adapter.GuidePageAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.LocalDataDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Set up through BaseActivity: getLayoutId gives the layout and init runs once it is set, so every
 * view lookup below happens inside init.
 */
public class GuidePageActivity extends BaseActivity {

    /**
     * Sets both how many pages are inflated and which index counts as the last, so the button
     * always follows the final page when this changes.
     */
    private static final int PAGE_COUNT = 3;

    /**
     * Kept as a field because the page listener toggles it; its visibility before the first page
     * change is whatever the layout gives it.
     */
    private View startButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void init() {
        ViewPager viewPager = findViewById(R.id.guide_viewpager);
        startButton = findViewById(R.id.guide_start);
        List<View> pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < PAGE_COUNT; i++) {
            // Inflated with the pager as parent but not attached, so the pager's layout params
            // apply while the adapter adds the view itself; all pages share one layout.
            pages.add(inflater.inflate(R.layout.guide_page_item, viewPager, false));
        }
        viewPager.setAdapter(new GuidePageAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button shows on the last page only.
                startButton.setVisibility(position == PAGE_COUNT - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
    }

    private void enterApp() {
        Intent intent = new Intent();
        // Both the auth key and the group id must be non-empty; if either is empty the user goes
        // to login.
        if (!TextUtils.isEmpty(AppPreferences.getUserAuthKey()) && !TextUtils.isEmpty(AppPreferences.getUserGroupId())) {
            // An empty exam map for type 2 means no interest was chosen yet, so the interest
            // choice opens with "NoType" set instead of the main screen.
            if (LocalDataDao.getExamNameMap(this, 2).size() == 0) {
                intent.setClass(this, ZYGanXinQuCourseActivity.class);
                intent.putExtra("NoType", true);
            } else {
                intent.setClass(this, MainActivity.class);
            }
        } else {
            intent.setClass(this, ZYLoginActivity.class);
        }
        startActivity(intent);
        // Zero as enter animation means the next screen appears without one while this one leaves
        // with activity_finish_out.
        overridePendingTransition(0, R.anim.activity_finish_out);
        // Finishing keeps the back key from returning to the guide.
        finish();
    }
}
