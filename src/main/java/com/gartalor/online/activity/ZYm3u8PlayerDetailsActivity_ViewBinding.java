/*
 * Binds the player details activity's view fields to views found by id and clears them again. One
 * constructor looks views up in the activity's window decor view, and the other in any root it is
 * given. Both store the target so that unbind can null every field it set. Each lookup fails when
 * the id is missing from the layout or the view has another type, so the layout and the field
 * types must stay in step. unbind may run only once per binding, and afterwards the activity's
 * view fields hold null.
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

import com.google.android.material.tabs.TabLayout;
import com.gartalor.online.R;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.gartalor.online.zytv.danmaku.ijk.media.view.VideoPlayView;

public class ZYm3u8PlayerDetailsActivity_ViewBinding implements Unbinder {
  private ZYm3u8PlayerDetailsActivity target;

  @UiThread
  public ZYm3u8PlayerDetailsActivity_ViewBinding(ZYm3u8PlayerDetailsActivity target) {
    // The decor view is the search root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYm3u8PlayerDetailsActivity_ViewBinding(ZYm3u8PlayerDetailsActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id cannot be found or the view
    // has the wrong type.
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'playerLayout'", LinearLayout.class);
    target.videoItemView = Utils.findRequiredViewAsType(source, R.id.view_m3u8_player, "field 'videoItemView'", VideoPlayView.class);
    target.m3u8_media_indicator = Utils.findRequiredViewAsType(source, R.id.m3u8_media_indicator, "field 'm3u8_media_indicator'", TabLayout.class);
    target.mViewpage = Utils.findRequiredViewAsType(source, R.id.m3u8_media_viewpage, "field 'mViewpage'", ViewPager.class);
    target.linDoc = Utils.findRequiredViewAsType(source, R.id.lin_doc, "field 'linDoc'", LinearLayout.class);
    // llQuestion and llQuestionAsk are looked up without a type check, so their fields accept any
    // View.
    target.llQuestion = Utils.findRequiredView(source, R.id.llQuestion, "field 'llQuestion'");
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.llRemind, "field 'llRemind'", LinearLayout.class);
    target.slQuestionBase = Utils.findRequiredViewAsType(source, R.id.slQuestionBase, "field 'slQuestionBase'", SlidingTabLayout.class);
    target.ivQuestionClose = Utils.findRequiredViewAsType(source, R.id.ivQuestionClose, "field 'ivQuestionClose'", ImageView.class);
    target.vpQuestionBase = Utils.findRequiredViewAsType(source, R.id.vpQuestionBase, "field 'vpQuestionBase'", ViewPager.class);
    target.flQuestion = Utils.findRequiredViewAsType(source, R.id.flQuestion, "field 'flQuestion'", FrameLayout.class);
    target.slQuestionAsk = Utils.findRequiredViewAsType(source, R.id.slQuestionAsk, "field 'slQuestionAsk'", SlidingTabLayout.class);
    target.ivQuestionAskClose = Utils.findRequiredViewAsType(source, R.id.ivQuestionAskClose, "field 'ivQuestionAskClose'", ImageView.class);
    target.vpQuestionAsk = Utils.findRequiredViewAsType(source, R.id.vpQuestionAsk, "field 'vpQuestionAsk'", ViewPager.class);
    target.llQuestionAsk = Utils.findRequiredView(source, R.id.llQuestionAsk, "field 'llQuestionAsk'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYm3u8PlayerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind call fail the null check above
    // and throw.
    this.target = null;

    target.playerLayout = null;
    target.videoItemView = null;
    target.m3u8_media_indicator = null;
    target.mViewpage = null;
    target.linDoc = null;
    target.llQuestion = null;
    target.llRemind = null;
    target.slQuestionBase = null;
    target.ivQuestionClose = null;
    target.vpQuestionBase = null;
    target.flQuestion = null;
    target.slQuestionAsk = null;
    target.ivQuestionAskClose = null;
    target.vpQuestionAsk = null;
    target.llQuestionAsk = null;
  }
}
