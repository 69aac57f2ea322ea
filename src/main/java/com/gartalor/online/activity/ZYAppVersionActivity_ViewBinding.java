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

/**
 * Binds ZYAppVersionActivity's five annotated view fields from its layout. No click listeners are
 * attached here, because the activity sets them itself in init. unbind clears every field and the
 * stored target.
 */
public class ZYAppVersionActivity_ViewBinding implements Unbinder {

    private ZYAppVersionActivity target;

    @UiThread
    public ZYAppVersionActivity_ViewBinding(ZYAppVersionActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYAppVersionActivity_ViewBinding(ZYAppVersionActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing from the layout or the view has a
        // different type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.rlCheckVersion = Utils.findRequiredViewAsType(source, R.id.rlCheckVersion, "field 'rlCheckVersion'", RelativeLayout.class);
        target.toggleWifi = Utils.findRequiredViewAsType(source, R.id.toggleWifi, "field 'toggleWifi'", ToggleButton.class);
        target.tvIsNew = Utils.findRequiredViewAsType(source, R.id.tvIsNew, "field 'tvIsNew'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ZYAppVersionActivity target = this.target;
        // Calling unbind a second time throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rlCheckVersion = null;
        target.toggleWifi = null;
        target.tvIsNew = null;
        target.tvVersion = null;

    }
}
