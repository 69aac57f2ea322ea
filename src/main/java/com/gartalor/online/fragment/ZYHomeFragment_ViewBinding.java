/*
 * Butter Knife binding for ZYHomeFragment: fills the home tab's banner, lists, refresh layout and
 * floating-ad views from the fragment layout, and routes clicks on the banner-ad close, the more-live
 * link and the floating-ad close to onViewClicked. unbind clears the fields and the listeners once.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ZYHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; held until unbind, which nulls it and throws if it is already null.
   */
  private ZYHomeFragment target;

  /**
   * Kept only so unbind can detach its click listener, since the banner close view gets no field
   * on the fragment.
   */
  private View viewIvBannerClose;

  /**
   * Same role for the more-live link, which is a click target only.
   */
  private View viewTvMoreLive;

  /**
   * Holds the same view as target.ivFloatingAdClose, kept here because unbind nulls that field
   * before it removes the listener.
   */
  private View viewIvFloatingAdClose;

  @UiThread
  public ZYHomeFragment_ViewBinding(final ZYHomeFragment target, View source) {
    this.target = target;

    // One local reused for each view that gets a listener, then copied into the matching field
    // above.
    View view;
    // Every lookup is required: a missing id or a view of another class throws, naming the field.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_tab_recyclerview, "field 'mTabRecyclerView'", RecyclerView.class);
    target.mLiveRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_tab_live_recyclerview, "field 'mLiveRecyclerView'", RecyclerView.class);
    target.mTuijianRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_tuijian_recyclerview, "field 'mTuijianRecyclerView'", RecyclerView.class);
    target.mAdRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_ad_recyclerview, "field 'mAdRecyclerView'", RecyclerView.class);
    target.ivBannerAd = Utils.findRequiredViewAsType(source, R.id.ivBannerAd, "field 'ivBannerAd'", ImageView.class);
    target.homeTabX = Utils.findRequiredViewAsType(source, R.id.home_tab_x, "field 'homeTabX'", TextView.class);
    target.countDownRela = Utils.findRequiredViewAsType(source, R.id.countDown_rela, "field 'countDownRela'", LinearLayout.class);
    target.ivCountDown = Utils.findRequiredViewAsType(source, R.id.ivCountDown, "field 'ivCountDown'", ImageView.class);
    target.ivFloating = Utils.findRequiredViewAsType(source, R.id.ivFloating, "field 'ivFloating'", ImageView.class);
    target.ivFloatingAd = Utils.findRequiredViewAsType(source, R.id.ivFloatingAd, "field 'ivFloatingAd'", ImageView.class);
    // The floating-ad close image is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.ivFloatingAdClose, "field 'ivFloatingAdClose' and method 'onViewClicked'");
    // castView checks the class of the view already found instead of looking it up again; its
    // description names only the field, since the click part needs no cast.
    target.ivFloatingAdClose = Utils.castView(view, R.id.ivFloatingAdClose, "field 'ivFloatingAdClose'", ImageView.class);
    viewIvFloatingAdClose = view;
    // Butter Knife's debouncing ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click targets share onViewClicked, so it has to tell them apart by the passed
        // view.
        target.onViewClicked(p0);
      }
    });
    // nstScroll, rlBannerAd and slide are bound as plain View, so their lookups accept any view
    // class.
    target.nstScroll = Utils.findRequiredViewAsType(source, R.id.nstScroll, "field 'nstScroll'", View.class);
    target.rlBannerAd = Utils.findRequiredViewAsType(source, R.id.rlBannerAd, "field 'rlBannerAd'", View.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.llLive, "field 'llLive'", LinearLayout.class);
    target.slide = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slide'", View.class);
    target.tvRemindContent = Utils.findRequiredViewAsType(source, R.id.tvRemindContent, "field 'tvRemindContent'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.home_tab_seekbar, "field 'seekBar'", SeekBar.class);
    // llFloatingAdClose is a separate LinearLayout from the ivFloatingAdClose image and gets no
    // listener here.
    target.llFloatingAdClose = Utils.findRequiredViewAsType(source, R.id.llFloatingAdClose, "field 'llFloatingAdClose'", LinearLayout.class);
    target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refreshHome, "field 'refreshHome'", SmartRefreshLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBannerClose, "method 'onViewClicked'");
    viewIvBannerClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreLive, "method 'onViewClicked'");
    viewTvMoreLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above rejects any second call before a field is touched.
    this.target = null;

    target.mBanner = null;
    target.mTabRecyclerView = null;
    target.mLiveRecyclerView = null;
    target.mTuijianRecyclerView = null;
    target.mAdRecyclerView = null;
    target.ivBannerAd = null;
    target.homeTabX = null;
    target.countDownRela = null;
    target.ivCountDown = null;
    target.ivFloating = null;
    target.ivFloatingAd = null;
    // Nulling this field leaves the view reachable only through viewIvFloatingAdClose, which the
    // listener removal below still needs.
    target.ivFloatingAdClose = null;
    target.nstScroll = null;
    target.rlBannerAd = null;
    target.llLive = null;
    target.slide = null;
    target.tvRemindContent = null;
    target.multipleStatusView = null;
    target.seekBar = null;
    target.llFloatingAdClose = null;
    target.refreshHome = null;
    target.headLayout = null;

    // Detaching the listeners matters because each anonymous listener captures the final target,
    // and the views would otherwise keep the fragment reachable through them.
    viewIvBannerClose.setOnClickListener(null);
    viewIvBannerClose = null;
    viewTvMoreLive.setOnClickListener(null);
    viewTvMoreLive = null;
    viewIvFloatingAdClose.setOnClickListener(null);
    viewIvFloatingAdClose = null;
  }
}
