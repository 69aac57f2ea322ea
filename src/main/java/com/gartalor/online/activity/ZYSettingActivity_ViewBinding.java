/*
 * Binds each required view of a ZYSettingActivity layout into the activity's package-visible
 * fields, and later clears them. The one-argument constructor uses the window's decor view as the
 * search root and hands off to the two-argument constructor, which looks up every id and casts it
 * to the field's type. unbind drops the target and nulls the same fields. The constructor must run
 * after the activity's content view is set, and unbind may run only once. No click listeners are
 * attached here, so unbinding only resets fields.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.zcw.togglebutton.ToggleButton;

public class ZYSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks a binding that has already been released.
   */
  private ZYSettingActivity target;

  @UiThread
  public ZYSettingActivity_ViewBinding(ZYSettingActivity target) {
    // Searching from the decor view covers the whole window, so the layout must already be
    // inflated, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYSettingActivity_ViewBinding(ZYSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class. A layout missing any of these ids stops
    // binding at that id, and the fields bound before it stay set.
    target.yumingLayout = Utils.findRequiredViewAsType(source, R.id.yuming_layout, "field 'yumingLayout'", RelativeLayout.class);
    target.yumingText = Utils.findRequiredViewAsType(source, R.id.yuming_text, "field 'yumingText'", TextView.class);
    target.updata_password = Utils.findRequiredViewAsType(source, R.id.setting_updata_password, "field 'updata_password'", RelativeLayout.class);
    target.updata_phonenum = Utils.findRequiredViewAsType(source, R.id.setting_updata_phonenum, "field 'updata_phonenum'", RelativeLayout.class);
    target.rlSettingLearntAuto = Utils.findRequiredViewAsType(source, R.id.rl_setting_learnt_auto, "field 'rlSettingLearntAuto'", RelativeLayout.class);
    // These fields are the com.zcw ToggleButton, not the Android widget, so the layout must use
    // that class or the cast fails.
    target.toggleButtonSettingCourseLearntAuto = Utils.findRequiredViewAsType(source, R.id.toggle_button_setting_course_learnt_auto, "field 'toggleButtonSettingCourseLearntAuto'", ToggleButton.class);
    target.dowmloadToggleBut = Utils.findRequiredViewAsType(source, R.id.download_togglebutton, "field 'dowmloadToggleBut'", ToggleButton.class);
    target.playToggleBut = Utils.findRequiredViewAsType(source, R.id.play_togglebutton, "field 'playToggleBut'", ToggleButton.class);
    target.topToggleBut = Utils.findRequiredViewAsType(source, R.id.top_togglebutton, "field 'topToggleBut'", ToggleButton.class);
    target.smallPictureToggle = Utils.findRequiredViewAsType(source, R.id.exit_to_small_picture_togglebutton, "field 'smallPictureToggle'", ToggleButton.class);
    target.dowmLoadPathLayout = Utils.findRequiredViewAsType(source, R.id.download_path_layout, "field 'dowmLoadPathLayout'", RelativeLayout.class);
    target.clearCacheLayout = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout, "field 'clearCacheLayout'", RelativeLayout.class);
    target.exitLoginLayout = Utils.findRequiredViewAsType(source, R.id.exitLogin_layout, "field 'exitLoginLayout'", RelativeLayout.class);
    target.updateAppLayout = Utils.findRequiredViewAsType(source, R.id.setting_update_app_layout, "field 'updateAppLayout'", RelativeLayout.class);
    target.zhiboLayout = Utils.findRequiredViewAsType(source, R.id.zhibo_layout, "field 'zhiboLayout'", RelativeLayout.class);
    target.appVersionText = Utils.findRequiredViewAsType(source, R.id.setting_update_app_text, "field 'appVersionText'", TextView.class);
    target.downloadPathText = Utils.findRequiredViewAsType(source, R.id.download_path_tex, "field 'downloadPathText'", TextView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'backImage'", ImageView.class);
    target.ivSettingCourseOver = Utils.findRequiredViewAsType(source, R.id.iv_setting_course_over, "field 'ivSettingCourseOver'", ImageView.class);
    target.deviceVerify = Utils.findRequiredViewAsType(source, R.id.setting_updata_device_verify, "field 'deviceVerify'", RelativeLayout.class);
    target.rlPolicyAgreement = Utils.findRequiredViewAsType(source, R.id.rlPolicyAgreement, "field 'rlPolicyAgreement'", RelativeLayout.class);
    target.rlUserAgreement = Utils.findRequiredViewAsType(source, R.id.rlUserAgreement, "field 'rlUserAgreement'", RelativeLayout.class);
    target.rlSystemPermission = Utils.findRequiredViewAsType(source, R.id.system_permission_layout, "field 'rlSystemPermission'", RelativeLayout.class);
    target.relPlayerKernelSwitch = Utils.findRequiredViewAsType(source, R.id.rel_setting_player_kernel_switch, "field 'relPlayerKernelSwitch'", RelativeLayout.class);
    target.tvPlayerKernelSwitch = Utils.findRequiredViewAsType(source, R.id.setting_player_kernel_switch, "field 'tvPlayerKernelSwitch'", TextView.class);
    target.relCancelAccount = Utils.findRequiredViewAsType(source, R.id.cancel_account_layout, "field 'relCancelAccount'", RelativeLayout.class);
    target.pushButton = Utils.findRequiredViewAsType(source, R.id.pushButton, "field 'pushButton'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYSettingActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    // Nulling every bound field releases the views. This list must stay in step with the
    // constructor, or a field keeps its view after unbinding.
    target.yumingLayout = null;
    target.yumingText = null;
    target.updata_password = null;
    target.updata_phonenum = null;
    target.rlSettingLearntAuto = null;
    target.toggleButtonSettingCourseLearntAuto = null;
    target.dowmloadToggleBut = null;
    target.playToggleBut = null;
    target.topToggleBut = null;
    target.smallPictureToggle = null;
    target.dowmLoadPathLayout = null;
    target.clearCacheLayout = null;
    target.exitLoginLayout = null;
    target.updateAppLayout = null;
    target.zhiboLayout = null;
    target.appVersionText = null;
    target.downloadPathText = null;
    target.backImage = null;
    target.ivSettingCourseOver = null;
    target.deviceVerify = null;
    target.rlPolicyAgreement = null;
    target.rlUserAgreement = null;
    target.rlSystemPermission = null;
    target.relPlayerKernelSwitch = null;
    target.tvPlayerKernelSwitch = null;
    target.relCancelAccount = null;
    target.pushButton = null;
  }
}
