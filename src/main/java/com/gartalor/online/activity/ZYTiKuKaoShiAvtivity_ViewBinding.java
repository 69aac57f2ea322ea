/*
 * Looks up seventeen views of the exam screen by id and stores each in a field of
 * ZYTiKuKaoShiAvtivity. Unlike the other bindings here, it attaches no listeners. The
 * single-argument constructor uses the window's decor view as the search root, so the layout must
 * already be set when it runs. unbind sets the same fields to null in the same order and may run
 * only once.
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

public class ZYTiKuKaoShiAvtivity_ViewBinding implements Unbinder {
  private ZYTiKuKaoShiAvtivity target;

  @UiThread
  public ZYTiKuKaoShiAvtivity_ViewBinding(ZYTiKuKaoShiAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYTiKuKaoShiAvtivity_ViewBinding(ZYTiKuKaoShiAvtivity target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops binding with an
    // error quoting the field description. Fields after the failing one stay unset.
    target.paperNameText = Utils.findRequiredViewAsType(source, R.id.kaoshi_paper_name, "field 'paperNameText'", TextView.class);
    target.kaoshiCountText = Utils.findRequiredViewAsType(source, R.id.kaoshi_count, "field 'kaoshiCountText'", TextView.class);
    target.kaoshiNumText = Utils.findRequiredViewAsType(source, R.id.kaoshi_num, "field 'kaoshiNumText'", TextView.class);
    target.kaoshiLayout = Utils.findRequiredViewAsType(source, R.id.layout_kaoshi_count, "field 'kaoshiLayout'", RelativeLayout.class);
    target.kaoshiViewPage = Utils.findRequiredViewAsType(source, R.id.kaoshi_viewpage, "field 'kaoshiViewPage'", ViewPager.class);
    target.delete_tv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete_tv'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rlEmpty, "field 'rlEmpty'", RelativeLayout.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.imgDatika = Utils.findRequiredViewAsType(source, R.id.img_datika, "field 'imgDatika'", ImageView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // kaoshiTImeText has the app's TimeView type, so the view with id kaoshi_time must be that
    // class or a subclass.
    target.kaoshiTImeText = Utils.findRequiredViewAsType(source, R.id.kaoshi_time, "field 'kaoshiTImeText'", TimeView.class);
    // The toolbar field maps to the layout_kaoshi_topbar2 id. Since the names differ, the
    // description string is how an error message identifies it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_kaoshi_topbar2, "field 'toolbar'", Toolbar.class);
    target.tvSlideTips = Utils.findRequiredViewAsType(source, R.id.tvSlideTips, "field 'tvSlideTips'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYTiKuKaoShiAvtivity target = this.target;
    // Setting this.target to null first makes any repeat call stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field is null, so the activity must not touch these views after
    // unbind.
    target.paperNameText = null;
    target.kaoshiCountText = null;
    target.kaoshiNumText = null;
    target.kaoshiLayout = null;
    target.kaoshiViewPage = null;
    target.delete_tv = null;
    target.rlEmpty = null;
    target.imgMenu = null;
    target.imgDatika = null;
    target.title2 = null;
    target.imgBack = null;
    target.kaoshiTImeText = null;
    target.toolbar = null;
    target.tvSlideTips = null;
    target.llNum = null;
    target.mImgCollect = null;
    target.tvEmpty = null;
  }
}
