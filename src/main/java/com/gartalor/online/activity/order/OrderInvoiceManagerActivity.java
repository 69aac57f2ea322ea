/*
 * Invoices ("发票"): one tab lists the paid orders not yet invoiced, where a tapped order gets an
 * electronic invoice requested for its amount; the other lists the invoice history, where a row
 * shows the invoice (with the courier's tracking of a paper one) or why it was rejected.
 */
package com.gartalor.online.activity.order;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;
import com.gartalor.online.activity.BaseActivity;
import com.gartalor.online.adapter.ZYInvoiceElecHistoryAdapter;
import com.gartalor.online.adapter.ZYInvoiceElecTaitouRecyAdapter;
import com.gartalor.online.adapter.ZYInvoiceExpressRecyAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.BaseResult;
import com.gartalor.online.been.InvoiceShuiHaoInfoBean;
import com.gartalor.online.been.OrderBeen;
import com.gartalor.online.been.ZYInvoiceElecBean;
import com.gartalor.online.been.ZYInvoiceElecHistoryBean;
import com.gartalor.online.been.ZYInvoiceElecResultBean;
import com.gartalor.online.been.ZYInvoiceElecSuccessResultBean;
import com.gartalor.online.been.ZYInvoiceExpressBean;
import com.gartalor.online.been.ZYInvoicePrise;
import com.gartalor.online.contract.InvoiceExpressContract;
import com.gartalor.online.contract.InvoiceHistoryContract;
import com.gartalor.online.contract.InvoiceOrderContract;
import com.gartalor.online.contract.InvoiceShuiHaoContract;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.presenter.InvoiceExpressPresenter;
import com.gartalor.online.presenter.InvoicePresenter;
import com.gartalor.online.presenter.InvoiceSubmitPresenter;
import com.gartalor.online.presenter.OrderInvoicePresenter;
import com.gartalor.online.tabview.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity serves as the view for the history, tax-title and courier presenters. The order
 * list uses the inner OrderView instead, so its loading calls and errors can be handled
 * differently.
 */
public class OrderInvoiceManagerActivity extends BaseActivity implements InvoiceHistoryContract.View2, InvoiceShuiHaoContract.View2,
        InvoiceExpressContract.View2 {

    /**
     * faPiaoLeiXing of a requested invoice: 4 is the electronic ordinary VAT invoice.
     */
    private static final int ELECTRONIC_INVOICE = 4;

    /**
     * Slot 0 is the unbilled-order page and slot 1 the history page. newPage fills both during
     * init before the pager adapter reads them, and showEmpty looks up its empty label through
     * this array.
     */
    private View[] pages = new View[2];
    /**
     * The order adapter holds this same list, so showOrders refills it in place and then notifies
     * the adapter.
     */
    private List<OrderBeen> orderList = new ArrayList<>();
    private CommonAdapter<OrderBeen> orderAdapter;
    /**
     * Shared with historyAdapter the same way; showInvoiceHistory clears and refills it on each
     * reply.
     */
    private List<ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean> historyList = new ArrayList<>();
    private ZYInvoiceElecHistoryAdapter historyAdapter;
    private OrderInvoicePresenter orderPresenter;
    private InvoicePresenter historyPresenter;
    private InvoiceSubmitPresenter submitPresenter;
    private InvoiceExpressPresenter expressPresenter;
    /**
     * Each open of the apply dialog replaces this with a new adapter. A title reply is therefore
     * shown only in the latest dialog, and one that arrives before any dialog has opened is
     * dropped.
     */
    private ZYInvoiceElecTaitouRecyAdapter titleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.common_tab_pager_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("发票管理");
        bindBackButton();
        RecyclerView orderView = newPage(0);
        orderAdapter = new CommonAdapter<OrderBeen>(this, orderList, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, OrderBeen order, int position) {
                holder.setText(R.id.tv_list_item_title, order.getOrderName());
                // For example, an order numbered A1 costing 99 shows "订单号 A1  ¥99" on one line and
                // its create time on the next.
                holder.setText(R.id.tv_list_item_sub, "订单号 " + order.getOrderNo() + "  ¥" + order.getOrderMoney()
                        + "\n" + order.getCreateTime());
            }
        };
        orderAdapter.setOnItemClickListener(new OnItemClickListener<OrderBeen>() {
            @Override
            public void onItemClick(OrderBeen order, int position) {
                showApplyDialog(order);
            }
        });
        orderView.setAdapter(orderAdapter);
        RecyclerView historyView = newPage(1);
        historyAdapter = new ZYInvoiceElecHistoryAdapter(this, historyList);
        historyAdapter.setOnClickListener(new ZYInvoiceElecHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean bean) {
                // A rejected request shows why; any other row asks for the invoice of its orders.
                if (TextUtils.equals(bean.getStatus(), "4")) {
                    new AlertDialog.Builder(OrderInvoiceManagerActivity.this).setTitle("驳回原因")
                            .setMessage(bean.getBoHuiYuanYin()).setPositiveButton("确定", null).show();
                } else {
                    // The row's order numbers go up as one comma-joined string, so orders A1 and
                    // B2 become "A1,B2". The answer arrives in OrderView.showInvoicePrise.
                    orderPresenter.loadInvoiceDetail(TextUtils.join(",", bean.getOrders()));
                }
            }
        });
        historyView.setAdapter(historyAdapter);

        final String[] titles = {"申请开票", "开票记录"};
        ViewPager viewPager = findViewById(R.id.common_tab_viewpager);
        // The adapter never inflates anything. It adds and removes the two views built by newPage,
        // so a page is the same View object every time it comes back, and identity is enough for
        // isViewFromObject.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A page can only be added here because destroyItem removed it from the container
                // earlier; a view that still had a parent could not be added again.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((SlidingTabLayout) findViewById(R.id.common_tab)).setViewPager(viewPager, titles, 0);

        // The presenters are created after both adapters exist, because reload and the row clicks
        // use them. The order presenter's leading 0 is passed as shown.
        orderPresenter = new OrderInvoicePresenter(0, new OrderView());
        historyPresenter = new InvoicePresenter(this);
        submitPresenter = new InvoiceSubmitPresenter(this);
        expressPresenter = new InvoiceExpressPresenter(this);
        reload();
    }

    private RecyclerView newPage(int index) {
        pages[index] = getLayoutInflater().inflate(R.layout.common_list_page, null);
        RecyclerView recyclerView = pages[index].findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }

    /**
     * Called at start and again after a successful request, so the invoiced order leaves the first
     * tab and the new request shows in the history.
     */
    private void reload() {
        // State 0: the user's paid orders that have no invoice yet.
        orderPresenter.loadInvoiceCount(0);
        // No order id: the whole history.
        historyPresenter.loadInvoiceHistory("");
    }

    /**
     * Each page toggles its own empty label, looked up inside that page's view rather than the
     * activity's layout.
     */
    private void showEmpty(int page, boolean empty) {
        pages[page].findViewById(R.id.tv_common_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for the title, tax number and e-mail, then requests an electronic invoice over the
     * order's amount.
     */
    private void showApplyDialog(final OrderBeen order) {
        final View view = getLayoutInflater().inflate(R.layout.invoice_apply_dialog, null);
        // The titles used before are offered below the fields; a tap fills the title in.
        RecyclerView titles = view.findViewById(R.id.rv_invoice_titles);
        titles.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no items; the title lookup below fills it once its reply arrives
        // in showShuiHaoInfo.
        titleAdapter = new ZYInvoiceElecTaitouRecyAdapter(null, this, new ZYInvoiceElecTaitouRecyAdapter.TitleClickListener() {
            @Override
            public void onTitleSelected(String name, int position) {
                ((EditText) view.findViewById(R.id.et_invoice_title)).setText(name);
            }

            @Override
            public void onDismiss() {
            }
        });
        titles.setAdapter(titleAdapter);
        // The arguments are passed as they stand; the reply goes to showShuiHaoInfo.
        submitPresenter.loadShuiHaoInfo("2", "", "");
        // A standard AlertDialog closes when either button is tapped, so the submit check below
        // runs after the dialog has already closed.
        new AlertDialog.Builder(this)
                .setTitle("申请电子发票 ¥" + order.getOrderMoney())
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = ((EditText) view.findViewById(R.id.et_invoice_title)).getText().toString().trim();
                        String taxNo = ((EditText) view.findViewById(R.id.et_invoice_tax_no)).getText().toString().trim();
                        String email = ((EditText) view.findViewById(R.id.et_invoice_email)).getText().toString().trim();
                        // Only the title and the e-mail are required; the tax number may stay
                        // empty and is still sent.
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(email)) {
                            showToast("请填写发票抬头和邮箱");
                            return;
                        }
                        // The order goes in the new-order list; an e-invoice needs no address or bank.
                        submitPresenter.submitInvoice(ELECTRONIC_INVOICE, "", order.getOrderNo(), order.getOrderMoney(),
                                title, taxNo, email, AppPreferences.getMobile(), "", "", "");
                    }
                })
                .show();
    }

    @Override
    public void showInvoiceHistory(ZYInvoiceElecHistoryBean history) {
        historyList.clear();
        if (history != null && history.getResultData() != null && history.getResultData().getInvoiceList() != null) {
            historyList.addAll(history.getResultData().getInvoiceList());
        }
        historyAdapter.notifyDataSetChanged();
        showEmpty(1, historyList.isEmpty());
    }

    /**
     * Answer of the invoice request; the presenter leaves the loading dialog up on this path.
     */
    @Override
    public void showInvoiceInfo(ZYInvoiceElecBean info) {
        // Runs before the null check, so the dialog also closes when nothing came back.
        hideLoading();
        if (info == null) {
            return;
        }
        // The session code is tested before the message, so an errCode of "100" ends the session
        // even when errMsg is filled. A reply with no errMsg and no ResultData shows nothing.
        if ("100".equals(info.getErrCode())) {
            AppPreferences.clearSessionIfLoggedIn(this, info.getErrMsg(), 0);
        } else if (!TextUtils.isEmpty(info.getErrMsg())) {
            showToast(info.getErrMsg());
        } else if (info.getResultData() != null) {
            showToast("开票申请已提交");
            reload();
        }
    }

    @Override
    public void showInvoiceList(List<ZYInvoiceElecResultBean.ZYInvoiceElecResultItemBean> result) {
    }

    @Override
    public void showShuiHaoInfo(InvoiceShuiHaoInfoBean result) {
        // The dialog's adapter may not exist yet, because the lookup is started only from
        // showApplyDialog.
        if (titleAdapter != null) {
            titleAdapter.setItems(result.getResultData());
        }
    }

    @Override
    public void showInvoiceResult(ZYInvoiceElecSuccessResultBean result) {
    }

    // InvoicePresenter sends errCode "100" (the session ended) to showMessage and other error
    // texts, transport failures included, to showError; the submit presenter sends its transport
    // failures to showError too.
    @Override
    public void showMessage(String msg) {
        // Passed on with 0 as the last argument, as the order view does.
        AppPreferences.clearSessionIfLoggedIn(this, msg, 0);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * The courier's tracking steps, which ResultData holds as JSON text, newest first.
     */
    @Override
    public void showInvoiceExpress(ZYInvoiceExpressBean result) {
        // Parsed with a TypeToken because the steps come as a JSON array in a string field rather
        // than as objects.
        List<ZYInvoiceExpressBean.ZYInvoiceExpressItemBean> steps = new Gson().fromJson(result.getResultData(),
                new TypeToken<List<ZYInvoiceExpressBean.ZYInvoiceExpressItemBean>>() {
                }.getType());
        // Built in code as the dialog's content, so no layout is needed for the tracking list.
        RecyclerView view = new RecyclerView(this);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(new ZYInvoiceExpressRecyAdapter(steps));
        new AlertDialog.Builder(this).setTitle("物流信息").setView(view).setPositiveButton("确定", null).show();
    }

    /**
     * View of the order list. OrderInvoicePresenter calls hideLoading before its request and
     * showLoading after it, so the pair is swapped here; it sends errCode "100" to showError.
     */
    private class OrderView implements InvoiceOrderContract.View2, LifecycleOwner {

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            // Hands over the activity's own lifecycle, so the order presenter sees the screen's
            // lifecycle rather than a separate one.
            return OrderInvoiceManagerActivity.this.getLifecycle();
        }

        @Override
        public void showToast(String s) {
            OrderInvoiceManagerActivity.this.showToast(s);
        }

        @Override
        public void showLoading() {
            // With the swap, the presenter's call before its request raises the activity's loading
            // dialog, and its call after the request dismisses it.
            OrderInvoiceManagerActivity.this.hideLoading();
        }

        @Override
        public void hideLoading() {
            OrderInvoiceManagerActivity.this.showLoading();
        }

        @Override
        public void showError(String message) {
            AppPreferences.clearSessionIfLoggedIn(OrderInvoiceManagerActivity.this, message, 0);
        }

        /**
         * The invoice of a history row; a paper invoice sent by courier offers its tracking.
         */
        @Override
        public void showInvoicePrise(ZYInvoicePrise data) {
            // With no invoice in the reply, no dialog opens.
            final ZYInvoiceElecHistoryBean.InvoiceResultData.ZYInvoiceElecHistoryItemBean invoice = data.getResultData();
            if (invoice == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderInvoiceManagerActivity.this).setTitle("发票详情")
                    .setMessage("发票抬头：" + invoice.getFaPiaoTaiTou() + "\n纳税人识别号：" + invoice.getFaPiaoShuiHao()
                            + "\n开票金额：¥" + invoice.getInvoicePrice() + "\n接收邮箱：" + invoice.getEmail()
                            + (TextUtils.isEmpty(invoice.getKuaiDiDanHao()) ? "" : "\n快递单号：" + invoice.getKuaiDiDanHao()))
                    .setPositiveButton("确定", null);
            // Only a row with a tracking number gets the button, the same test that adds the
            // number to the message above.
            if (!TextUtils.isEmpty(invoice.getKuaiDiDanHao())) {
                builder.setNeutralButton("查看物流", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the tracking number with the courier field; the steps come back in
                        // the activity's showInvoiceExpress.
                        expressPresenter.loadInvoiceExpress(invoice.getKuaiDiDanHao(), invoice.getKuaiDi());
                    }
                });
            }
            builder.show();
        }

        @Override
        public void showOrders(List<OrderBeen> data) {
            // Null data leaves the list empty, and the page then shows its empty label.
            orderList.clear();
            if (data != null) {
                orderList.addAll(data);
            }
            orderAdapter.notifyDataSetChanged();
            showEmpty(0, orderList.isEmpty());
        }

        @Override
        public void showResponse(BaseResult data) {
        }
    }

    // This screen's presenters call showLoading before a request and hideLoading on its reply.
    @Override
    public void showLoading() {
        // Uses the loading dialog held by the base activity; hideLoading hides that same instance.
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }
}
