/*
 * Supplies the image pages for a banner carousel from a list of image URL strings. The banner
 * library creates each page through onCreateHolder and fills it through onBindView. Every page is
 * a full-size rounded image view built in code. A URL that is empty or fails to load falls back to
 * a bundled slider drawable.
 */
package com.gartalor.online.adapter.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartalor.online.R;
import com.gartalor.online.customview.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<String,ImageAdapter.ImageViewHolder> {
    /**
     * Kept for Glide requests in onBindView; the holder view itself is built from the parent's
     * context instead.
     */
    private Context context;
    public ImageAdapter(Context context, List<String> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
        this.context=context;
    }

    @Override
    public void onBindView(ImageViewHolder holder, String data, int position, int size) {
        // An empty or null URL shows the bundled image directly, so no Glide request is made for
        // it.
        if (TextUtils.isEmpty(data)) {
            holder.imageView.setImageResource(R.drawable.img_slider);
        } else {
            // If the load fails, error() puts in the same fallback drawable, so a page never stays
            // blank for a bad URL.
            Glide.with(context).load(data).error(R.drawable.img_slider).into(holder.imageView);
        }
    }
    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout is inflated; the page view is created in code and made to fill the banner.
        RoundImageView imageView=new RoundImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageViewHolder(imageView);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateHolder always passes a RoundImageView, which the cast
            // treats as an ImageView.
            this.imageView = (ImageView) itemView;
        }
    }
}
