/*
 * Shows the user's coupons in a list, in one of two modes chosen by the "type" argument. For types
 * 4 and 5, each resume asks the presenter for a package's coupons, and showCouponOrder fills the
 * list in one go. For other types the list is paged: refresh and resume reset to page 1, load-more
 * moves to the next page, and showMyCoupons appends or replaces depending on the shared
 * loadingMore flag. The coupons list is handed to the adapter, and each change to it is followed
 * by notifyDataSetChanged.
 */
package com.gartalor.online.fragment.coupons;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.gartalor.online.R;
import com.gartalor.online.adapter.coupons.MyCouponsAdapter;
import com.gartalor.online.been.CouponsBaseBean;
import com.gartalor.online.been.CouponsOrderBean;
import com.gartalor.online.been.MyCouponsBean;
import com.gartalor.online.contract.CouponContract2;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.presenter.CouponPresenter2;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

public class MyCouponsFragment extends BaseFragment implements CouponContract2.View2 {

    @BindView(R.id.rvCoupons)
    RecyclerView rvCoupons;
    @BindView(R.id.couponsMultipleStatusView)
    MultipleStatusView couponsMultipleStatusView;
    @BindView(R.id.srlMyCoupons)
    SmartRefreshLayout srlMyCoupons;

    CouponPresenter2 presenter;
    private ArrayList<CouponsBaseBean> coupons;
    MyCouponsAdapter adapter;
    private boolean loadingMore = false;
    private int page = 1;

    /**
     * A fragment built without a Bundle gets null from getArguments(), which the catch turns into
     * 0; a missing key also yields 0 from getInt.
     */
    private int getType() {
        int type = 0;
        try {
            type = getArguments().getInt("type");
        } catch (Exception e) {
            // No arguments: fall back to 0
        }
        return type;
    }

    /**
     * Only the type is stored, so getPackageId falls back to 0 and a type 4 or 5 fragment made
     * here requests package "0".
     */
    public static MyCouponsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        MyCouponsFragment fragment = new MyCouponsFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MyCouponsFragment newInstanceWithPackage(int type, int packageId) {
        Bundle bundle = new Bundle();
        MyCouponsFragment fragment = new MyCouponsFragment();
        bundle.putInt("type", type);
        bundle.putInt("packageId", packageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same fallback as getType: no arguments or no key gives 0.
     */
    private int getPackageId() {
        int packageId = 0;
        try {
            packageId = getArguments().getInt("packageId");
        } catch (Exception e) {
            // No arguments: fall back to 0
        }
        return packageId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_coupons;
    }

    @Override
    public void initViews() {
        presenter = new CouponPresenter2(this);
        // Types 4 and 5 show the coupons of a package; they are loaded at once, without paging
        if (getType() == 4 || getType() == 5) {
            srlMyCoupons.setEnableLoadMore(false);
            srlMyCoupons.setEnableRefresh(false);
        } else {
            srlMyCoupons.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // loadingMore is set before the request so showMyCoupons appends the answer;
                    // after pages 1 and 2 have loaded, this asks for page 3.
                    loadingMore = true;
                    page++;
                    presenter.requestCoupons(page, getType());
                }
            });
            srlMyCoupons.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Clearing loadingMore and going back to page 1 makes the answer replace the
                    // whole list.
                    loadingMore = false;
                    page = 1;
                    presenter.requestCoupons(page, getType());
                }
            });
        }
        // The show methods only clear and refill this one list in place, then notify the adapter.
        coupons = new ArrayList();
        rvCoupons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCouponsAdapter(getActivity(), coupons, R.layout.coupons_my_item);
        adapter.setStatus(getType());
        rvCoupons.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Only in type 4 does a tap pick a coupon: the voucher id is put on the host
                // activity's own intent, sent back with result code 200, and the activity closes.
                // Taps in other types do nothing.
                if (getType() == 4) {
                    if (getActivity() != null) {
                        CouponsBaseBean bean = (CouponsBaseBean) o;
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("coupons_id",bean.getVoucherId());
                        getActivity().setResult(200,intent);
                        getActivity().finish();
                    }
                }
            }
        });
    }
    
    @Override
    public void showCouponOrder(CouponsOrderBean.DataBean bean) {
        
        coupons.clear();
        adapter.notifyDataSetChanged();
        // Type 4 lists the coupons that can be used; any other type arriving here, such as 5,
        // lists the unavailable ones.
        if (getType() == 4) {
            if (ListUtils.isNotEmpty(bean.getAvailable())) {
                if (couponsMultipleStatusView != null) {
                    couponsMultipleStatusView.showContent();
                }
                coupons.addAll(bean.getAvailable());
                adapter.notifyDataSetChanged();
            }else {
                if (couponsMultipleStatusView != null) {
                    couponsMultipleStatusView.showEmpty();
                }
            }
            
        } else {
            if (ListUtils.isNotEmpty(bean.getUnavailable())) {
                if (couponsMultipleStatusView != null) {
                    couponsMultipleStatusView.showContent();
                }
                coupons.addAll(bean.getUnavailable());
                adapter.notifyDataSetChanged();
            }else {
                if (couponsMultipleStatusView != null) {
                    couponsMultipleStatusView.showEmpty();
                }
            }
        }
        
    }

    @Override
    public void showMyCoupons(MyCouponsBean bean) {
        
        // A load-more page is appended and ends the footer animation; a refresh or resume answer
        // replaces the list and ends the header animation.
        if (ListUtils.isNotEmpty(bean.getData().getList())) {
            if (loadingMore) {
                coupons.addAll(bean.getData().getList());
                adapter.notifyDataSetChanged();
                if (srlMyCoupons != null) {
                    srlMyCoupons.finishLoadMore();
                }
            } else {
                coupons.clear();
                coupons.addAll(bean.getData().getList());
                adapter.notifyDataSetChanged();
                if (srlMyCoupons != null) {
                    srlMyCoupons.finishRefresh();
                }
            }
            couponsMultipleStatusView.showContent();
        } else {
            if (srlMyCoupons != null) {
                // An empty page while loading more marks the list as having no more data. An empty
                // first page shows the empty view instead.
                if (loadingMore) {
                    srlMyCoupons.finishLoadMoreWithNoMoreData();
                } else {
                    couponsMultipleStatusView.showEmpty();
                    srlMyCoupons.finishRefresh();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from another screen reloads the coupons.
        if (getType() == 4 || getType() == 5) {
            // The package id is sent as a string, "0" when none was given.
            presenter.requestCouponCode(getPackageId() + "");
        } else {
            // lazyLoaded is inherited from BaseFragment and is cleared here. Resetting page and
            // loadingMore makes this a full reload whose answer replaces the list.
            lazyLoaded = false;
            loadingMore = false;
            page = 1;
            presenter.requestCoupons(page, getType());
        }
    }
}
