/*
 * Lists coupons of one type page by page through CouponPresenter inside a SmartRefreshLayout, and
 * lets the user receive a coupon. Pull-to-refresh resets pageIndex to 1, while load-more
 * increments it. loadingMore records which of the two started the request, so showCouponList knows
 * whether to replace or append and which finish call to make. A successful receive reloads page 1.
 * Loading starts on lazy load and again each time the fragment becomes visible, provided its views
 * exist.
 */
package com.gartalor.online.fragment.coupons;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.gartalor.online.R;
import com.gartalor.online.adapter.coupons.LedCouponsAdapter;
import com.gartalor.online.been.BaseJavaBean;
import com.gartalor.online.been.LedCouponsContentBean;
import com.gartalor.online.contract.CouponContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.CouponPresenter;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

public class LedCouponsFragment extends BaseFragment implements CouponContract.CouponListView {

    @BindView(R.id.srlLedCoupons)
    SmartRefreshLayout srlLedCoupons;
    @BindView(R.id.rvCoupons)
    RecyclerView rvCoupons;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    LedCouponsAdapter adapter;
    private ArrayList<LedCouponsContentBean.DataBean.ListBean> couponList;
    private CouponPresenter presenter;
    /**
     * One-based page number sent to loadCouponPage.
     */
    private int pageIndex = 1;
    /**
     * True when the pending request came from load-more. It tells showCouponList to append rather
     * than replace.
     */
    private boolean loadingMore = false;

    private void showLimitDialog() {
        NiceDialog
                .init()
                .setLayoutId(R.layout.coupons_limit_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convert(NiceViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tvGood, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.ivClose, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setWidth(0)
                .setHeight(0)
                .setMargin(50)
                .show(getChildFragmentManager());
    }

    /**
     * Stores the coupon type under "type", which getCouponType reads back.
     */
    public static LedCouponsFragment newInstance(int couponType) {

        Bundle args = new Bundle();
        LedCouponsFragment fragment = new LedCouponsFragment();
        args.putInt("type", couponType);
        fragment.setArguments(args);
        return fragment;
    }

    private int getCouponType() {
        // With no arguments the call throws and 0 is returned. A missing key also gives 0.
        try {
            return getArguments().getInt("type");
        } catch (Exception e) {
            return 0;
        }
    }

    private void loadCoupons() {
        // The presenter is created on the first load and reused afterwards.
        if (presenter == null) {
            presenter = new CouponPresenter(this);
        }
        presenter.loadCouponPage(pageIndex, getCouponType());
    }

    @Override
    public void initViews() {
        couponList = new ArrayList<>();
        rvCoupons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LedCouponsAdapter(getActivity(), couponList, R.layout.coupons_led_item);
        rvCoupons.setAdapter(adapter);
        adapter.setOnClick(new LedCouponsAdapter.OnPaperClickListener() {
            @Override
            public void onItemClick(LedCouponsContentBean.DataBean.ListBean item, int pos) {
                // Passes the item's position along with its voucher code.
                presenter.loadCoupons(item.getVoucherCode(), pos);
            }
        });
        srlLedCoupons.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadingMore = false;
                loadCoupons();
            }
        });
        srlLedCoupons.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent.
                pageIndex++;
                loadingMore = true;
                loadCoupons();
            }
        });
    }

    @Override
    public void showBaseResult(BaseJavaBean baseBean, int pub) {
        // Code 0 counts as success only if the list still has an item at index pub. With 5
        // coupons, pub 4 passes and pub 5 asks the user to refresh. On success, page 1 is reloaded
        // so the list reflects the received coupon.
        if (baseBean.getCode() == 0) {
            if (ListUtils.isNotEmpty(couponList) && couponList.size() > pub) {
                pageIndex = 1;
                loadingMore = false;
                loadCoupons();
                showToast("领取成功");
            } else {
                showToast("请刷新重试");
            }
        } else {
            showToast(baseBean.getMsg());
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadCoupons();
    }

    @Override
    public void showCouponList(ArrayList<LedCouponsContentBean.DataBean.ListBean> coupons) {
        if (ListUtils.isNotEmpty(coupons)) {
            if (multipleStatusView != null) multipleStatusView.showContent();
            // A non-empty page is appended on load-more and replaces the list otherwise. Either
            // way, the matching finish call stops the spinner.
            if (loadingMore) {
                couponList.addAll(coupons);
                adapter.notifyDataSetChanged();
                srlLedCoupons.finishLoadMore();
            } else {
                couponList.clear();
                couponList.addAll(coupons);
                adapter.notifyDataSetChanged();
                srlLedCoupons.finishRefresh();
            }
        } else {
            // An empty load-more page marks that there is no more data. An empty refresh shows the
            // empty state.
            if (srlLedCoupons != null) {
                if (loadingMore) {
                    srlLedCoupons.finishLoadMoreWithNoMoreData();
                } else {
                    if (multipleStatusView != null) multipleStatusView.showEmpty();
                    srlLedCoupons.finishRefresh();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // rvCoupons is null before the views are bound. At that point no load is started here,
            // and onLazyLoad covers the first load.
            if (rvCoupons != null) {
                pageIndex = 1;
                loadingMore = false;
                loadCoupons();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_led_coupons;
    }
}
