/*
 * Connects ZYPlayerKernelSwitchActivity to its layout. The constructor finds six required views
 * under a root, stores the two icons into the activity's fields, and gives every view a debouncing
 * click listener that forwards to onViewClicked. Each clicked view is kept in a field so that
 * unbind can later detach its listener. unbind clears the activity's view fields and all six
 * listeners, and may run only once per binding.
 */
package com.gartalor.online.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class ZYPlayerKernelSwitchActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null here marks the binding as already
     * cleared.
     */
    private ZYPlayerKernelSwitchActivity target;

    private View viewNormalIcon;
    private View viewAliIcon;
    private View viewSwitch;
    private View viewNormalRow;
    private View viewAliRow;
    private View viewBack;

    @UiThread
    public ZYPlayerKernelSwitchActivity_ViewBinding(ZYPlayerKernelSwitchActivity target) {
        // Uses the activity window's decor view as root, so every id must be somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYPlayerKernelSwitchActivity_ViewBinding(final ZYPlayerKernelSwitchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the message string names the
        // field and method that need it, for that error.
        view = Utils.findRequiredView(source, R.id.iv_player_kernel_switch_normal, "field 'ivPlayerKernelSwitchNormal' and method 'onViewClicked'");
        target.ivPlayerKernelSwitchNormal = Utils.castView(view, R.id.iv_player_kernel_switch_normal, "field 'ivPlayerKernelSwitchNormal'", ImageView.class);
        viewNormalIcon = view;
        // The debouncing listener drops taps that arrive while an earlier one is still pending, so
        // a fast double tap on confirm gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_player_kernel_switch_ali, "field 'ivPlayerKernelSwitchAli' and method 'onViewClicked'");
        target.ivPlayerKernelSwitchAli = Utils.castView(view, R.id.iv_player_kernel_switch_ali, "field 'ivPlayerKernelSwitchAli'", ImageView.class);
        viewAliIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back, confirm and the two rows are bound only for clicks; no activity field receives
        // them.
        view = Utils.findRequiredView(source, R.id.player_kernel_switch_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_player_kernel_switch, "method 'onViewClicked'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_player_kernel_normal, "method 'onViewClicked'");
        viewNormalRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_player_kernel_ali, "method 'onViewClicked'");
        viewAliRow = view;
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
        ZYPlayerKernelSwitchActivity target = this.target;
        // A second unbind fails here rather than calling setOnClickListener on view fields already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlayerKernelSwitchNormal = null;
        target.ivPlayerKernelSwitchAli = null;

        // Removing each listener drops the anonymous class's reference to the activity, so the
        // views no longer hold it after unbind.
        viewNormalIcon.setOnClickListener(null);
        viewNormalIcon = null;
        viewAliIcon.setOnClickListener(null);
        viewAliIcon = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewNormalRow.setOnClickListener(null);
        viewNormalRow = null;
        viewAliRow.setOnClickListener(null);
        viewAliRow = null;
    }
}
