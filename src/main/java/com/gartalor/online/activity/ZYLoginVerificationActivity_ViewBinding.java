/*
 * Connects ZYLoginVerificationActivity to its layout for ButterKnife. The constructor finds the
 * two input fields and three other tappable views under the given root, stores them in the
 * activity's fields, and routes every tap to onViewClicked. The private view fields exist only so
 * unbind can remove the listeners. unbind runs once, from the activity's onDestroy; a second call
 * throws.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYLoginVerificationActivity_ViewBinding implements Unbinder {
  private ZYLoginVerificationActivity target;

  private View viewVerify;

  private View viewPhoneCall;

  private View viewBack;

  private View viewVerifyFail;

  private View viewLogin;

  @UiThread
  public ZYLoginVerificationActivity_ViewBinding(ZYLoginVerificationActivity target) {
    // Uses the window's decor view as the root, so every view of the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYLoginVerificationActivity_ViewBinding(final ZYLoginVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // so a renamed view id shows up at bind time rather than on a later click.
    target.editLvPhone = Utils.findRequiredViewAsType(source, R.id.edit_lv_phone, "field 'editLvPhone'", EditText.class);
    target.editLvCode = Utils.findRequiredViewAsType(source, R.id.edit_lv_verify_code, "field 'editLvCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_lv_verify, "field 'tvLvVerify' and method 'onViewClicked'");
    target.tvLvVerify = Utils.castView(view, R.id.tv_lv_verify, "field 'tvLvVerify'", TextView.class);
    viewVerify = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lv_phone_call, "field 'tvLvLCall' and method 'onViewClicked'");
    target.tvLvLCall = Utils.castView(view, R.id.tv_lv_phone_call, "field 'tvLvLCall'", TextView.class);
    viewPhoneCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, fail and login views have no field in the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.iv_lv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lv_verify_fail, "method 'onViewClicked'");
    viewVerifyFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_lv_button, "method 'onViewClicked'");
    viewLogin = view;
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
    ZYLoginVerificationActivity target = this.target;
    // Guards against a second unbind; target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLvPhone = null;
    target.editLvCode = null;
    target.tvLvVerify = null;
    target.tvLvLCall = null;

    // Removing the listeners stops the detached views from keeping the activity reachable through
    // the anonymous listeners.
    viewVerify.setOnClickListener(null);
    viewVerify = null;
    viewPhoneCall.setOnClickListener(null);
    viewPhoneCall = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVerifyFail.setOnClickListener(null);
    viewVerifyFail = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
