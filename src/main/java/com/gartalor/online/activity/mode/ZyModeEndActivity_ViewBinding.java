/*
 * Binds ZyModeEndActivity's tab layout and view pager to their views. Debounced clicks on the back
 * icon go to the activity's onClick, which closes the screen. unbind nulls those fields, removes
 * the listener and throws if called a second time.
 */
package com.gartalor.online.activity.mode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.tabview.SlidingTabLayout;

public class ZyModeEndActivity_ViewBinding implements Unbinder {
    private ZyModeEndActivity target;

    private View icModeBackView;

    @UiThread
    public ZyModeEndActivity_ViewBinding(ZyModeEndActivity target) {
        // Searching from the decor view requires the activity's content view to be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZyModeEndActivity_ViewBinding(final ZyModeEndActivity target, View source) {
        this.target = target;

        View view;
        target.slMode = Utils.findRequiredViewAsType(source, R.id.slMode, "field 'slMode'", SlidingTabLayout.class);
        target.vpMode = Utils.findRequiredViewAsType(source, R.id.vpMode, "field 'vpMode'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.icModeBack, "method 'onClick'");
        icModeBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZyModeEndActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slMode = null;
        target.vpMode = null;

        // Removing the listener releases the anonymous listener's reference from the icon to the
        // activity.
        icModeBackView.setOnClickListener(null);
        icModeBackView = null;
    }
}
