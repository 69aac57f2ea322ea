/*
 * Loads images into views with Glide: plainly, as a circle, or with rounded corners and a
 * placeholder. buildImageUrl puts the server's base URL in front of a relative path.
 */
package com.gartalor.online.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gartalor.online.api.AppPreferences;

public class ImageLoader {

    public static String buildImageUrl(String url) {
        if (url == null || url.startsWith("http")) {
            return url;
        }
        return AppPreferences.getBaseUrl() + url;
    }

    public static void display(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        display(context, url, view);
    }

    /**
     * Without a cross-fade, which circular image views cannot draw.
     */
    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).dontAnimate().into(view);
    }

    public static void loadRound(Context context, String url, ImageView view) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    /**
     * Corners rounded by radius pixels; placeholder shows while loading and when loading fails.
     */
    public static void loadRounded(Context context, String url, ImageView view, int radius, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new RoundedCorners(radius))
                        .placeholder(placeholder).error(placeholder))
                .into(view);
    }
}
