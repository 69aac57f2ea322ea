/*
 * Connects ZYGeesenRePlayActivity to its replay player layout. The constructor fills the
 * activity's view fields, covering the GenSee video and document views and the gesture, seek, tip
 * and no-wifi views, and routes clicks on six controls to onViewClicked. Four of the clickable
 * views are also stored in activity fields, while tv_jky_player_replay, tvTips and ivTipsClose are
 * bound only for their click. The six view fields here keep the clickable views so that unbind can
 * remove their listeners after releasing the activity's references. unbind may run only once per
 * binding.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gartalor.online.R;
import com.gartalor.online.loadingIndicator.AVLoadingIndicatorView;

public class ZYGeesenRePlayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the bindings as released.
   */
  private ZYGeesenRePlayActivity target;

  /**
   * Held only so unbind can detach the listener set on it; the same view is also stored in the
   * activity's appVideoFinish.
   */
  private View viewAppVideoFinish;

  private View viewRepeatBack;

  private View viewPauseResumePlay;

  private View viewReplay;

  /**
   * tvTips, like the replay text and the tips close icon, has no activity field, so these fields
   * are the only references through which unbind can reach their listeners.
   */
  private View viewTips;

  private View viewTipsClose;

  @UiThread
  public ZYGeesenRePlayActivity_ViewBinding(ZYGeesenRePlayActivity target) {
    // With no explicit root, the lookup starts from the window's decor view, which holds the full
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYGeesenRePlayActivity_ViewBinding(final ZYGeesenRePlayActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup below throws, with the quoted field description in the message, when
    // the ID is absent or the view has a different type.
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.lin_live_replay, "field 'liveLayout'", LinearLayout.class);
    target.mGSVideoView = Utils.findRequiredViewAsType(source, R.id.gsvideoview, "field 'mGSVideoView'", GSVideoView.class);
    // For a view that is both a field and a click target, it is found once, cast to the field
    // type, and then given the listener, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.app_video_finish, "field 'appVideoFinish' and method 'onViewClicked'");
    target.appVideoFinish = Utils.castView(view, R.id.app_video_finish, "field 'appVideoFinish'", ImageView.class);
    viewAppVideoFinish = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked receives the tapped view itself, and all six clickable views share this
        // one method.
        target.onViewClicked(v);
      }
    });
    target.appVideoTitle = Utils.findRequiredViewAsType(source, R.id.app_video_title, "field 'appVideoTitle'", TextView.class);
    target.videoBottomBox = Utils.findRequiredViewAsType(source, R.id.app_live_bottom_box_layout, "field 'videoBottomBox'", LinearLayout.class);
    target.videoTopBox = Utils.findRequiredViewAsType(source, R.id.app_live_top_box_layout, "field 'videoTopBox'", LinearLayout.class);
    target.videoVolumeIcon = Utils.findRequiredViewAsType(source, R.id.app_video_volume_icon, "field 'videoVolumeIcon'", ImageView.class);
    target.videoBrightnessBox = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_box, "field 'videoBrightnessBox'", LinearLayout.class);
    target.videoVolumeBox = Utils.findRequiredViewAsType(source, R.id.app_video_volume_box, "field 'videoVolumeBox'", LinearLayout.class);
    target.videoVolume = Utils.findRequiredViewAsType(source, R.id.app_video_volume, "field 'videoVolume'", TextView.class);
    target.videoBrightness = Utils.findRequiredViewAsType(source, R.id.app_video_brightness, "field 'videoBrightness'", TextView.class);
    target.appVideoFastForward = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward, "field 'appVideoFastForward'", TextView.class);
    target.appVideoFastForwardTarget = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_target, "field 'appVideoFastForwardTarget'", TextView.class);
    target.appVideoFastForwardAll = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_all, "field 'appVideoFastForwardAll'", TextView.class);
    target.appVideoFastForwardBox = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_box, "field 'appVideoFastForwardBox'", LinearLayout.class);
    target.viewJkyPlayerCenterPlay = Utils.findRequiredViewAsType(source, R.id.view_jky_player_center_play, "field 'viewJkyPlayerCenterPlay'", ImageView.class);
    target.viewJkyPlayerCenterControl = Utils.findRequiredViewAsType(source, R.id.view_jky_player_center_control, "field 'viewJkyPlayerCenterControl'", LinearLayout.class);
    target.viewJkyPlayerTipBack = Utils.findRequiredViewAsType(source, R.id.view_jky_player_tip_back, "field 'viewJkyPlayerTipBack'", ImageView.class);
    target.viewJkyPlayerTipText = Utils.findRequiredViewAsType(source, R.id.view_jky_player_tip_text, "field 'viewJkyPlayerTipText'", TextView.class);
    target.viewJkyPlayerTvContinue = Utils.findRequiredViewAsType(source, R.id.view_jky_player_tv_continue, "field 'viewJkyPlayerTvContinue'", TextView.class);
    target.viewJkyPlayerTipControl = Utils.findRequiredViewAsType(source, R.id.view_jky_player_tip_control, "field 'viewJkyPlayerTipControl'", RelativeLayout.class);
    // The repeat back icon is both stored in viewJkyPlayerRepeatBack and wired to onViewClicked,
    // in the same find, cast and listen order as the finish button.
    view = Utils.findRequiredView(source, R.id.view_jky_player_repeat_back, "field 'viewJkyPlayerRepeatBack' and method 'onViewClicked'");
    target.viewJkyPlayerRepeatBack = Utils.castView(view, R.id.view_jky_player_repeat_back, "field 'viewJkyPlayerRepeatBack'", ImageView.class);
    viewRepeatBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewJkyPlayerRepeatControl = Utils.findRequiredViewAsType(source, R.id.view_jky_player_repeat_control, "field 'viewJkyPlayerRepeatControl'", RelativeLayout.class);
    target.appVideoLoading = Utils.findRequiredViewAsType(source, R.id.app_video_loading, "field 'appVideoLoading'", AVLoadingIndicatorView.class);
    target.uncloseControlView = Utils.findRequiredViewAsType(source, R.id.unclose_control_view, "field 'uncloseControlView'", ImageView.class);
    target.closeControlView = Utils.findRequiredViewAsType(source, R.id.close_control_view, "field 'closeControlView'", ImageView.class);
    target.closeControlLayout = Utils.findRequiredViewAsType(source, R.id.close_control_layout, "field 'closeControlLayout'", RelativeLayout.class);
    // The pause/resume control is cast to ImageButton, so the layout must declare that type under
    // this ID or the binding throws.
    view = Utils.findRequiredView(source, R.id.pauseresumeplay, "field 'mPauseScreenplay' and method 'onViewClicked'");
    target.mPauseScreenplay = Utils.castView(view, R.id.pauseresumeplay, "field 'mPauseScreenplay'", ImageButton.class);
    viewPauseResumePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNowTimeTextview = Utils.findRequiredViewAsType(source, R.id.palynowtime, "field 'mNowTimeTextview'", TextView.class);
    // The seek bar is only looked up; no listener is attached to it here.
    target.mSeekBarPlayViedo = Utils.findRequiredViewAsType(source, R.id.seekbarpalyviedo, "field 'mSeekBarPlayViedo'", SeekBar.class);
    target.mAllTimeTextView = Utils.findRequiredViewAsType(source, R.id.palyalltime, "field 'mAllTimeTextView'", TextView.class);
    // The GenSee document view is a plain lookup placed alongside mGSVideoView; neither gets a
    // listener here.
    target.mGlDocView = Utils.findRequiredViewAsType(source, R.id.playGlDocView, "field 'mGlDocView'", GSDocViewGx.class);
    // Bound as a plain View with no type check, so any view type under this ID is accepted.
    target.appVideoVolumeView = Utils.findRequiredView(source, R.id.app_video_volume_view, "field 'appVideoVolumeView'");
    target.llTips = Utils.findRequiredViewAsType(source, R.id.llTips, "field 'llTips'", LinearLayout.class);
    target.tvNoWifiRemind = Utils.findRequiredViewAsType(source, R.id.tvNoWifiRemind, "field 'tvNoWifiRemind'", TextView.class);
    // Click-only binding: the replay text reaches onViewClicked but has no activity field, and the
    // two tips views below are handled the same way.
    view = Utils.findRequiredView(source, R.id.tv_jky_player_replay, "method 'onViewClicked'");
    viewReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTips, "method 'onViewClicked'");
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTipsClose, "method 'onViewClicked'");
    viewTipsClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYGeesenRePlayActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else makes any later unbind call hit the check above.
    this.target = null;

    // Nulls every view field the constructor filled, so the activity holds no view after unbind,
    // and any code that reads these fields afterwards gets null.
    target.liveLayout = null;
    target.mGSVideoView = null;
    target.appVideoFinish = null;
    target.appVideoTitle = null;
    target.videoBottomBox = null;
    target.videoTopBox = null;
    target.videoVolumeIcon = null;
    target.videoBrightnessBox = null;
    target.videoVolumeBox = null;
    target.videoVolume = null;
    target.videoBrightness = null;
    target.appVideoFastForward = null;
    target.appVideoFastForwardTarget = null;
    target.appVideoFastForwardAll = null;
    target.appVideoFastForwardBox = null;
    target.viewJkyPlayerCenterPlay = null;
    target.viewJkyPlayerCenterControl = null;
    target.viewJkyPlayerTipBack = null;
    target.viewJkyPlayerTipText = null;
    target.viewJkyPlayerTvContinue = null;
    target.viewJkyPlayerTipControl = null;
    target.viewJkyPlayerRepeatBack = null;
    target.viewJkyPlayerRepeatControl = null;
    target.appVideoLoading = null;
    target.uncloseControlView = null;
    target.closeControlView = null;
    target.closeControlLayout = null;
    target.mPauseScreenplay = null;
    target.mNowTimeTextview = null;
    target.mSeekBarPlayViedo = null;
    target.mAllTimeTextView = null;
    target.mGlDocView = null;
    target.appVideoVolumeView = null;
    target.llTips = null;
    target.tvNoWifiRemind = null;

    // Removes each stored listener, since each one captures the target activity, and then drops
    // the stored view, for all six clickable views.
    viewAppVideoFinish.setOnClickListener(null);
    viewAppVideoFinish = null;
    viewRepeatBack.setOnClickListener(null);
    viewRepeatBack = null;
    viewPauseResumePlay.setOnClickListener(null);
    viewPauseResumePlay = null;
    viewReplay.setOnClickListener(null);
    viewReplay = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewTipsClose.setOnClickListener(null);
    viewTipsClose = null;
  }
}
