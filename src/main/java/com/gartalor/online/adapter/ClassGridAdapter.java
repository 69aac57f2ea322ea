/*
 * Feeds a single-choice grid of names. selectedPosition marks the one cell whose check icon is
 * shown, and setSelectedPosition changes it and redraws. A null item list gives a count of zero.
 * setData swaps the list without redrawing, so a caller follows it with notifyDataSetChanged or
 * setSelectedPosition.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalor.online.R;

import java.util.List;

/**
 * 换课 科目选择 gridview adapter
 *
 */
public class ClassGridAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first cell is checked until another position is set. getView pulls it
     * back to 0 when it falls past the end.
     */
    private int selectedPosition;
    private List<String> items;
    private Context context;//context，用于创建新的LayoutInflater对象
    private LayoutInflater inflater;

    public ClassGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置选中item的position，并刷新页面
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws at once, so the check moves to the new cell.
        notifyDataSetChanged();
    }
    /**
     * 设置数据源
     *
     * @param data
     */
    public void setData(List<String> data) {
        // Does not redraw; the new list shows on the next notifyDataSetChanged.
        items = data;
    }

    @Override
    public int getCount() {
        return items != null? items.size():0;
    }

    @Override
    public Object getItem(int position) {
        return items != null?items.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, or 0 when there is no list.
        return items != null?position:0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_ganxinqu_class_gridview, null);
        }

        ViewHolder2 holder = new ViewHolder2();
        holder.nameText = (TextView) convertView.findViewById(R.id.gridview_text);
        holder.checkIcon = (ImageView) convertView.findViewById(R.id.gridview_img);
        holder.nameText.setText(items.get(position));
        // An out-of-range selection is reset to 0 while binding. For example, with 3 items and
        // selectedPosition 5, cell 0 gets the check.
        if (selectedPosition >= getCount()) {
            selectedPosition = 0;
        }
        // Only the selected cell shows the icon; the others use GONE, so the icon takes no space.
        if (selectedPosition == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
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
