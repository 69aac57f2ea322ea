/*
 * Scrolls a given item so that its top lines up with the top of the list once layout has finished.
 * A one-shot global layout listener calls alignToPosition, which chooses a scroll strategy from
 * where the target sits among the visible items. When the target lies past the visible range,
 * needScrollCorrection and targetPosition pass the request to ScrollCorrectionListener, which
 * finishes the alignment after the smooth scroll goes idle. A LinearLayoutManager is required.
 */
package com.gartalor.online.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ZYScrollLinstenerRecyclerView extends RecyclerView {

    private boolean needScrollCorrection;
    private int targetPosition;

    public ZYScrollLinstenerRecyclerView(Context context) {
        super(context);
    }

    public ZYScrollLinstenerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void scrollToPositionOnLayout(final int position) {
        // Stored for the scroll listener, which has only this field to go by when a long scroll
        // ends.
        targetPosition = position;

        // 添加OnScrollListener用于检测滚动状态
        addOnScrollListener(new ScrollCorrectionListener());

        // 布局完成后调整滚动位置
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                alignToPosition(ZYScrollLinstenerRecyclerView.this, position);
                // The listener removes itself after the first layout pass, so the alignment runs
                // once per request rather than on every later layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void alignToPosition(RecyclerView recycler, int index) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        // Example with items 3 to 9 visible: target 1 takes this branch, target 5 scrolls by the
        // top of child 2, and target 9 or higher takes the last branch, because lastPos itself is
        // excluded from the middle case.
        if (index < firstPos) {
            // 如果目标项在第一个可见项之前，直接使用smoothScrollToPosition
            recycler.smoothScrollToPosition(index);
        } else if (index < lastPos) {
            // 如果目标项在可见范围内，则调整其顶部与RecyclerView的顶部对齐
            View child = recycler.getChildAt(index - firstPos);
            // A child below the top edge has a positive top, so scrolling by that amount moves the
            // list up until the child meets the top.
            int offset = child.getTop();
            recycler.smoothScrollBy(0, offset);
        } else {
            // 如果目标项在最后一个可见项之后，平滑滚动到目标项，然后在滚动结束后进行调整
            needScrollCorrection = true;
            // smoothScrollToPosition only brings the item into view, possibly short of the top, so
            // the flag asks the listener for a second, exact scroll.
            recycler.smoothScrollToPosition(index);
        }
    }

    // 滚动监听器，用于在滚动后调整位置
    private class ScrollCorrectionListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 空实现，这里不需要在滚动时进行操作
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (needScrollCorrection && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The flag is cleared first so the correction runs only once. If the target is not
                // among the attached children, no second scroll happens.
                needScrollCorrection = false;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                int offsetPosition = targetPosition - firstPos;

                if (offsetPosition >= 0 && offsetPosition < recyclerView.getChildCount()) {
                    // 确保子视图存在
                    View child = recyclerView.getChildAt(offsetPosition);
                    int offset = child.getTop();
                    recyclerView.smoothScrollBy(0, offset);
                }
            }
        }
    }
}
