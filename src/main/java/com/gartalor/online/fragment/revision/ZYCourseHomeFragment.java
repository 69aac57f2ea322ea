/*
 * Course home screen whose tab strip drives a ViewPager of ZYCourseHomeItemFragment pages, one
 * page per subject id. The tabs are set up on the lazy load and refreshed on resume and whenever
 * the screen becomes visible. Umeng page timing is recorded between onResume and onPause, and the
 * image button opens ZYGanXinQuCourseActivity.
 */
package com.gartalor.online.fragment.revision;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYGanXinQuCourseActivity;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.tabview.GanxinquSlidingLayout;

public class ZYCourseHomeFragment extends BaseFragment {

    @BindView(R.id.tablayout_course_home)         GanxinquSlidingLayout tablayoutCourseHome;
    @BindView(R.id.iv_course_home_choose_like)    AppCompatImageView ivCourseHomeChooseLike;
    @BindView(R.id.vp_course_home_container)      ViewPager vpCourseHomeContainer;

    @Override
    protected void onLazyLoad() {
        // The factory is called with each tab's id and title; only the id is passed on, in the
        // bundle under "SubjectId".
        tablayoutCourseHome.setUpWithViewPager(vpCourseHomeContainer, getChildFragmentManager(), new GanxinquSlidingLayout.PageFactory() {
            @Override
            public Fragment createFragment(int id, String title) {
                Bundle bundle = new Bundle();
                bundle.putInt("SubjectId", id);
                return ZYCourseHomeItemFragment.newInstance(bundle);
            }
        });
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The null check skips the refresh when the views are not bound.
            if(tablayoutCourseHome != null){
                tablayoutCourseHome.refresh();
                try {
                    // Passes a true hint to the current page so its own visibility handling runs.
                    // Any exception from the lookup or the cast is caught and ignored.
                    if (tablayoutCourseHome.getCurrentFragment() !=null) {
                        ((ZYCourseHomeItemFragment)tablayoutCourseHome.getCurrentFragment()).setUserVisibleHint(true);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("ZYCourseHomeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fields are null when no view is bound, so the refresh is skipped then.
        if (tablayoutCourseHome != null) {
            tablayoutCourseHome.refresh();
        }
        MobclickAgent.onPageStart("ZYCourseHomeFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_home_fragment_layout;
    }

    @OnClick(R.id.iv_course_home_choose_like)
    public void onViewClicked() {
        // Uses the context field inherited from BaseFragment.
        startActivity(new Intent(context, ZYGanXinQuCourseActivity.class));
    }
}
