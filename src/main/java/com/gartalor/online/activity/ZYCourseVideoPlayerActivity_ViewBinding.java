/*
 * Binds the course video player's view fields to views found by id and clears them again. One
 * constructor searches the activity's window decor view, the other any root it is given; each
 * lookup fails when the id is missing or the view has another type. unbind may run only once.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;

/**
 * Keeps the activity it filled so that unbind can clear those same fields; the views themselves
 * stay owned by the activity's window.
 */
public class ZYCourseVideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how unbind tells a second call apart from the first.
   */
  private ZYCourseVideoPlayerActivity target;

  /**
   * Needs the layout already set on the activity, because the lookups run at once against the
   * decor view and find nothing in an empty window.
   */
  @UiThread
  public ZYCourseVideoPlayerActivity_ViewBinding(ZYCourseVideoPlayerActivity target) {
    // The decor view is the window's root, so ids are searched across everything the activity has
    // inflated, not just one sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYCourseVideoPlayerActivity_ViewBinding(ZYCourseVideoPlayerActivity target, View source) {
    // Stored before any lookup so that unbind can reach the target later.
    this.target = target;

    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.course_video_palyer_view, "field 'videoPlayerView'", AliyunVodPlayerView.class);
    target.linDoc = Utils.findRequiredViewAsType(source, R.id.lin_doc, "field 'linDoc'", LinearLayout.class);
    target.slQuestionBase = Utils.findRequiredViewAsType(source, R.id.slQuestionBase, "field 'slQuestionBase'", SlidingTabLayout.class);
    target.vpQuestionBase = Utils.findRequiredViewAsType(source, R.id.vpQuestionBase, "field 'vpQuestionBase'", ViewPager.class);
    target.ivQuestionClose = Utils.findRequiredViewAsType(source, R.id.ivQuestionClose, "field 'ivQuestionClose'", ImageView.class);
    // llQuestion, llQuestionAsk and viewVideoCourseLeft use findRequiredView with no type
    // argument, so their fields get the found View without a cast to a narrower class.
    target.llQuestion = Utils.findRequiredView(source, R.id.llQuestion, "field 'llQuestion'");
    target.vpQuestionAsk = Utils.findRequiredViewAsType(source, R.id.vpQuestionAsk, "field 'vpQuestionAsk'", ViewPager.class);
    target.slQuestionAsk = Utils.findRequiredViewAsType(source, R.id.slQuestionAsk, "field 'slQuestionAsk'", SlidingTabLayout.class);
    target.llQuestionAsk = Utils.findRequiredView(source, R.id.llQuestionAsk, "field 'llQuestionAsk'");
    target.ivQuestionAskClose = Utils.findRequiredViewAsType(source, R.id.ivQuestionAskClose, "field 'ivQuestionAskClose'", ImageView.class);
    target.flQuestion = Utils.findRequiredViewAsType(source, R.id.flQuestion, "field 'flQuestion'", FrameLayout.class);
    target.rlvVideoCourseList = Utils.findRequiredViewAsType(source, R.id.rlv_video_course_list, "field 'rlvVideoCourseList'", ZYMyRecyclerView.class);
    target.srlVideoCourse = Utils.findRequiredViewAsType(source, R.id.srl_video_course, "field 'srlVideoCourse'", SmartRefreshLayout.class);
    target.linVideoCourse = Utils.findRequiredViewAsType(source, R.id.ll_video_course, "field 'linVideoCourse'", LinearLayout.class);
    target.viewVideoCourseLeft = Utils.findRequiredView(source, R.id.view_video_course_left, "field 'viewVideoCourseLeft'");
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.llRemind, "field 'llRemind'", LinearLayout.class);
    // This field's name matches its id; mViewpage on the next line comes from the differently
    // named id m3u8_media_viewpage.
    target.m3u8_media_indicator = Utils.findRequiredViewAsType(source, R.id.m3u8_media_indicator, "field 'm3u8_media_indicator'", TabLayout.class);
    target.mViewpage = Utils.findRequiredViewAsType(source, R.id.m3u8_media_viewpage, "field 'mViewpage'", ViewPager.class);
  }

  /**
   * With CallSuper, a subclass that overrides unbind must still call this one, or the fields above
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled first; any later unbind call then hits the
    // exception instead of clearing twice.
    ZYCourseVideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields read as null, so activity code that runs after
    // unbind must not use them.
    target.videoPlayerView = null;
    target.linDoc = null;
    target.slQuestionBase = null;
    target.vpQuestionBase = null;
    target.ivQuestionClose = null;
    target.llQuestion = null;
    target.vpQuestionAsk = null;
    target.slQuestionAsk = null;
    target.llQuestionAsk = null;
    target.ivQuestionAskClose = null;
    target.flQuestion = null;
    target.rlvVideoCourseList = null;
    target.srlVideoCourse = null;
    target.linVideoCourse = null;
    target.viewVideoCourseLeft = null;
    target.llRemind = null;
    target.m3u8_media_indicator = null;
    target.mViewpage = null;
  }
}
