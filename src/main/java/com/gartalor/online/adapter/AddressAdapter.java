/*
 * Binds a list of CityInfo entries to dialog_address_item rows, showing only each city's name. The
 * layout id passed to the base class decides which row view convert fills.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.CityInfo;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;

import java.util.List;

/**
 * 地址dialogadapter
 */

public class AddressAdapter extends CommonAdapter<CityInfo> {

    public AddressAdapter(Context context, List<CityInfo> datas, int flag) {
        super(context, datas, R.layout.dialog_address_item);
    }

    /**
     * Sets only the name text; no click handling or selection state is applied here.
     */
    @Override
    public void convert(ViewHolder holder, CityInfo cityInfo, int positional) {

        ((TextView) holder.getView(R.id.tv_item_address)).setText(cityInfo.getCityName());

    }


}
