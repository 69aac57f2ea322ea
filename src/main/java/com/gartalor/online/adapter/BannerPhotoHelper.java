/*
 * Supplies the page views for the image banner opened by showBannerDialog. createImageView inflates an image
 * item, and displayImage loads one path into its PhotoView and wires tap-to-close and delete. The helper
 * holds the dialog, the image list, the banner and the ImageListAdapter so both listeners it
 * creates can reach them.
 */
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

class BannerPhotoHelper implements ImageLoaderInterface {
    final ZYKaoShiXiaoTiViewPageAdapter owner;
    final Dialog dialog;
    /**
     * This is the ImageListAdapter's own data list, so removals made through this helper change
     * that adapter's items.
     */
    final List list;
    final Banner banner;
    final ZYKaoShiXiaoTiViewPageAdapter.ImageListAdapter imageListAdapter;

    BannerPhotoHelper(ZYKaoShiXiaoTiViewPageAdapter zYKaoShiXiaoTiViewPageAdapter,
                      Dialog dialog,
                      List list,
                      Banner banner,
                      ZYKaoShiXiaoTiViewPageAdapter.ImageListAdapter imageListAdapter) {
        this.owner = zYKaoShiXiaoTiViewPageAdapter;
        this.dialog = dialog;
        this.list = list;
        this.banner = banner;
        this.imageListAdapter = imageListAdapter;
    }

    @Override
    public View createImageView(Context context) {
        return View.inflate(context, R.layout.common_image_item, null);
    }

    @Override
    public void displayImage(Context context, Object object, View view) {
        String path;
        PhotoView photoView = view.findViewById(R.id.photoView);
        String string = (String) object;
        // Same path rule as ImageListAdapter: device storage paths and "http" URLs are used as
        // they are; otherwise the base URL is prepended.
        if (string.contains("/storage/emulated/")
                || string.startsWith("http")) {
            path = string;
        } else {
            path = AppPreferences.getBaseUrl() + string;
        }
        Glide.with(context).load(path).into(photoView);
        photoView.setOnPhotoTapListener(new PhotoTapDismissListener(this));
        view.findViewById(R.id.ivDelete).setOnClickListener(new DeleteImageClickListener(this));
    }

    @Override
    public void clearImage(Context context, ImageView imageView) {
    }
}
