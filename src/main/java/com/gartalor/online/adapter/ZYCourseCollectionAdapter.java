/*
 * Binds collected-course records into rows with name, learn date, total duration and last play
 * time. Rows whose getIsGuoQi is "0" are greyed and show the iv_course_expire icon. Items are cast
 * to RecordListBean, so the list must contain only that type.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYClassShouCan;
import com.gartalor.online.utils.ListUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ZYCourseCollectionAdapter extends CommonAdapter {
    public ZYCourseCollectionAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        ZYClassShouCan.ResultDataBean.ShouCangBean.RecordListBean bean = (ZYClassShouCan.ResultDataBean.ShouCangBean.RecordListBean) item;
        holder.setText(R.id.course_name, bean.getLessonName());
        holder.setText(R.id.course_time, bean.getLearnDate());
        holder.setText(R.id.course_total_time, "/" + ListUtils.formatDuration(bean.getShiChang()));
        // Defaults are written on every bind so a recycled row does not keep another record's play
        // time or red color.
        holder.setTextColor(R.id.course_last_play, 0xFFA8A5A5);
        holder.setText(R.id.course_last_play, "00:00:00");
        // Only the exact string "0" counts; null or any other value takes the normal branch.
        if (TextUtils.equals(bean.getIsGuoQi(), "0")) {
            holder.getView(R.id.iv_course_expire).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.course_name)).setTextColor(0xFFA8A5A5);
        } else {
            holder.getView(R.id.iv_course_expire).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.course_name)).setTextColor(0xFF242323);
        }
        // Play time replaces the default only above 1000. It turns red unless the record's flag is
        // "0", in which case it stays grey.
        if (bean.getPlayPosition() > 1000) {
            if (!TextUtils.equals(bean.getIsGuoQi(), "0")) {
                holder.setTextColor(R.id.course_last_play, 0xFFF85959);
            }
            holder.setText(R.id.course_last_play, ListUtils.formatPlayTime(bean.getPlayPosition()));
        }
    }
}
