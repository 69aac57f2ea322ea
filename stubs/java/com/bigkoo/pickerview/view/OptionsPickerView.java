/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (not served by the registry): a dialog
 * at the bottom of the screen with the custom layout on top and up to three linked option columns
 * below it. Each option shows as its toString(); tapping one selects it, and the columns to its
 * right then show the options under it, starting again at their first. returnData reports the
 * selected indexes to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * Options are chosen here by tapping rows in plain scrolling lists inside a Dialog pinned to the
 * bottom of the window, unlike the Android-PickerView library, whose columns are wheels that
 * select whatever item stops in their centre.
 */
public class OptionsPickerView {

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private final OnOptionsSelectListener optionsSelectListener;
    private final Dialog dialog;
    private final View rootView;
    private final ListView[] lists = new ListView[3];
    private final Column[] columns = new Column[3];
    private final int[] selected = new int[3];
    private final float textSizePx;
    private final int itemHeight;
    private final int textColorCenter;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener, int layoutRes,
                             CustomListener customListener, String titleText, float lineSpacingMultiplier,
                             boolean outSideCancelable, int titleBgColor, int dividerColor, int textColorCenter,
                             int contentTextSize, int itemVisibleCount) {
        this.optionsSelectListener = optionsSelectListener;
        this.textColorCenter = textColorCenter;
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                context.getResources().getDisplayMetrics());
        itemHeight = (int) (textSizePx * lineSpacingMultiplier);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (layoutRes != 0) {
            View header = LayoutInflater.from(context).inflate(layoutRes, root, false);
            header.setBackgroundColor(titleBgColor);
            root.addView(header);
            if (customListener != null) {
                customListener.customLayout(header);
            }
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
            columns[i] = new Column(index);
            list.setAdapter(columns[i]);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(index, position);
                }
            });
            row.addView(list, new LinearLayout.LayoutParams(0, itemHeight * itemVisibleCount, 1f));
            lists[i] = list;
        }
        root.addView(row);
        rootView = root;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(titleText);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Two columns: options2.get(i) lists the options under options1.get(i). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    /** Three columns: options3.get(i).get(k) lists the options under options2.get(i).get(k). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        lists[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        lists[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        select(0, 0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], rootView);
        }
    }

    private void select(int column, int position) {
        selected[column] = position;
        for (int i = column + 1; i < 3; i++) {
            selected[i] = 0;
        }
        columns[0].items = options1 != null ? options1 : Collections.emptyList();
        columns[1].items = options2 != null && selected[0] < options2.size()
                ? options2.get(selected[0]) : Collections.emptyList();
        columns[2].items = options3 != null && selected[0] < options3.size()
                && selected[1] < options3.get(selected[0]).size()
                ? options3.get(selected[0]).get(selected[1]) : Collections.emptyList();
        for (int i = 0; i < 3; i++) {
            columns[i].notifyDataSetChanged();
            if (i > column) {
                lists[i].setSelection(0);
            }
        }
    }

    /** One column of options; the selected one is drawn in the centre colour. */
    private class Column extends BaseAdapter {
        private final int index;
        List<?> items = Collections.emptyList();

        Column(int index) {
            this.index = index;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            textView.setText(String.valueOf(items.get(position)));
            textView.setTextColor(position == selected[index] ? textColorCenter : TEXT_COLOR_OUT);
            return textView;
        }
    }
}
