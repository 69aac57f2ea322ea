/*
 * The pull-to-refresh header of the app's lists: the pull library's classic header with its
 * arrow, state text and last-update time.
 */
package com.gartalor.online.customview;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

public class ZYPtrClassicListHeader extends PtrClassicDefaultHeader {

    public ZYPtrClassicListHeader(Context context) {
        super(context);
    }
}
