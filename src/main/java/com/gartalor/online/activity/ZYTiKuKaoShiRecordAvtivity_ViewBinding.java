/*
 * Butter Knife binding for ZYTiKuKaoShiRecordAvtivity: fills the toolbar, timer, counters, pager and
 * top-bar icons of the exam record screen. No listeners; unbind only clears the fields, once.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.utils.TimeView;

/**
 * Holds the target only between binding and unbind, so a second unbind finds it null and throws.
 */
public class ZYTiKuKaoShiRecordAvtivity_ViewBinding implements Unbinder {
  private ZYTiKuKaoShiRecordAvtivity target;

  @UiThread
  public ZYTiKuKaoShiRecordAvtivity_ViewBinding(ZYTiKuKaoShiRecordAvtivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set, or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiRecordAvtivity_ViewBinding(ZYTiKuKaoShiRecordAvtivity target, View source) {
    // Stored before the lookups so that unbind can clear the same activity.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_kaoshi_topbar2, "field 'toolbar'", Toolbar.class);
    // The timer is the app's own TimeView class, not a plain TextView.
    target.kaoshiTImeText = Utils.findRequiredViewAsType(source, R.id.kaoshi_time, "field 'kaoshiTImeText'", TimeView.class);
    target.delete_tv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
    target.kaoshiCountText = Utils.findRequiredViewAsType(source, R.id.kaoshi_count, "field 'kaoshiCountText'", TextView.class);
    // The pager that holds the question pages must be an androidx ViewPager.
    target.kaoshiViewPage = Utils.findRequiredViewAsType(source, R.id.kaoshi_viewpage, "field 'kaoshiViewPage'", ViewPager.class);
    // Back, collect, answer-sheet and menu are four ImageViews in the top bar.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    target.imgDatika = Utils.findRequiredViewAsType(source, R.id.img_datika, "field 'imgDatika'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.kaoshiNumText = Utils.findRequiredViewAsType(source, R.id.kaoshi_num, "field 'kaoshiNumText'", TextView.class);
    target.paperNameText = Utils.findRequiredViewAsType(source, R.id.kaoshi_paper_name, "field 'paperNameText'", TextView.class);
    target.tvSlideTips = Utils.findRequiredViewAsType(source, R.id.tvSlideTips, "field 'tvSlideTips'", TextView.class);
    // kaoshiLayout is the RelativeLayout container at layout_kaoshi_count, separate from the
    // kaoshiCountText TextView at kaoshi_count.
    target.kaoshiLayout = Utils.findRequiredViewAsType(source, R.id.layout_kaoshi_count, "field 'kaoshiLayout'", RelativeLayout.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiRecordAvtivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the activity.
    this.target = null;

    // After these lines the activity holds no views, and later use of these fields throws a
    // NullPointerException.
    target.toolbar = null;
    target.kaoshiTImeText = null;
    target.delete_tv = null;
    target.kaoshiCountText = null;
    target.kaoshiViewPage = null;
    target.imgBack = null;
    target.imgCollect = null;
    target.imgDatika = null;
    target.imgMenu = null;
    target.kaoshiNumText = null;
    target.paperNameText = null;
    target.tvSlideTips = null;
    target.kaoshiLayout = null;
    target.title2 = null;
  }
}
