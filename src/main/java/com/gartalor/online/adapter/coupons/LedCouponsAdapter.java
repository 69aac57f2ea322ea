/*
 * Binds the list of coupons a user can claim. Each row shows the amount, rule, name, range and
 * validity text. A claim button reports the row's bean and position to a listener registered
 * through setOnClick. Each row is styled one of two ways from its receive status. Open coupons get
 * blue text and the unused background. Claimed or exhausted coupons get grey text and the overdue
 * background. Both branches set every colour, label and background they touch, so a recycled row
 * does not keep the previous coupon's look.
 */
package com.gartalor.online.adapter.coupons;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.LedCouponsContentBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.throttle.SingleClickListener;

import java.util.ArrayList;

public class LedCouponsAdapter extends CommonAdapter<LedCouponsContentBean.DataBean.ListBean> {
    /**
     * May be null until setOnClick is called; taps in the meantime are ignored by the null check
     * below.
     */
    private OnPaperClickListener listener;
    public LedCouponsAdapter(Context context, ArrayList<LedCouponsContentBean.DataBean.ListBean> ledCouponsList, int item_all_led_coupons) {
        super(context,ledCouponsList,item_all_led_coupons);
    }

    @Override
    public void convert(ViewHolder holder, LedCouponsContentBean.DataBean.ListBean listBean, int position) {
        holder.setText(R.id.tvMoney,listBean.getDiscountAmount());
        holder.setText(R.id.tvMoneyUseTypeName,listBean.getUseRuleDesc());
        holder.setText(R.id.tvCouponsName,listBean.getShowName());
        holder.setText(R.id.tvCouponsUseRange,listBean.getUseRangeDesc());
        holder.setText(R.id.tvCouponsTime,listBean.getUseTimeDesc());
        TextView tvCouponsUseRange = (TextView)holder.getView(R.id.tvCouponsUseRange);
        LinearLayout llLed=(LinearLayout)holder.getView(R.id.llLed);
        LinearLayout ll=(LinearLayout)holder.getView(R.id.ll);
        TextView tvReceive=(TextView)holder.getView(R.id.tvLed);
        // A new listener is attached on every bind. A recycled button therefore reports the bean
        // and position it currently shows, not the ones it was first bound to.
        tvReceive.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (listener!=null){
                    listener.onItemClick(listBean,position);
                }
            }
        });
        // Any status other than 1 or -1 counts as claimable; for example, status 0 gets the blue
        // "立即领取" style. The click handler is set before this branch, so grey rows still forward
        // taps.
        if (listBean.getReceiveStatus()!=1 && listBean.getReceiveStatus() != -1) {
            llLed.setBackgroundColor(0xFFF0F7FF);
            tvReceive.setTextColor(0xFF1191FF);
            tvReceive.setText("立即领取");
            tvCouponsUseRange.setTextColor(0xFF1191FF);
            ll.setBackgroundResource(R.drawable.coupons_un_use_ic);
        }else {
            llLed.setBackgroundColor(0xFFF3F3F3);
            tvReceive.setTextColor(0xFFBDBDBD);
            // getHas() is checked first: a coupon with status -1 that the user already holds reads
            // "已领取", not "已领完". Only status -1 without getHas() shows "已领完"; status 1 always ends
            // up as "已领取".
            if (listBean.getHas()){
                tvReceive.setText("已领取");
            }else if (listBean.getReceiveStatus()==-1){
                tvReceive.setText("已领完");
            }else {
                tvReceive.setText("已领取");
            }
            tvCouponsUseRange.setTextColor(0xFF999999);
            ll.setBackgroundResource(R.drawable.coupons_overdue_ic);
        }
    }

    public void setOnClick(OnPaperClickListener listener){
        this.listener=listener;
    }

    public interface OnPaperClickListener{
        void onItemClick(LedCouponsContentBean.DataBean.ListBean bean, int pos );
    }
}
