/*
 * Connects the three views of ZYModeFragment's layout to its fields by resource id, and clears
 * them again on unbind. The constructor runs on the UI thread once the layout is inflated. unbind
 * may be called only once, since a second call finds target null and throws.
 */
package com.gartalor.online.fragment.mode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class ZYModeFragment_ViewBinding implements Unbinder {
    private ZYModeFragment target;

    @UiThread
    public ZYModeFragment_ViewBinding(ZYModeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or has a different
        // view type, so the layout and the fields must stay in step.
        target.modeRv = Utils.findRequiredViewAsType(source, R.id.modeRv, "field 'modeRv'", RecyclerView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiply, "field 'multipleStatusView'", MultipleStatusView.class);
        target.modeRefresh = Utils.findRequiredViewAsType(source, R.id.modeRefresh, "field 'modeRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYModeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what lets the fragment's null checks skip view work after
        // teardown.
        target.modeRv = null;
        target.multipleStatusView = null;
        target.modeRefresh = null;
    }
}
