/*
 * My course agreements: tabs of the agreements of the user's orders and of those to be signed.
 * The title bar's "发送至邮箱" puts the current page into multi-select, from which the chosen
 * agreements are mailed; it shows only while that page lists agreements that can be sent.
 */
package com.gartalor.online.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.been.AgreementEvenBusBeen;
import com.gartalor.online.fragment.order.CourseAgreementFragment;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYMineCourseAgreementActivity extends BaseActivity {

    /**
     * agreement_type of each page, in tab order: 0 the agreements of the user's orders, 2 the
     * agreements to be signed (those are not mailed).
     */
    private static final int[] TYPES = {0, 2};

    private TextView tvSend;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * True while the current page is in multi-select.
     */
    private boolean editing;

    @Override
    public int getLayoutId() {
        return R.layout.common_tab_pager_activity;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_common_title)).setText("课程协议");
        bindBackButton();
        tvSend = findViewById(R.id.tv_common_action);
        tvSend.setText("发送至邮箱");
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        for (int type : TYPES) {
            CourseAgreementFragment fragment = new CourseAgreementFragment();
            Bundle args = new Bundle();
            args.putInt("agreement_type", type);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        String[] titles = {"课程协议", "签署协议"};
        viewPager = findViewById(R.id.common_tab_viewpager);
        ((SlidingTabLayout) findViewById(R.id.common_tab)).setViewPager(viewPager, titles, this, fragments, 0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int lastPage;

            @Override
            public void onPageSelected(int position) {
                // The page left behind goes back to browsing.
                if (editing) {
                    ((CourseAgreementFragment) fragments.get(lastPage)).toggleEditMode(tvSend);
                    editing = false;
                }
                lastPage = position;
                updateSendButton();
            }
        });
    }

    private void toggleEditMode() {
        ((CourseAgreementFragment) fragments.get(viewPager.getCurrentItem())).toggleEditMode(tvSend);
        editing = !editing;
    }

    /**
     * Every page posts its own load, so the button follows the page on screen rather than the
     * flag of whichever page answered last.
     */
    private void updateSendButton() {
        int position = viewPager.getCurrentItem();
        boolean show = TYPES[position] != 2
                && ListUtils.isNotEmptyList(((CourseAgreementFragment) fragments.get(position)).getAgreementList());
        tvSend.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Type 1: a page loaded its list. Type 2: the chosen agreements were sent, so multi-select ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgreementEvent(AgreementEvenBusBeen event) {
        if (event.type == 2 && editing) {
            toggleEditMode();
        }
        updateSendButton();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
