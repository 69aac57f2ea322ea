/*
 * Closes the banner dialog held by the given BannerPhotoHelper when its photo is tapped.
 */
package com.gartalor.online.adapter;

import android.app.Dialog;
import android.view.View;

import com.gartalor.online.photoview.PhotoViewAttacher;

/**
 * Closes the banner holder's dialog whenever the photo is tapped, ignoring the view and the two
 * tap coordinates the callback receives.
 */
class PhotoTapDismissListener implements PhotoViewAttacher.OnPhotoTapListener {
    final BannerPageHolder holder;
    final BannerPhotoHelper helper;

    PhotoTapDismissListener(BannerPageHolder bannerPageHolder) {
        this.holder = bannerPageHolder;
        this.helper = null;
    }

    PhotoTapDismissListener(BannerPhotoHelper bannerPhotoHelper) {
        this.holder = null;
        this.helper = bannerPhotoHelper;
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        Dialog dialog = holder != null ? holder.dialog : this.helper.dialog;
        dialog.dismiss();
    }
}
