package com.gartalor.online.adapter;

import android.os.Message;
import android.view.View;

import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;

/**
 * Removes the image at the adapter's scrollPosition from the holder's list. It then either passes
 * the remaining list to the banner through reset, setImages, start and startAutoPlay, or dismisses the dialog once the list is
 * empty.
 */
class DeleteClickListener implements View.OnClickListener {
    final BannerPageHolder holder;

    DeleteClickListener(BannerPageHolder bannerPageHolder) {
        this.holder = bannerPageHolder;
    }

    @Override
    public void onClick(View v) {
        holder.list.remove(holder.adapter.scrollPosition);
        if (ListUtils.isNotEmpty(holder.list)) {
            holder.banner.reset().setImages(holder.list).start();
            holder.banner.startAutoPlay();
        } else {
            holder.dialog.dismiss();
        }
        if (holder.adapter.answerImageList == null) {
            holder.adapter.answerImageList = new ArrayList<>();
        }
        holder.adapter.answerImageList.clear();
        holder.adapter.answerImageList.addAll(holder.list);
        // answerImageList now holds a copy of the list's contents, and message 10 hands that same
        // list to the adapter's handler before the photo grid is redrawn.
        Message msg = holder.adapter.handler.obtainMessage();
        msg.what = 10;
        msg.obj = holder.adapter.answerImageList;
        holder.adapter.handler.sendMessage(msg);

        holder.photoAdapter.notifyDataSetChanged();
    }
}
