/*
 * Butter Knife binding for ZYSeedingActivity: fills the live video view, its top and bottom
 * control boxes and the brightness and volume overlays. No listeners; unbind only clears fields.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gensee.view.GSVideoView;

/**
 * Holds the target only from binding until unbind, so a second unbind finds it null and throws.
 */
public class ZYSeedingActivity_ViewBinding implements Unbinder {
  private ZYSeedingActivity target;

  @UiThread
  public ZYSeedingActivity_ViewBinding(ZYSeedingActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set, or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYSeedingActivity_ViewBinding(ZYSeedingActivity target, View source) {
    // Stored before the lookups so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    // The GIF container and its cup image keep the underscore names the activity's fields use.
    target.rl_gif_layout = Utils.findRequiredViewAsType(source, R.id.rl_gif_layout, "field 'rl_gif_layout'", RelativeLayout.class);
    target.iv_cup_gif = Utils.findRequiredViewAsType(source, R.id.iv_cup_gif, "field 'iv_cup_gif'", ImageView.class);
    // The two containers are separate: live_layout must be a LinearLayout and live_relativelayout
    // a RelativeLayout; changing either type in XML makes binding throw here.
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", LinearLayout.class);
    // The video view is the live SDK's GSVideoView, so the layout must use that class.
    target.gsVideoView = Utils.findRequiredViewAsType(source, R.id.live_videoview, "field 'gsVideoView'", GSVideoView.class);
    target.liveRelativeLayout = Utils.findRequiredViewAsType(source, R.id.live_relativelayout, "field 'liveRelativeLayout'", RelativeLayout.class);
    // The fullscreen and finish controls are images, while the hand control is text.
    target.playerFullscreen = Utils.findRequiredViewAsType(source, R.id.view_jky_player_fullscreen, "field 'playerFullscreen'", ImageView.class);
    target.videoFinish = Utils.findRequiredViewAsType(source, R.id.app_video_finish, "field 'videoFinish'", ImageView.class);
    target.videoHand = Utils.findRequiredViewAsType(source, R.id.app_video_hand, "field 'videoHand'", TextView.class);
    // The bottom and top control boxes are both LinearLayouts.
    target.videoBottomBox = Utils.findRequiredViewAsType(source, R.id.app_live_bottom_box_layout, "field 'videoBottomBox'", LinearLayout.class);
    target.videoTopBox = Utils.findRequiredViewAsType(source, R.id.app_live_top_box_layout, "field 'videoTopBox'", LinearLayout.class);
    // Brightness is a text inside its box; volume has a box, an icon and a text.
    target.videoBrightness = Utils.findRequiredViewAsType(source, R.id.app_video_brightness, "field 'videoBrightness'", TextView.class);
    target.videoBrightnessBox = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_box, "field 'videoBrightnessBox'", LinearLayout.class);
    target.videoVolumeBox = Utils.findRequiredViewAsType(source, R.id.app_video_volume_box, "field 'videoVolumeBox'", LinearLayout.class);
    target.videoVolumeIcon = Utils.findRequiredViewAsType(source, R.id.app_video_volume_icon, "field 'videoVolumeIcon'", ImageView.class);
    target.videoVolume = Utils.findRequiredViewAsType(source, R.id.app_video_volume, "field 'videoVolume'", TextView.class);
    target.app_video_title = Utils.findRequiredViewAsType(source, R.id.app_video_title, "field 'app_video_title'", TextView.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.app_video_current_num, "field 'currentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the views are.
    ZYSeedingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the activity.
    this.target = null;

    // After these lines the activity holds no views, and any later use of these fields throws a
    // NullPointerException.
    target.ivShare = null;
    target.rl_gif_layout = null;
    target.iv_cup_gif = null;
    target.liveLayout = null;
    // Only the reference is dropped; nothing here stops or releases the video view.
    target.gsVideoView = null;
    target.liveRelativeLayout = null;
    target.playerFullscreen = null;
    target.videoFinish = null;
    target.videoHand = null;
    target.videoBottomBox = null;
    target.videoTopBox = null;
    target.videoBrightness = null;
    target.videoBrightnessBox = null;
    target.videoVolumeBox = null;
    target.videoVolumeIcon = null;
    target.videoVolume = null;
    target.app_video_title = null;
    target.currentNum = null;
  }
}
