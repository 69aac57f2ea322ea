/*
 * Binds the views of an order payment screen to fields of its activity and sends clicks on the
 * back control to the activity's onClick, then undoes both in unbind. The two-argument constructor
 * looks up each required view under the given root and stores it in the target's fields. unbind
 * clears those fields and the listener, and may run only once per binding.
 */
package com.gartalor.online.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartalor.online.R;

public class OrderPayCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; its null state is how a repeated unbind is
     * detected.
     */
    private OrderPayCenterActivity target;

    /**
     * Kept so unbind can detach the click listener that the constructor installed.
     */
    private View viewOrderPayBack;

    @UiThread
    public OrderPayCenterActivity_ViewBinding(OrderPayCenterActivity target) {
        // Uses the window's decor view as the root, so every view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayCenterActivity_ViewBinding(final OrderPayCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is absent or the view has
        // another type, so a layout mismatch shows up at bind time.
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
        target.tvClassMoney = Utils.findRequiredViewAsType(source, R.id.tvClassMoney, "field 'tvClassMoney'", TextView.class);
        target.tvFangXiang = Utils.findRequiredViewAsType(source, R.id.tvFangXiang, "field 'tvFangXiang'", TextView.class);
        target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tvClassType, "field 'tvClassType'", TextView.class);
        target.buy = Utils.findRequiredViewAsType(source, R.id.pay_order_but, "field 'buy'", TextView.class);
        target.tvUseCoupon = Utils.findRequiredViewAsType(source, R.id.tvUseCoupons, "field 'tvUseCoupon'", TextView.class);
        target.tvActualMoney = Utils.findRequiredViewAsType(source, R.id.tvActualMoney, "field 'tvActualMoney'", TextView.class);
        target.tvCouponsMoney = Utils.findRequiredViewAsType(source, R.id.tvCouponsMoney, "field 'tvCouponsMoney'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.order_pay_back, "method 'onClick'");
        viewOrderPayBack = view;
        // The debouncing listener ignores a click that arrives while another is still being
        // handled, so a double tap runs the back action once.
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
        OrderPayCenterActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvClassName = null;
        target.tvClassMoney = null;
        target.tvFangXiang = null;
        target.tvClassType = null;
        target.buy = null;
        target.tvUseCoupon = null;
        target.tvActualMoney = null;
        target.tvCouponsMoney = null;

        // Detaching the listener stops later clicks from reaching the released activity through
        // the anonymous class.
        viewOrderPayBack.setOnClickListener(null);
        viewOrderPayBack = null;
    }
}
