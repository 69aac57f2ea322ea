/*
 * Hosts the live-course screen. initViews gives the sliding tab layout its ViewPager, the child
 * fragment manager and a factory that builds one ZYLivePageFragment per tab. A click on the
 * choose-like icon opens ZYGanXinQuCourseActivity. Each resume starts analytics page timing and
 * asks the tab layout to refresh, and each pause ends the timing; becoming visible also triggers a
 * refresh.
 */
package com.gartalor.online.fragment.live;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYGanXinQuCourseActivity;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.tabview.GanxinquSlidingLayout;

public class ZYLiveFragment extends BaseFragment {

    @BindView(R.id.tablayout_course_home)
    GanxinquSlidingLayout mGanxinquSlidingLayout;
    @BindView(R.id.vp_course_home_container)
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.course_home_fragment_layout;
    }

    @Override
    public void initViews() {
        //设置整体界面
        mGanxinquSlidingLayout.bindViewPager(
                mViewPager,
                getChildFragmentManager(),
                new GanxinquSlidingLayout.PageFactory() {
                    @Override
                    public Fragment createFragment(int position, String title) {
                        // The layout passes the tab's exam id, which the page hands to its child lists.
                        return ZYLivePageFragment.newInstance(position);
                    }
                }
        );
    }

    @OnClick({R.id.iv_course_home_choose_like})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_course_home_choose_like) {
            startActivity(new Intent(getActivity(), ZYGanXinQuCourseActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ZYLiveFragment"); // 保证 onPageEnd 在onPause 之前调用
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYLiveFragment");
        // The null check skips the refresh whenever the binding has not assigned the layout or has
        // already cleared it.
        if (mGanxinquSlidingLayout != null) mGanxinquSlidingLayout.refresh();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        // Only a switch to visible triggers a refresh; becoming hidden does nothing.
        if (!isVisible) return;
        if (mGanxinquSlidingLayout != null) mGanxinquSlidingLayout.refresh();
    }
}
