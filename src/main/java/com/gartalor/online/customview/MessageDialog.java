/*
 * A confirm dialog set up in a chain: a title, a message, an optional extra line, and up to two
 * buttons, the left (negative) one and the right (positive) one. A part left unset stays hidden;
 * a button given an empty text shows 取消 or 确定. Each button runs its listener and then closes
 * the dialog. show(boolean) lays the buttons out and shows the dialog; its flag says whether a
 * touch outside closes it, which only applies while the dialog is cancelable. Setters may be
 * called again while it shows. builder, build, init, setup and create all prepare the dialog
 * and must come first.
 */
package com.gartalor.online.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartalor.online.R;

public class MessageDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView extraView;
    private TextView leftButton;
    private TextView rightButton;
    private View buttonDivider;
    private boolean leftSet;
    private boolean rightSet;
    private boolean cancelable = true;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.customview_message_dialog, null);
        titleView = view.findViewById(R.id.customview_dialog_title);
        messageView = view.findViewById(R.id.customview_dialog_message);
        extraView = view.findViewById(R.id.customview_dialog_extra);
        leftButton = view.findViewById(R.id.customview_dialog_left);
        rightButton = view.findViewById(R.id.customview_dialog_right);
        buttonDivider = view.findViewById(R.id.customview_dialog_divider);
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        extraView.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.customview_dialog);
        dialog.setContentView(view);
        return this;
    }

    public MessageDialog build() {
        return builder();
    }

    public MessageDialog init() {
        return builder();
    }

    public MessageDialog setup() {
        return builder();
    }

    public MessageDialog create() {
        return builder();
    }

    public MessageDialog setTitle(String title) {
        setOptionalText(titleView, title);
        return this;
    }

    public MessageDialog setMessage(String message) {
        setOptionalText(messageView, message);
        return this;
    }

    public MessageDialog setMsg(String message) {
        return setMessage(message);
    }

    public MessageDialog setExtraText(String extraText) {
        setOptionalText(extraView, extraText);
        return this;
    }

    public MessageDialog setPositiveButton(String text, final View.OnClickListener listener) {
        rightSet = true;
        setButton(rightButton, text, context.getString(R.string.customview_confirm), listener);
        return this;
    }

    public MessageDialog setRightButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public MessageDialog setNegativeButton(String text, View.OnClickListener listener) {
        leftSet = true;
        setButton(leftButton, text, context.getString(R.string.customview_cancel), listener);
        return this;
    }

    public MessageDialog setLeftButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    /**
     * Text colour of the left (negative) button, as #RRGGBB.
     */
    public MessageDialog setNegativeButtonColor(String color) {
        leftButton.setTextColor(Color.parseColor(color));
        return this;
    }

    public MessageDialog setButtonColor(String color) {
        return setNegativeButtonColor(color);
    }

    public MessageDialog setLeftColor(String color) {
        return setNegativeButtonColor(color);
    }

    public MessageDialog setButtonTextColor(String color) {
        return setNegativeButtonColor(color);
    }

    public MessageDialog setMessageColor(String color) {
        messageView.setTextColor(Color.parseColor(color));
        return this;
    }

    public MessageDialog setDimAmount(float amount) {
        dialog.getWindow().setDimAmount(amount);
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show(boolean cancelOnTouchOutside) {
        leftButton.setVisibility(leftSet ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(rightSet ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(leftSet && rightSet ? View.VISIBLE : View.GONE);
        if (cancelable) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void setOptionalText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setButton(TextView button, String text, String defaultText, final View.OnClickListener listener) {
        button.setText(TextUtils.isEmpty(text) ? defaultText : text);
        leftButton.setVisibility(leftSet ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(rightSet ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(leftSet && rightSet ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
