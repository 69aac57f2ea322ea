/*
 * Stand-in for com.youth.bannerold.loader.ImageLoader (not served by the registry): a loader whose
 * pages are plain ImageViews unless createImageView is overridden.
 */
package com.youth.bannerold.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
