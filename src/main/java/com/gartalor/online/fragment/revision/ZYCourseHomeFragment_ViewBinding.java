/*
 * Connects ZYCourseHomeFragment to its layout. The constructor finds the three required views in
 * source by id, assigns them to the fragment's fields and routes clicks on the choose-like image
 * to onViewClicked. unbind reverses this by clearing the fields and the click listener, and a
 * second call throws.
 */
package com.gartalor.online.fragment.revision;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.GanxinquSlidingLayout;

public class ZYCourseHomeFragment_ViewBinding implements Unbinder {
    private ZYCourseHomeFragment target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View chooseLikeView;

    @UiThread
    public ZYCourseHomeFragment_ViewBinding(final ZYCourseHomeFragment target, View source) {
        this.target = target;

        target.tablayoutCourseHome = Utils.findRequiredViewAsType(source, R.id.tablayout_course_home, "field 'tablayoutCourseHome'", GanxinquSlidingLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_course_home_choose_like, "field 'ivCourseHomeChooseLike' and method 'onViewClicked'");
        target.ivCourseHomeChooseLike = Utils.castView(view, R.id.iv_course_home_choose_like, "field 'ivCourseHomeChooseLike'", AppCompatImageView.class);
        chooseLikeView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive close together before
        // doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.vpCourseHomeContainer = Utils.findRequiredViewAsType(source, R.id.vp_course_home_container, "field 'vpCourseHomeContainer'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYCourseHomeFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayoutCourseHome = null;
        target.ivCourseHomeChooseLike = null;
        target.vpCourseHomeContainer = null;

        chooseLikeView.setOnClickListener(null);
        chooseLikeView = null;
    }
}
