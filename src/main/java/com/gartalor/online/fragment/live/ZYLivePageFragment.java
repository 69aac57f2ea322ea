/*
 * Shows one tab's three child pages in a ViewPager: the exclusive live list, the free public live
 * list and the record list, all scoped to one exam id. newInstance stores the id in the arguments,
 * onCreate reads it back and registers for EventBus, and the pager is filled only in onLazyLoad,
 * not in initViews. After that, the visible page is switched either by the three tab buttons or by
 * a MainFragSelectEvent posted on the bus.
 */
package com.gartalor.online.fragment.live;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.adapter.ZYTabVpAdapter;
import com.gartalor.online.been.event.MainFragSelectEvent;
import com.gartalor.online.fragment.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZYLivePageFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * This stays 0 until onCreate copies it from the arguments; a fragment built without
     * newInstance keeps 0.
     */
    private int examId;

    private void setupViewPager() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        //专属直播
        Bundle zhuanShu = new Bundle();
        // IsGOngKai 0 makes this first ZYMyZhiBoFragment load the exclusive list, and the 1 below
        // makes the second load the free public list. Both also receive the exam id.
        zhuanShu.putInt("IsGOngKai", 0);
        zhuanShu.putInt(ZYMyZhiBoFragment.EXAM_ID_KEY, examId);
        mFragments.add(ZYMyZhiBoFragment.newInstance(zhuanShu));

        //免费公开课
        Bundle public_live = new Bundle();
        public_live.putInt("IsGOngKai", 1);
        public_live.putInt(ZYMyZhiBoFragment.EXAM_ID_KEY, examId);
        mFragments.add(ZYMyZhiBoFragment.newInstance(public_live));

        mFragments.add(ZYZhiBoRecordFragment.newInstance(examId));

        //tab-viewpager
        ZYTabVpAdapter adapter = new ZYTabVpAdapter(getChildFragmentManager(), mFragments, null, true);
        // A limit of 3 keeps all three pages alive, so switching tabs does not destroy and rebuild
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
    }

    public static ZYLivePageFragment newInstance(int examId) {
        ZYLivePageFragment fragment = new ZYLivePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_examid", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {

    }

    /**
     * The null guard is needed because a bus event may arrive while the pager is not bound.
     */
    private void selectPage(int pos) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(pos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyData(MainFragSelectEvent event) {
        // A negative child page means no selection request, so it is ignored. For example, a
        // childPage of 2 jumps to the record page.
        if (event == null || event.getChildPage() < 0) return;
        selectPage(event.getChildPage());
    }

    @OnClick({R.id.exclusive_live, R.id.public_live, R.id.live_playback})
    public void onClick(View view) {
        // These indexes must match the order in which setupViewPager adds the fragments: 0 is
        // exclusive, 1 is public and 2 is the record list.
        switch (view.getId()) {
            case R.id.exclusive_live:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.public_live:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.live_playback:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered here and unregistered in onDestroy, so notifyData receives
        // events for the whole fragment lifetime.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            examId = getArguments().getInt("key_examid");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_page;
    }

    @Override
    protected void onLazyLoad() {
        setupViewPager();
    }
}
