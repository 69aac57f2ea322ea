/*
 * Stand-in for com.youth.bannerold.loader.ImageLoaderInterface (not served by the registry): makes
 * the view of one banner page and shows one item of the banner's list in it. clearImage is called
 * when an ImageView page is taken off the banner.
 */
package com.youth.bannerold.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageLoaderInterface<T extends View> {
    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);

    void clearImage(Context context, ImageView imageView);
}
