/*
 * Lists string suffixes, each shown after a shared prefix, and reports the combined text and its
 * position to a click listener. setPrefix changes the prefix for every row at once and redraws the
 * list. setOnMyClick must be called before any row is tapped.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.view.View;

import com.gartalor.online.R;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;

import java.util.ArrayList;

public class EmailAdapter extends CommonAdapter<String> {
    /**
     * Empty by default, so rows show the bare strings until setPrefix is called.
     */
    private String prefix = "";
    private OnItemClickListener<String> itemClickListener;
 
    public EmailAdapter(Context context, ArrayList<String> data, int layout) {
        super(context, data, layout);
    }
 
    @Override
    public void convert(ViewHolder holder, final String s, final int position) {

        holder.setText(R.id.tv_recy_pop_content, prefix + s);
        holder.setOnClickListener(R.id.tv_recy_pop_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix is read at click time; for example, with prefix "ab" and item "c" the
                // row shows "abc" and the listener receives "abc".
                itemClickListener.onItemClick(prefix+s, position);
            }
        });
    }
 
    public void setPrefix(String s) {
        prefix = s;
        // Rebinding every row keeps the shown text equal to what a click reports.
        notifyDataSetChanged();
    }

    public void setOnMyClick(OnItemClickListener<String> itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

}
