/*
 * Connects ZYAddressManagerActivity's annotated fields and click handlers to views in its layout,
 * and removes them again in unbind. The one-argument constructor uses the window's decor view as
 * the lookup root. Both clickable views forward clicks to the activity's single onClick, which
 * tells them apart by view id.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;
import com.gartalor.online.customview.ZYMyRecyclerView;

public class ZYAddressManagerActivity_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; a null value here marks the bindings as already released.
     */
    private ZYAddressManagerActivity target;
    private View bianjiView;
    private View backView;


    @UiThread
    public ZYAddressManagerActivity_ViewBinding(ZYAddressManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYAddressManagerActivity_ViewBinding(final ZYAddressManagerActivity target, View source) {
        this.target = target;

        target.addressListview = Utils.findRequiredViewAsType(source, R.id.avtivity_address_list, "field 'addressListview'", ZYMyRecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noData'", LinearLayout.class);
        // address_bianji is both a bound field and a click target, so a single lookup serves both
        // uses.
        View view = Utils.findRequiredView(source, R.id.address_bianji, "field 'bianjiText' and method 'onClick'");
        target.bianjiText = Utils.castView(view, R.id.address_bianji, "field 'bianjiText'", TextView.class);
        bianjiView = view;
        // The debouncing listener filters rapid repeated taps before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.address_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        ZYAddressManagerActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressListview = null;
        target.noData = null;
        target.bianjiText = null;

        // The listeners are removed so the views no longer reference the activity after it is
        // unbound.
        bianjiView.setOnClickListener(null);
        bianjiView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
