/*
 * A bottom sheet of choices with an optional title and a cancel row, set up in a chain: build
 * (or builder) prepares it, addItem (or addSheetItem) adds a choice in the colour of its style,
 * show opens it. Tapping a choice closes the sheet and tells that choice's listener its place in
 * the list, counted from 1.
 */
package com.gartalor.online.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;

/**
 * builder (or build) must run before setTitle, setCancelable, setCanceledOnTouchOutside, addItem
 * or show; until then dialog, titleView and itemsLayout are null and those calls throw
 * NullPointerException.
 */
public class ActionSheet {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemsLayout;

    public ActionSheet(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a new layout and creates a new Dialog, so calling it again discards any
     * title and items added earlier.
     */
    public ActionSheet builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.customview_action_sheet, null);
        titleView = view.findViewById(R.id.customview_sheet_title);
        itemsLayout = view.findViewById(R.id.customview_sheet_items);
        // The cancel row only dismisses the sheet; no item listener is called.
        view.findViewById(R.id.customview_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The title starts hidden and is shown only when setTitle is given non-empty text.
        titleView.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.customview_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the window at the bottom of the screen at full width and slides it in with the
        // input-method animation.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        return this;
    }

    public ActionSheet build() {
        return builder();
    }

    public ActionSheet setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheet setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheet addItem(String text, ActionSheetStyle style, final OnActionSheetItemClick listener) {
        // Taken before the new view is added, so the first item gets 1 and the third gets 3; the
        // value is captured once, so each listener always receives the position its item had when
        // it was added.
        final int which = itemsLayout.getChildCount() + 1;
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.parseColor(style.color));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER);
        // Converts 50dp to pixels for the row height; at a display density of 3.0 this gives 150
        // px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so a listener may open another
                // dialog without this one still on screen.
                dialog.dismiss();
                // A null listener is allowed; tapping that item then just closes the sheet.
                if (listener != null) {
                    listener.onItemClick(which);
                }
            }
        });
        itemsLayout.addView(item);
        return this;
    }

    public ActionSheet addSheetItem(String text, ActionSheetStyle style, OnActionSheetItemClick listener) {
        return addItem(text, style, listener);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Text colour of a choice.
     */
    public enum ActionSheetStyle {
        /**
         * Each style carries a hex colour that Color.parseColor turns into the item's text colour.
         */
        Blue("#037BFF"), Gray("#333333"), Red("#F85959");

        private final String color;

        ActionSheetStyle(String color) {
            this.color = color;
        }
    }

    public interface OnActionSheetItemClick {
        void onItemClick(int which);
    }
}
