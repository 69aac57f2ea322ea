package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYHomeDataBean;
import com.gartalor.online.utils.glide.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Shows the teachers of a package as rows of name and photo, filled through the CommonAdapter's
 * convert callback.
 */
public class ZYLaoShiAdapter extends CommonAdapter<ZYHomeDataBean.ResultDataBean.PackageListBean.TeacherBean> {

    /**
     * A second reference to the list passed to the superclass; getItemCount counts it and returns
     * 0 when it is null.
     */
    private List items;

    public ZYLaoShiAdapter(Context context, int layoutId, List items) {
        super(context, layoutId, items);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected void convert(ViewHolder holder, ZYHomeDataBean.ResultDataBean.PackageListBean.TeacherBean teacher, int position) {
        if (teacher == null) {
            return;
        }
        // An empty name clears the text view.
        if (!TextUtils.isEmpty(teacher.getTeacherName())) {
            holder.setText(R.id.teacher_name_view, teacher.getTeacherName());
        } else {
            holder.setText(R.id.teacher_name_view, "");
        }
        ImageView iconView = (ImageView) holder.getView(R.id.teacher_icon_view);
        // Image paths that start with http load as given and others get the base URL in front; a
        // missing path shows the default teacher drawable instead.
        if (!TextUtils.isEmpty(teacher.getTeacherImage())) {
            ImageLoader.load(mContext, teacher.getTeacherImage().startsWith("http") ? teacher.getTeacherImage() : AppPreferences.getBaseUrl() + teacher.getTeacherImage(),
                    iconView);
        } else {
            iconView.setImageResource(R.drawable.common_teacher_ic_default);
        }
    }

}
