/*
 * Stand-in for com.youth.bannerold.holder.HolderCreator (not served by the registry): the other
 * way to fill a banner: createHolder makes a page view and bindHolder fills it with the item at
 * position.
 */
package com.youth.bannerold.holder;

import android.content.Context;
import android.view.View;

public interface HolderCreator<T extends View> {
    T createHolder();

    void bindHolder(Context context, int position, T data);
}
