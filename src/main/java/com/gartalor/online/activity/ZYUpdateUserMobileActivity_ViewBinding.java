/*
 * Connects the six view fields of ZYUpdateUserMobileActivity to views in a hierarchy and clears
 * them again. The one-argument constructor uses the window's decor view as the root. Each lookup
 * fails with the field name in its message if the id is missing or the view has another type.
 * Binding must happen before the activity's init, which reads these fields.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYUpdateUserMobileActivity_ViewBinding implements Unbinder {
    private ZYUpdateUserMobileActivity target;

    @UiThread
    public ZYUpdateUserMobileActivity_ViewBinding(ZYUpdateUserMobileActivity target) {
        // Delegates with the whole window content as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYUpdateUserMobileActivity_ViewBinding(ZYUpdateUserMobileActivity target, View source) {
        this.target = target;

        target.userMobileTitle = Utils.findRequiredViewAsType(
                source, R.id.update_user_mobile_text, "field 'userMobileTitle'", TextView.class);
        target.userMobileText = Utils.findRequiredViewAsType(
                source, R.id.user_new_mobile, "field 'userMobileText'", EditText.class);
        target.yanzhenmaEditText = Utils.findRequiredViewAsType(
                source, R.id.update_user_mobile_yanzhenma, "field 'yanzhenmaEditText'", EditText.class);
        target.send_yanzhengma_but = Utils.findRequiredViewAsType(
                source, R.id.mobile_send_yanzhenma_but, "field 'send_yanzhengma_but'", TextView.class);
        target.commitBut = Utils.findRequiredViewAsType(
                source, R.id.update_user_mobile_button, "field 'commitBut'", Button.class);
        target.backImage = Utils.findRequiredViewAsType(
                source, R.id.update_mobile_back, "field 'backImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYUpdateUserMobileActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views; any later use of them in the activity throws
        // NullPointerException.
        target.userMobileTitle = null;
        target.userMobileText = null;
        target.yanzhenmaEditText = null;
        target.send_yanzhengma_but = null;
        target.commitBut = null;
        target.backImage = null;
    }
}
