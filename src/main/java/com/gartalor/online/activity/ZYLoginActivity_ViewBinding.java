/*
 * Binds ZYLoginActivity's account and password fields, and routes clicks on the back icon and the
 * login button to its onViewClicked. unbind clears the fields and detaches the listeners.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

/**
 * Unbinder for ZYLoginActivity whose lifecycle runs one way: the constructor writes the looked-up
 * views into the activity's fields and installs listeners, and a single unbind call reverses both.
 */
public class ZYLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that it already ran.
   */
  private ZYLoginActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View viewLoginBack;

  private View viewLoginButton;

  @UiThread
  public ZYLoginActivity_ViewBinding(ZYLoginActivity target) {
    // Looks the views up in the window's whole decor view, so the activity's layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZYLoginActivity_ViewBinding(final ZYLoginActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception Utils throws when the id is missing or the
    // view has another type.
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'editAccount'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onViewClicked'");
    viewLoginBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both views share onViewClicked, which receives the clicked View; its id is the only thing
    // that tells back from login.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onViewClicked'");
    viewLoginButton = view;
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
    ZYLoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAccount = null;
    target.editPassword = null;

    viewLoginBack.setOnClickListener(null);
    viewLoginBack = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
  }
}
