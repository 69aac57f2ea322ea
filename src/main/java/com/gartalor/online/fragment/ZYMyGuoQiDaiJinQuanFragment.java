/*
 * Shows either expired coupons (type 0) or used coupons (any other type) in a pull-to-refresh
 * list. initViews creates a DaiJinQuanPresenter that reports back through onCouponsLoaded. That
 * callback copies the chosen list into dataList, the same list object the adapter draws. A
 * pull-to-refresh calls loadCoupons again, and showLoading ends the pull indicator. Both types use
 * one layout; getType, read from the arguments, picks the icon, the sign prefix and which list is
 * taken.
 */
package com.gartalor.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.been.ZYDaiJinQuan;
import com.gartalor.online.contract.CouponContract3;
import com.gartalor.online.customview.MultipleStatusView;
import com.gartalor.online.customview.ZYMyRecyclerView;
import com.gartalor.online.presenter.DaiJinQuanPresenter;
import com.gartalor.online.utils.ListUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class ZYMyGuoQiDaiJinQuanFragment extends BaseFragment implements CouponContract3.CouponView {

    /**
     * These three fields are filled when the layout is bound and set back to null on unbind.
     */
    @BindView(R.id.my_daijinquan_listview)
    ZYMyRecyclerView mListView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private DaiJinQuanPresenter presenter;
    private CommonAdapter<ZYDaiJinQuan.ZYDaiJinQuanBeen> adapter;
    /**
     * Created once in initViews and handed to the adapter, then only changed in place, so the
     * adapter keeps seeing its contents.
     */
    private ArrayList<ZYDaiJinQuan.ZYDaiJinQuanBeen> dataList;
    
    /**
     * Key of the int argument set by newInstance: 0 selects the expired list and any other value
     * the used list.
     */
    private static String typeKey = "type";//typeKey用于区分过期和已使用类型
    public static ZYMyGuoQiDaiJinQuanFragment newInstance(int type) {
        Bundle args = new Bundle();
        ZYMyGuoQiDaiJinQuanFragment fragment = new ZYMyGuoQiDaiJinQuanFragment();
        args.putInt(typeKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the fragment has no arguments bundle, the exception is caught and 0 is returned, so it
     * behaves as the expired list.
     */
    private int getType(){
        try {
            return getArguments().getInt(typeKey);
        }catch (Exception e){
            return 0;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_daijinquan_list;
    }

    /**
     * The refresh layout passed in is not used; a refresh reloads everything through the
     * presenter.
     */
    private void requestData(RefreshLayout layout) {
        presenter.loadCoupons();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // smartRefreshLayout is null before binding and after unbind, so the check prevents a
        // crash if loading is shown then.
        if (smartRefreshLayout != null){
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void initViews() {
        presenter = new DaiJinQuanPresenter(this);
        dataList = new ArrayList<>();
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.setItemAnimator(new DefaultItemAnimator());
        presenter.loadCoupons();
        // dataList must already exist here because the adapter keeps this exact reference.
        adapter = new CommonAdapter<ZYDaiJinQuan.ZYDaiJinQuanBeen>(context,R.layout.activity_my_daijinquan_item,dataList) {
            @Override
            protected void convert(ViewHolder holder, ZYDaiJinQuan.ZYDaiJinQuanBeen dataBean, int position) {
                ImageView ivType = holder.getView(R.id.ivType);
                ivType.setVisibility(View.VISIBLE);
                // For expired coupons a "+" is added unless the text already has one, e.g. num 20
                // shows "+20" and "+20" stays "+20". For used coupons a "-" is added the same way,
                // e.g. 20 shows "-20".
                if (getType() == 0){
                    if(String.valueOf(dataBean.getNum()).contains("+"))
                        holder.setText(R.id.daijinquan_num,""+dataBean.getNum());
                    else
                        holder.setText(R.id.daijinquan_num,"+"+dataBean.getNum());
                    ivType.setBackgroundResource(R.drawable.voucher_overdue_ic);
                }else {
                    ivType.setBackgroundResource(R.drawable.voucher_use_ic);
                    if(String.valueOf(dataBean.getNum()).contains("-"))
                        holder.setText(R.id.daijinquan_num,""+dataBean.getNum());
                    else
                        holder.setText(R.id.daijinquan_num,"-"+dataBean.getNum());
                }

                // The end-time row is only made visible and filled when the end time is not empty.
                if (ListUtils.isNotEmpty(dataBean.getEndTime())){
                    TextView tvOverTime = holder.getView(R.id.tvOverTime);
                    tvOverTime.setVisibility(View.VISIBLE);
                    tvOverTime.setText(dataBean.getEndTime());
                } else {
                    holder.getView(R.id.tvOverTime).setVisibility(View.GONE);
                }
                LinearLayout llTop = holder.getView(R.id.llTop);
                // Both types use the same top background; only the icon and the sign differ.
                llTop.setBackgroundResource(R.drawable.voucher_use_bg);
                holder.setText(R.id.daijinquan_remark,dataBean.getRemark());
                holder.setText(R.id.daijinquan_time,dataBean.getTime());
            }
        };
        mListView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> requestData(refreshLayout));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts under the same name, so the two names must
        // match.
        MobclickAgent.onPageEnd("ZYMyGuoQiDaiJinQuanFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYMyGuoQiDaiJinQuanFragment");
    }

    //过期或已使用类型
    @Override
    public void onCouponsLoaded(ZYDaiJinQuan bean) {
        // Only the list that matches getType is read; the other list in bean is ignored.
        if (getType() == 0){//过期类型
            if (ListUtils.isNotEmptyList(bean.getExpireList())){
                // Clearing and refilling the shared list, then calling notifyDataSetChanged,
                // replaces the rows on screen. If the list is empty, only the empty view is shown
                // and dataList keeps its old entries.
                dataList.clear();
                dataList.addAll(bean.getExpireList());
                adapter.notifyDataSetChanged();
                multipleStatusView.showContent();
            } else{
                multipleStatusView.showEmpty();
            }
        }else {
            if (ListUtils.isNotEmptyList(bean.getUSEDList())){
                dataList.clear();
                dataList.addAll(bean.getUSEDList());
                adapter.notifyDataSetChanged();
                multipleStatusView.showContent();
            } else{
                multipleStatusView.showEmpty();
            }
        }
    }
}
