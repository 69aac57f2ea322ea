/*
 * Base of the app's layout-driven dialogs: a DialogFragment whose size, margin, gravity, dim,
 * animation and touch-outside behaviour are set fluently before show(FragmentManager), and whose
 * content comes from the subclass's layout and binding. Width and height are in dp; a width of 0
 * fills the screen less the margin on each side and a height of 0 wraps the content, while the
 * ViewGroup.LayoutParams constants are passed on as they are.
 */
package com.gartalor.online.customview.nicedialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gartalor.online.R;

public abstract class BaseNiceDialog extends DialogFragment {
    private int margin;
    private int width;
    private int height;
    private int widthPercent;
    private float dimAmount = 0.5f;
    private int gravity = Gravity.CENTER;
    private boolean showBottom;
    private boolean outCancel = true;
    private int animStyle;
    private int theme;
    private int styleType;
    private int cornerRadius;
    private DialogLifecycleListener lifecycleListener;

    /**
     * The layout the dialog shows.
     */
    protected abstract int layoutId();

    /**
     * Fills the inflated layout.
     */
    protected abstract void bindViews(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, theme != 0 ? theme : R.style.customview_dialog);
        // A dialog the system rebuilds after a configuration change has lost its layout and
        // listeners, so it is closed rather than shown empty.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layoutId() == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId(), container, false);
        bindViews(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = showBottom ? Gravity.BOTTOM : gravity;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (widthPercent > 0) {
            lp.width = metrics.widthPixels * widthPercent / 100;
        } else if (width > 0) {
            lp.width = dp2px(width);
        } else if (width == 0) {
            lp.width = metrics.widthPixels - 2 * dp2px(margin);
        } else {
            lp.width = width;
        }
        lp.height = height > 0 ? dp2px(height) : (height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height);
        window.setAttributes(lp);
        if (animStyle != 0) {
            // Code 1 slides the dialog in from the bottom edge; any other value is a style id.
            window.setWindowAnimations(animStyle == 1 ? android.R.style.Animation_InputMethod : animStyle);
        } else if (showBottom) {
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        if (styleType == 1) {
            // Style 1 puts the content on a white card with the corner radius given.
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(dp2px(cornerRadius));
            window.setBackgroundDrawable(card);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (lifecycleListener != null) {
            lifecycleListener.onCancel();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (lifecycleListener != null) {
            lifecycleListener.onDismiss();
        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Width as a percentage of the screen width; it wins over setWidth.
     */
    public BaseNiceDialog setWidthPercent(int widthPercent) {
        this.widthPercent = widthPercent;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Pins the dialog to the bottom edge and slides it in from there.
     */
    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setCancelOutside(boolean cancelOutside) {
        return setOutCancel(cancelOutside);
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * 1 shows the content on a white card rounded by setCornerRadius; 0 leaves the window clear.
     */
    public BaseNiceDialog setStyleType(int styleType) {
        this.styleType = styleType;
        return this;
    }

    public BaseNiceDialog setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public void setLifecycleListener(DialogLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /**
     * The window theme, for example a full-screen one; set before show.
     */
    public BaseNiceDialog setTheme(int theme) {
        this.theme = theme;
        return this;
    }
}
