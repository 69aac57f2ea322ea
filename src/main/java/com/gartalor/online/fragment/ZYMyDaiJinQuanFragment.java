/*
 * Shows a pull-to-refresh list of voucher entries. initViews starts the first load through
 * DaiJinQuanPresenter and sets up a CommonAdapter over a list the fragment owns. The presenter
 * answers in onCouponsLoaded, which passes the total to a ZYDaiJinQuanManagerActivity host and
 * then replaces the list or shows the empty state. showLoading also ends any pull-refresh
 * animation, and onPause/onResume report page tracking to Umeng.
 */
package com.gartalor.online.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYDaiJinQuanManagerActivity;
import com.gartalor.online.been.ZYDaiJinQuan;
import com.gartalor.online.contract.DaiJinQuanContract;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.presenter.DaiJinQuanPresenter;
import com.gartalor.online.utils.ListUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class ZYMyDaiJinQuanFragment extends BaseFragment implements DaiJinQuanContract.CouponView {

    @BindView(R.id.my_daijinquan_listview)
    ZYMyRecyclerView mListView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The adapter holds this same list, so clearing and refilling it and then notifying updates
     * the display; assigning a new list would not.
     */
    private ArrayList<ZYDaiJinQuan.ZYDaiJinQuanBeen> coupons;
    private CommonAdapter<ZYDaiJinQuan.ZYDaiJinQuanBeen> adapter;
    private DaiJinQuanPresenter presenter;


    public static ZYMyDaiJinQuanFragment newInstance() {
        return new ZYMyDaiJinQuanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_daijinquan_list;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Ends the refresh header with the reply, as the loading dialog closes.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void initViews() {
        presenter = new DaiJinQuanPresenter(this);
        // The list and adapter are created after this request, so its result must come back later,
        // not within this call.
        presenter.loadCoupons();

        coupons = new ArrayList<>();
        adapter = new CommonAdapter<ZYDaiJinQuan.ZYDaiJinQuanBeen>(context, R.layout.activity_my_daijinquan_item, coupons) {
            @Override
            protected void convert(ViewHolder holder, ZYDaiJinQuan.ZYDaiJinQuanBeen coupon, int position) {
                holder.setText(R.id.daijinquan_remark, coupon.getRemark());
                holder.setText(R.id.daijinquan_time, coupon.getTime());
                // The amount gets a plus sign, e.g. num 50 shows as "+50".
                holder.setText(R.id.daijinquan_num, "+" + coupon.getNum());
            }
        };
        mListView.setAdapter(adapter);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setItemAnimator(new DefaultItemAnimator());

        // 刷新设定
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reuses the same presenter, and its result goes through onCouponsLoaded
                // like the first load.
                presenter.loadCoupons();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYMyDaiJinQuanFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYMyDaiJinQuanFragment");
    }

    @Override
    public void onCouponsLoaded(ZYDaiJinQuan coupon) {
        // The total goes to the host as a string, e.g. 3 becomes "3"; any other host gets nothing.
        if (getActivity() instanceof ZYDaiJinQuanManagerActivity) {
            ((ZYDaiJinQuanManagerActivity) getActivity()).setDaiJinQuanCount(coupon.getDaiJinQuan() + "");
        }
        // A non-empty result replaces the whole list; an empty one shows the empty state and
        // leaves the earlier items in the list.
        if (ListUtils.isNotEmpty(coupon.getDetailList())) {
            coupons.clear();
            coupons.addAll(coupon.getDetailList());
            adapter.notifyDataSetChanged();
            this.multipleStatusView.showContent();
        } else {
            // 没有数据
            this.multipleStatusView.showEmpty();
        }
    }
}
