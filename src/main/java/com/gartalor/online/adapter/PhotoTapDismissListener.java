package com.gartalor.online.adapter;

import android.view.View;

import com.gartalor.online.photoview.PhotoViewAttacher;

/**
 * Closes the banner holder's dialog whenever the photo is tapped, ignoring the view and the two
 * tap coordinates the callback receives.
 */
class PhotoTapDismissListener implements PhotoViewAttacher.OnPhotoTapListener {
    final BannerPageHolder holder;

    PhotoTapDismissListener(BannerPageHolder bannerPageHolder) {
        this.holder = bannerPageHolder;
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        holder.dialog.dismiss();
    }
}
