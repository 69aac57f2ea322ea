/*
 * Feeds a grid of subject names. items holds the display names and values holds the matching ids
 * at the same positions. getView shows a check icon on the cell whose value equals the saved
 * subject id from AppPreferences and remembers that icon view, so getSelectedImage can hand it to
 * the caller. Both lists are kept as passed, and values must have an entry for every position in
 * items.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;

import java.util.ArrayList;

/**
 * 科目选择界面GridView adapter
 *
 */
public class InterestGridAdapter extends BaseAdapter {
    private ArrayList<String> items;//科目名称列表
    private ArrayList<String> values;//科目值列表
    /**
     * The last check icon made visible in getView; null until a matching cell has been bound.
     */
    private ImageView selectedImage;//选中状态图标
    private LayoutInflater inflater;//LayoutInflater
    private Context context;// Context

    public InterestGridAdapter(Context context, ArrayList<String> items, ArrayList<String> values) {
        this.context = context;
        this.items = items;
        this.values = values;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The count comes from items alone, so values needs at least as many entries.
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so callers work from the position.
        return 0;
    }


    /**
     * Returns the icon from the most recent matching bind, or null if no cell has matched.
     */
    public ImageView getSelectedImage() {
        if (selectedImage != null) {
            return selectedImage;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;

        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.activity_ganxinqu_class_gridview, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.gridview_text);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.gridview_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        String item = getItem(position);
        holder.nameText.setText(item);
        // Replaces the label's layout params on every bind with full width and wrapped height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.nameText.setLayoutParams(layoutParams);

        // Compares the cell's value with the saved subject id as strings. A match shows the check
        // and records the icon; a mismatch hides it with GONE, so it takes no space.
        if (values.get(position).equals(AppPreferences.getSubjectId())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            selectedImage = holder.checkIcon;
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder2 {
        TextView nameText;//名称
        ImageView checkIcon;//图标
    }
}
