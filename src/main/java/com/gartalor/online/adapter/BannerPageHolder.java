package com.gartalor.online.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.photoview.PhotoView;
import com.youth.bannerold.Banner;
import com.youth.bannerold.loader.ImageLoaderInterface;

import java.util.List;

/**
 * Supplies the banner's page views for a full-screen image dialog: createImageView inflates an empty page, and
 * displayImage fills it with an image, a tap-to-close handler and a delete button. The adapter, banner, list,
 * dialog and photo grid are kept here so both listener classes can reach them through this holder.
 */
class BannerPageHolder implements ImageLoaderInterface {
    final ZYKaoShiViewPageAdapter adapter;
    final Banner banner;
    final ZYKaoShiViewPageAdapter.PhotoGridAdapter photoAdapter;
    final List list;
    final Dialog dialog;

    BannerPageHolder(ZYKaoShiViewPageAdapter zYKaoShiViewPageAdapter, Dialog dialog, List list, Banner banner, ZYKaoShiViewPageAdapter.PhotoGridAdapter photoGridAdapter) {
        this.adapter = zYKaoShiViewPageAdapter;
        this.dialog = dialog;
        this.list = list;
        this.banner = banner;
        this.photoAdapter = photoGridAdapter;
    }

    @Override
    public View createImageView(Context context) {
        return View.inflate(context, R.layout.common_image_item, null);
    }

    @Override
    public void displayImage(Context context, Object o, View view) {
        PhotoView photoView = view.findViewById(R.id.photoView);

        // Each item must be a String. Paths that neither lie under local storage nor start with
        // http get the base URL in front, so "img/a.jpg" becomes the base URL followed by
        // "img/a.jpg".
        String url = (String) o;
        if (!url.contains("/storage/emulated/") && !url.startsWith("http"))
            url = AppPreferences.getBaseUrl() + url;
        Glide.with(context).load(url).into(photoView);
        photoView.setOnPhotoTapListener(new PhotoTapDismissListener(this));
        view.findViewById(R.id.ivDelete).setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void clearImage(Context context, ImageView imageView) {

    }
}
