/*
 * Closes the banner dialog held by the given BannerPhotoHelper when its photo is tapped.
 */
package com.gartalor.online.adapter;

import android.view.View;

import com.gartalor.online.photoview.PhotoViewAttacher;

class PhotoTapDismissListener implements PhotoViewAttacher.OnPhotoTapListener {
    final BannerPhotoHelper helper;

    PhotoTapDismissListener(BannerPhotoHelper bannerPhotoHelper) {
        this.helper = bannerPhotoHelper;
    }

    @Override
    public void onPhotoTap(View view, float f, float f2) {
        this.helper.dialog.dismiss();
    }
}
