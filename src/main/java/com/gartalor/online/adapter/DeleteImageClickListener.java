/*
 * Deletes the banner image at the owner's current photo index from the shared list, then refreshes
 * or closes the banner, and reports the remaining paths to the owner's handler.
 */
package com.gartalor.online.adapter;

import android.os.Message;
import android.view.View;

import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

class DeleteImageClickListener implements View.OnClickListener {
    final BannerPhotoHelper helper;

    DeleteImageClickListener(BannerPhotoHelper bannerPhotoHelper) {
        this.helper = bannerPhotoHelper;
    }

    @Override
    public void onClick(View v) {
        this.helper.list.remove(this.helper.owner.currentPhotoIndex);
        if (ListUtils.isNotEmpty(this.helper.list)) {
            this.helper.banner.reset().setImages(this.helper.list).start();
            this.helper.banner.startAutoPlay();
        } else {
            this.helper.dialog.dismiss();
        }
        // The owner's selectedImages is overwritten with the remaining paths and sent as code 10,
        // with examId in arg2.
        if (this.helper.owner.selectedImages == null) {
            this.helper.owner.selectedImages = new ArrayList<>();
        }
        this.helper.owner.selectedImages.clear();
        this.helper.owner.selectedImages.addAll(this.helper.list);
        Message msg = this.helper.owner.handler.obtainMessage();
        msg.what = 10;
        msg.obj = this.helper.owner.selectedImages;
        msg.arg2 = this.helper.owner.examId;
        this.helper.owner.handler.sendMessage(msg);
        // Notified last so the page's thumbnail list drops the deleted image.
        this.helper.imageListAdapter.notifyDataSetChanged();
    }
}
