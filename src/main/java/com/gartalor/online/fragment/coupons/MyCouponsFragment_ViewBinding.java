/*
 * Binds the three view fields of MyCouponsFragment from its inflated layout, and clears them
 * again. The constructor looks up each view by id and casts it, failing when one is missing or has
 * the wrong class. unbind nulls the fields and drops the target, so the views are not held after
 * release.
 */
package com.gartalor.online.fragment.coupons;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.gartalor.online.R;
import com.gartalor.online.customview.MultipleStatusView;

public class MyCouponsFragment_ViewBinding implements Unbinder {
    private MyCouponsFragment target;

    @UiThread
    public MyCouponsFragment_ViewBinding(MyCouponsFragment target, View source) {
        this.target = target;

        target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rvCoupons, "field 'rvCoupons'", RecyclerView.class);
        target.couponsMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.couponsMultipleStatusView, "field 'couponsMultipleStatusView'", MultipleStatusView.class);
        target.srlMyCoupons = Utils.findRequiredViewAsType(source, R.id.srlMyCoupons, "field 'srlMyCoupons'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCouponsFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCoupons = null;
        target.couponsMultipleStatusView = null;
        target.srlMyCoupons = null;
    }
}
