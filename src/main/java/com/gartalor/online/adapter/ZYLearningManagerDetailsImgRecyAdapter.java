/*
 * Shows a row of rounded thumbnails for a reply's image paths, and reports a tapped image's path
 * to the ItemClickListener set through setOnLMDetailsRecyClickListener.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.glide.ImageLoader;

import java.util.ArrayList;

/**
 * Describe：学习管理详情回复图片选择的Recycler Adapter
 */
public class ZYLearningManagerDetailsImgRecyAdapter extends CommonAdapter<String> {

    private ItemClickListener listener;

    public ZYLearningManagerDetailsImgRecyAdapter(Context context, ArrayList<String> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        // The clear button in the item layout is hidden for every item.
        holder.getView(R.id.clear_image_but).setVisibility(View.GONE);
        // Local storage paths and http addresses load unchanged, and anything else gets the base
        // URL in front. Corners are rounded by 4 dp converted to pixels, and a default drawable is
        // passed to the loader.
        ImageLoader.loadRounded(mContext,
                item.contains("/storage/emulated/") || item
                        .startsWith("http") ? item : AppPreferences.getBaseUrl() + item,
                (ImageView) holder.getView(R.id.iv_lm_imageView),
                ListUtils.dpToPx(mContext, 4.0F),
                R.drawable.ic_learning_manager_default);
        holder.getView(R.id.iv_lm_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when a listener is set and the path is non-empty.
                if (listener != null) {
                    if (!TextUtils.isEmpty(item)) {
                        listener.onImageClick(item);
                    }
                }
            }
        });
    }

    public void setOnLMDetailsRecyClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {

        public void onImageClick(String imgUrl);

    }
}
