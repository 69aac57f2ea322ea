/*
 * Lists discovered LelinkServiceInfo devices by name. The caller chooses the row layout through
 * the constructor, and that layout must contain tvForScreenName.
 */
package com.gartalor.online.adapter;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.gartalor.online.R;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;

import java.util.ArrayList;

public class ForScreenAdapter extends CommonAdapter<LelinkServiceInfo> {
    public ForScreenAdapter(Context context, ArrayList<LelinkServiceInfo> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void convert(ViewHolder holder, LelinkServiceInfo lelinkServiceInfo, int position) {
        // Only the device name is bound; no click handling is attached here.
        holder.setText(R.id.tvForScreenName,lelinkServiceInfo.getName());
    }
}
