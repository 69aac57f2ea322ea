/*
 * Wraps a screen's content and switches it between the content itself, an empty view and an
 * error view. The children given in the layout are the content; the empty and error views are
 * inflated the first time they are needed, and both run the retry listener when tapped. The
 * empty view holds the no_data_text and tvNoDataRemind texts that screens fill after showEmpty.
 * showError shows the error view.
 */
package com.gartalor.online.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartalor.online.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends RelativeLayout {
    private final List<View> contentViews = new ArrayList<>();
    private View emptyView;
    private View errorView;
    private View.OnClickListener retryListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = addStatusView(R.layout.customview_status_empty);
        }
        show(emptyView);
    }

    /**
     * Shows the error view.
     */
    public void showError() {
        if (errorView == null) {
            errorView = addStatusView(R.layout.customview_status_error);
        }
        show(errorView);
    }

    public void setOnRetryClickListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
        if (emptyView != null) {
            emptyView.setOnClickListener(retryListener);
        }
        if (errorView != null) {
            errorView.setOnClickListener(retryListener);
        }
    }

    private View addStatusView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setOnClickListener(retryListener);
        addView(view);
        return view;
    }

    /**
     * Shows the given status view alone, or the content when it is null.
     */
    private void show(View statusView) {
        for (View content : contentViews) {
            content.setVisibility(statusView == null ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(emptyView == statusView ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(errorView == statusView ? View.VISIBLE : View.GONE);
        }
    }
}
