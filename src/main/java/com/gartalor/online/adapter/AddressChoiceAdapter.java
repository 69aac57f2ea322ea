/*
 * Shows CityInfo entries as selectable rows. The name text is red when the entry is checked and
 * gray otherwise, and a marker image is shown only for entries whose table id is -1.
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

public class AddressChoiceAdapter extends CommonAdapter<CityInfo> {

    public AddressChoiceAdapter(Context context, List<CityInfo> datas, int flag) {
        super(context, datas, R.layout.dialog_address_item_choice);
    }

    @Override
    public void convert(ViewHolder holder, CityInfo cityInfo, int positional) {
        TextView textView = (TextView) holder.getView(R.id.tv_item_address_choice);
        textView.setText(cityInfo.getCityName());
        // Both branches set a colour because rows are reused, and a recycled row would otherwise
        // keep the previous entry's colour.
        if (cityInfo.isChecked()) {

            textView.setTextColor(mContext.getResources().getColor(R.color.color_red_F85959));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_2));
        }

        // The marker follows tableId == -1, not isChecked, so the marker and the red text change
        // independently.
        holder.setVisible(R.id.iv_item_address_choice, cityInfo.getTableId() == -1);
    }


}
