/*
 * My orders: lists the user's orders with number, amount, state and time. Opened after a purchase
 * with isSuccess 1, it first says that the purchase went through.
 */
package com.gartalor.online.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.base.BaseResult;
import com.gartalor.online.been.OrderBeen;
import com.gartalor.online.been.ZYInvoicePrise;
import com.gartalor.online.contract.InvoiceOrderContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.presenter.OrderInvoicePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's orders as rows of title and details, shown in a RecyclerView. init binds an
 * adapter to orderList and asks the presenter for the orders. The orders come back through
 * showOrders, the contract callback that refills that same list, redraws the rows and toggles the
 * empty text. The contract's other two callbacks do nothing here.
 */
public class OrderManagerActivity extends BaseActivity implements InvoiceOrderContract.View2 {

    private TextView tvEmpty;
    /**
     * The adapter keeps this list object itself, so showOrders must change its contents in place
     * and never swap in a new list.
     */
    private List<OrderBeen> orderList = new ArrayList<>();
    private CommonAdapter<OrderBeen> orderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("我的订单");
        bindBackButton();
        // The toast shows only when the caller passed isSuccess 1; with no extra the default 0
        // skips it.
        if (getIntent().getIntExtra("isSuccess", 0) == 1) {
            showToast("购买成功");
        }
        tvEmpty = findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new CommonAdapter<OrderBeen>(this, orderList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, OrderBeen order, int position) {
                holder.setText(R.id.tv_list_item_title, order.getOrderName());
                // Row text is "订单号 <no>  ¥<money>  <state>" on one line and the creation time on a
                // second.
                holder.setText(R.id.tv_list_item_sub, "订单号 " + order.getOrderNo() + "  ¥" + order.getOrderMoney()
                        + "  " + order.getOrderState() + "\n" + order.getCreateTime());
            }
        };
        recyclerView.setAdapter(orderAdapter);
        // State 0: orders in every state.
        new OrderInvoicePresenter(0, this).loadInvoiceTitles();
    }

    @Override
    public void showOrders(List<OrderBeen> data) {
        // Null data clears the list and counts as no orders.
        orderList.clear();
        if (data != null) {
            orderList.addAll(data);
        }
        orderAdapter.notifyDataSetChanged();
        // The empty text shows exactly when the refill left zero orders, so an earlier list does
        // not hide it.
        tvEmpty.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showInvoicePrise(ZYInvoicePrise data) {
    }

    @Override
    public void showResponse(BaseResult data) {
    }
}
