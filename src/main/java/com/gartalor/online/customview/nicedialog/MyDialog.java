/*
 * A two-button confirm dialog on the nice-dialog base: title, message, a negative button on the
 * left and a positive one on the right. Each button runs its listener, if any, and closes the
 * dialog. create and newInstance take (title, message, negative text, positive text).
 */
package com.gartalor.online.customview.nicedialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.gartalor.online.R;

/**
 * The four texts live in plain fields rather than fragment arguments, so a dialog the system
 * rebuilds has lost them; the base class closes a restored dialog for that reason.
 */
public class MyDialog extends BaseNiceDialog {
    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private DialogButtonListener positiveListener;
    private DialogButtonListener negativeListener;

    public static MyDialog newInstance(String title, String message, String negativeText, String positiveText) {
        MyDialog dialog = new MyDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.negativeText = negativeText;
        dialog.positiveText = positiveText;
        // 40dp on each side of the screen.
        dialog.setMargin(40);
        return dialog;
    }

    /**
     * Same as newInstance, under the other name callers use.
     */
    public static MyDialog create(String title, String message, String negativeText, String positiveText) {
        return newInstance(title, message, negativeText, positiveText);
    }

    @Override
    protected int layoutId() {
        return R.layout.customview_message_dialog;
    }

    @Override
    protected void bindViews(ViewHolder holder, final BaseNiceDialog dialog) {
        holder.setText(R.id.customview_dialog_title, title);
        holder.setText(R.id.customview_dialog_message, message);
        // The layout's extra line is hidden, so only the title and message show above the buttons.
        holder.setGone(R.id.customview_dialog_extra);
        holder.setText(R.id.customview_dialog_left, negativeText);
        holder.setText(R.id.customview_dialog_right, positiveText);
        holder.setOnClickListener(R.id.customview_dialog_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after show still runs;
                // with none set the button only closes the dialog.
                if (negativeListener != null) {
                    negativeListener.onClick();
                }
                // The listener runs first, then the dialog closes; dismissAllowingStateLoss does
                // not throw if the tap lands after the host's state was saved.
                dialog.dismissAllowingStateLoss();
            }
        });
        holder.setOnClickListener(R.id.customview_dialog_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public MyDialog setPositiveListener(DialogButtonListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public MyDialog setNegativeListener(DialogButtonListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * The fragment tag is the class's simple name, "MyDialog".
     */
    public void showDialog(FragmentManager manager) {
        show(manager);
    }

    public interface DialogButtonListener {
        void onClick();
    }
}
