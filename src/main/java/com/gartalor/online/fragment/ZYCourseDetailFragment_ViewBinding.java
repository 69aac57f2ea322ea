/*
 * Butter Knife binding for ZYCourseDetailFragment: assigns each @BindView field from the inflated
 * view and routes clicks on the collect, download and learnt views to onClick; unbind clears them.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;

public class ZYCourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields and onClick this binding fills; unbind sets it to null, and a null
   * value makes a second unbind throw.
   */
  private ZYCourseDetailFragment target;

  /**
   * Kept so unbind can remove the click listener from the collect layout, which has no field on
   * the fragment.
   */
  private View viewKechengCollectLayout;

  /**
   * Same role for the download layout, a click target only.
   */
  private View viewKechengDownloadLayout;

  /**
   * Same role for the learnt row, which is clicked as a whole while its icon and text are bound
   * separately.
   */
  private View viewRlCourseCatalogueLearnt;

  @UiThread
  public ZYCourseDetailFragment_ViewBinding(final ZYCourseDetailFragment target, View source) {
    this.target = target;

    // Reused for each of the three click targets; each is copied into its own field before the
    // next lookup replaces it.
    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the
    // requested class, quoting the field name.
    target.collecImg = Utils.findRequiredViewAsType(source, R.id.kecheng_collec_img, "field 'collecImg'", ImageView.class);
    target.kechengCollecText = Utils.findRequiredViewAsType(source, R.id.kecheng_collec_text, "field 'kechengCollecText'", TextView.class);
    target.downloadImg = Utils.findRequiredViewAsType(source, R.id.kecheng_download_img, "field 'downloadImg'", ImageView.class);
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.kecheng_download_text, "field 'downloadText'", TextView.class);
    target.classTypeText = Utils.findRequiredViewAsType(source, R.id.class_type_text, "field 'classTypeText'", TextView.class);
    target.courseDetailList = Utils.findRequiredViewAsType(source, R.id.course_detail_list, "field 'courseDetailList'", RecyclerView.class);
    target.lanMuLayout = Utils.findRequiredViewAsType(source, R.id.player_lanmu_layout, "field 'lanMuLayout'", LinearLayout.class);
    target.recycleLayout = Utils.findRequiredViewAsType(source, R.id.recycle_layout, "field 'recycleLayout'", LinearLayout.class);
    target.ivCourseCatalogueLearntIcon = Utils.findRequiredViewAsType(source, R.id.iv_course_catalogue_learnt, "field 'ivCourseCatalogueLearntIcon'", ImageView.class);
    target.tvCourseCatalogueLearnt = Utils.findRequiredViewAsType(source, R.id.tv_course_catalogue_learnt, "field 'tvCourseCatalogueLearnt'", TextView.class);
    target.srlCourseDetail = Utils.findRequiredViewAsType(source, R.id.srl_course_detail, "field 'srlCourseDetail'", SmartRefreshLayout.class);
    // The description string, used only in the error when the lookup fails, names the method and
    // no field because this view is only a click target.
    view = Utils.findRequiredView(source, R.id.kecheng_collect_layout, "method 'onClick'");
    viewKechengCollectLayout = view;
    // Butter Knife's debouncing ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three targets share onClick, so the passed view is the only way it can tell them
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kecheng_download_layout, "method 'onClick'");
    viewKechengDownloadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_course_catalogue_learnt, "method 'onClick'");
    viewRlCourseCatalogueLearnt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYCourseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means the guard above catches a repeat call even if
    // clearing stops partway.
    this.target = null;

    target.collecImg = null;
    target.kechengCollecText = null;
    target.downloadImg = null;
    target.downloadText = null;
    target.classTypeText = null;
    target.courseDetailList = null;
    target.lanMuLayout = null;
    target.recycleLayout = null;
    target.ivCourseCatalogueLearntIcon = null;
    target.tvCourseCatalogueLearnt = null;
    target.srlCourseDetail = null;

    // Removing the listeners drops the anonymous classes, each of which captures the final target,
    // so the views no longer keep the fragment reachable.
    viewKechengCollectLayout.setOnClickListener(null);
    viewKechengCollectLayout = null;
    viewKechengDownloadLayout.setOnClickListener(null);
    viewKechengDownloadLayout = null;
    viewRlCourseCatalogueLearnt.setOnClickListener(null);
    viewRlCourseCatalogueLearnt = null;
  }
}
