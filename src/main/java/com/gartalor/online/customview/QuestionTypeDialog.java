/*
 * A bottom dialog listing the question categories to pick from. Picking one marks it and tells
 * the listener its id and name; clearSelection unmarks it again.
 */
package com.gartalor.online.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYAskQuestionLabel;

import java.util.List;

public class QuestionTypeDialog extends Dialog {
    /**
     * Rows start in NORMAL_COLOR; the tapped row turns SELECTED_COLOR until clearSelection or
     * setData puts it back.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#F85959");
    private final LinearLayout typesLayout;
    private OnTypeClickListener clickListener;
    /**
     * The one row now marked, or null; tracking it lets a new tap unmark the old row without
     * walking the list.
     */
    private TextView selectedView;

    public QuestionTypeDialog(Context context) {
        super(context, R.style.customview_dialog);
        setContentView(R.layout.customview_question_type_dialog);
        typesLayout = findViewById(R.id.customview_question_types);
        // Window attributes are changed after setContentView so the dialog sits at the bottom edge
        // and spans the full screen width.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setClickListener(OnTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<ZYAskQuestionLabel.ZYAskQuestionLabelBeen> labels) {
        // setData rebuilds the list from scratch, so the old marked row is forgotten with its
        // view; a null list leaves the dialog empty.
        typesLayout.removeAllViews();
        selectedView = null;
        if (labels == null) {
            return;
        }
        // Each row is 48dp tall in pixels for this screen; at density 2 that is 96px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getContext().getResources().getDisplayMetrics());
        for (final ZYAskQuestionLabel.ZYAskQuestionLabelBeen label : labels) {
            final TextView item = new TextView(getContext());
            item.setText(label.getTiWenTypeName());
            item.setTextColor(NORMAL_COLOR);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old row is unmarked first; tapping the same row again keeps it marked
                    // and calls the listener again.
                    clearSelection();
                    selectedView = item;
                    item.setTextColor(SELECTED_COLOR);
                    if (clickListener != null) {
                        // The id and name come from the label this row was built from; with no
                        // listener set, a tap only changes the marking.
                        clickListener.onTypeClick(label.getTiWenTypeId(), label.getTiWenTypeName());
                    }
                }
            });
            typesLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void showDialog() {
        show();
    }

    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setTextColor(NORMAL_COLOR);
            selectedView = null;
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(int labelId, String name);
    }
}
