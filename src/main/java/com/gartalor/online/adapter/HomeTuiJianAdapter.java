/*
 * Binds package entries from ZYHomeDataBean into cards. Each card shows the price, the package
 * name in brackets followed by getFangXiang(), the course hours and the purchase count. Each card
 * also holds a horizontal nested RecyclerView of the package's teachers, filled by a new
 * ZYLaoShiAdapter on every bind.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYHomeDataBean;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTuiJianAdapter extends CommonAdapter<ZYHomeDataBean.ResultDataBean.PackageListBean> {

    public HomeTuiJianAdapter(Context context, List<ZYHomeDataBean.ResultDataBean.PackageListBean> datas, int layout) {
        super(context, datas, layout);
    }

    @Override
    public void convert(ViewHolder holder, ZYHomeDataBean.ResultDataBean.PackageListBean item, int position) {
        // The price text is the yen sign followed by ListUtils.formatPrice of the raw price.
        holder.setText(R.id.price_view, "￥" + ListUtils.formatPrice(item.getPrice()));
        holder.setText(R.id.tvCourseTitle,  "【"+item.getPackageName()+"】"+item.getFangXiang());
        // Zero or negative hours hide the view. Otherwise the value is cast to int, which drops
        // any fraction, and "课时" is added after it.
        if (item.getCourseHour() <= 0) {
            holder.setVisible(R.id.keshi_view, false);
        } else {
            try {
                holder.setText(R.id.keshi_view, ((int) item.getCourseHour()) + "课时");
            } catch (Exception e) {
                holder.setText(R.id.keshi_view, "--课时");
            }
        }
        // Counts below 100 hide the view entirely: 99 hides it, while 100 shows "100人已购买".
        if (item.getBuyCount() < 100) {
            holder.getView(R.id.count_view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.count_view).setVisibility(View.VISIBLE);
            try {
                holder.setText(R.id.count_view, item.getBuyCount() + "人已购买");
            } catch (Exception e) {
                holder.setText(R.id.count_view, "--人已购买");
            }
        }

        // A fresh adapter and LinearLayoutManager are attached on every bind, replacing whatever
        // the recycled holder had.
        RecyclerView teacherList = ((RecyclerView) holder.getView(R.id.teacher_list));
        if (item.getTeacher() != null && item.getTeacher().size() >= 0) {
            List<ZYHomeDataBean.ResultDataBean.PackageListBean.TeacherBean> laoshis = item.getTeacher();
            ZYLaoShiAdapter shiAdapter = new ZYLaoShiAdapter(mContext, R.layout.laoshi_item, laoshis);
            teacherList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            teacherList.setAdapter(shiAdapter);
        } else {
            // A null teacher list gets an empty adapter, so the nested list shows nothing instead
            // of a recycled card's teachers.
            List<ZYHomeDataBean.ResultDataBean.PackageListBean.TeacherBean> laoshis = new ArrayList<>();
            ZYLaoShiAdapter shiAdapter = new ZYLaoShiAdapter(mContext, R.layout.laoshi_item, laoshis);
            teacherList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            teacherList.setAdapter(shiAdapter);
        }
    }
}
