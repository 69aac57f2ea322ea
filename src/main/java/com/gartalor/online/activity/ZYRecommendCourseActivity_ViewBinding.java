/*
 * Connects ZYRecommendCourseActivity to its layout. The constructor assigns twelve view fields
 * from required ids and attaches debouncing listeners, forwarding to onClick, for the price view
 * and back. Only those two views are kept in binding fields, because unbind must detach their
 * listeners; the rest are simply nulled on the activity. unbind can run once, and afterwards every
 * bound field of the activity is null.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYRecommendCourseActivity_ViewBinding implements Unbinder {
    private ZYRecommendCourseActivity target;

    private View viewPrice;
    private View viewBack;

    @UiThread
    public ZYRecommendCourseActivity_ViewBinding(ZYRecommendCourseActivity target) {
        // The decor view is the root, so the ids are searched across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYRecommendCourseActivity_ViewBinding(final ZYRecommendCourseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the string names the field in that error.
        target.mCourseTitleView = Utils.findRequiredViewAsType(source, R.id.course_title_textview, "field 'mCourseTitleView'", TextView.class);
        target.mBuyCourseView = Utils.findRequiredViewAsType(source, R.id.buy_course_count_textview, "field 'mBuyCourseView'", TextView.class);
        // The price view is both a field and a click source, so it is found once, cast, stored,
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.price_textview, "field 'mPriceView' and method 'onClick'");
        target.mPriceView = Utils.castView(view, R.id.price_textview, "field 'mPriceView'", TextView.class);
        viewPrice = view;
        // Taps on the price view go to onClick, which opens the pay center or the main page
        // depending on state.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCourseDetailView = Utils.findRequiredViewAsType(source, R.id.course_detail_imageview, "field 'mCourseDetailView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.course_tuijan_name, "field 'nameView'", TextView.class);
        target.courseTuijanCountText = Utils.findRequiredViewAsType(source, R.id.course_tuijan_count_text, "field 'courseTuijanCountText'", TextView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.course_tuijan_count, "field 'countView'", TextView.class);
        target.course_tuijan_buy_text = Utils.findRequiredViewAsType(source, R.id.course_tuijan_buy_text, "field 'course_tuijan_buy_text'", TextView.class);
        target.buyView = Utils.findRequiredViewAsType(source, R.id.course_tuijan_buy, "field 'buyView'", TextView.class);
        target.priceView = Utils.findRequiredViewAsType(source, R.id.course_tuijan_price, "field 'priceView'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.teacher_list, "field 'mList'", RecyclerView.class);
        target.rvCourseImgList = Utils.findRequiredViewAsType(source, R.id.rvCourseImgList, "field 'rvCourseImgList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYRecommendCourseActivity target = this.target;
        // A second call fails here, before any setOnClickListener on the already-nulled view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCourseTitleView = null;
        target.mBuyCourseView = null;
        target.mPriceView = null;
        target.mCourseDetailView = null;
        target.nameView = null;
        target.courseTuijanCountText = null;
        target.countView = null;
        target.course_tuijan_buy_text = null;
        target.buyView = null;
        target.priceView = null;
        target.mList = null;
        target.rvCourseImgList = null;

        // Detaching both listeners drops their references to the activity.
        viewPrice.setOnClickListener(null);
        viewPrice = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
