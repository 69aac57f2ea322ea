/*
 * Binds the coupons in a user's wallet. The same layout is used for each tab, and the tab is
 * chosen by one status value set on the adapter. All rows get the amount, rule, name, validity and
 * range text. The status then adds extra styling. Status 2 shows the corner marker with an overdue
 * image, an overdue background and grey range text. Status 1 only shows the marker. Status 5 marks
 * a coupon that has unuse reasons and shows the first reason.
 */
package com.gartalor.online.adapter.coupons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.CouponsBaseBean;
import com.gartalor.online.been.ZYModeBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

public class MyCouponsAdapter extends CommonAdapter<CouponsBaseBean> {
    private OnPaperClickListener listener;
    /**
     * Shared by every row. It defaults to 0, which matches none of the branches below, so rows get
     * text only until setStatus is called. It must be set before the list is bound or refreshed.
     */
    private int status;
    public MyCouponsAdapter(Context context, ArrayList<CouponsBaseBean> ledCouponsList, int item_all_mycoupons) {
        super(context,ledCouponsList,item_all_mycoupons);
    }

    public void setStatus(int status){
        this.status=status;
    }
    @Override
    public void convert(ViewHolder holder, CouponsBaseBean listBean, int position) {
        holder.setText(R.id.tvMoney,listBean.getDiscountAmount());
        holder.setText(R.id.tvMoneyUseTypeName,listBean.getUseRuleDesc());
        holder.setText(R.id.tvCouponsName,listBean.getShowName());
        holder.setText(R.id.tvCouponsTime,listBean.getUseTimeDesc());
        holder.setText(R.id.tvCouponsUseRange,listBean.getUseRangeDesc());
        // Both the status 2 and status 1 branches make ivCoType visible. Only status 2 swaps in
        // the overdue image, so status 1 keeps whatever image the layout gives it.
        if (status==2){
            ImageView ivCoType=(ImageView)holder.getView(R.id.ivCoType);
            ivCoType.setVisibility(View.VISIBLE);
            ivCoType.setImageResource(R.drawable.coupons_overdue_ic2);
            LinearLayout linearLayout=(LinearLayout)holder.getView(R.id.ll);
            linearLayout.setBackgroundResource(R.drawable.coupons_overdue_ic);
            ((TextView)holder.getView(R.id.tvCouponsUseRange)).setTextColor(0xFF999999);
        } else if (status==1){
            ImageView ivCoType=(ImageView)holder.getView(R.id.ivCoType);
            ivCoType.setVisibility(View.VISIBLE);
        } else if (status==5){
            LinearLayout linearLayout=(LinearLayout)holder.getView(R.id.ll);
            if (linearLayout.getTag(R.id.ll)==null){
                linearLayout.setTag(R.id.ll,new Drawable[]{linearLayout.getBackground()});
            }
            if (ListUtils.isNotEmpty(listBean.getUnUseReasons())){
                linearLayout.setBackgroundResource(R.drawable.coupons_overdue_ic);
                holder.setVisible(R.id.tvUnUseReasons,true);
                // Only the first reason is shown, even when the list holds several.
                holder.setText(R.id.tvUnUseReasons,listBean.getUnUseReasons().get(0));
            } else {
                linearLayout.setBackground(((Drawable[])linearLayout.getTag(R.id.ll))[0]);
                holder.setVisible(R.id.tvUnUseReasons,false);
            }
        }
    }

    public void setOnClick(OnPaperClickListener listener){
        this.listener=listener;
    }

    public interface OnPaperClickListener{
        void onItemClick(ZYModeBean.ResultDataBean.PaperListBean bean, int position,String tag );
    }

    public void setType(OnPaperClickListener listener){
        this.listener=listener;
    }
}
