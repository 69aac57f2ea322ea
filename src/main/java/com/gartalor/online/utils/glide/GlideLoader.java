/*
 * Entry to Glide for the profile screen: with(context) is Glide's own request manager, so load,
 * error and into are Glide's.
 */
package com.gartalor.online.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
