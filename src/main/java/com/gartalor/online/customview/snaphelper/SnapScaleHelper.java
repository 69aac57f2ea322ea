/*
 * Lays out the cards of a horizontal card list so a sliver of the neighbouring cards shows on
 * each side: onCreateItem narrows each new card to the list width less the page padding and the
 * visible neighbour width on both sides, and onBindItem gives the first and last cards the extra
 * edge margin that lets them stop in the middle. Both values are in pixels.
 */
package com.gartalor.online.customview.snaphelper;

import android.view.View;
import android.view.ViewGroup;

public class SnapScaleHelper {
    private int pagePadding;
    private int showLeftCardWidth;

    public void setPagePadding(int pagePadding) {
        this.pagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        this.showLeftCardWidth = showLeftCardWidth;
    }

    public void onCreateItem(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = parent.getWidth() - 2 * (pagePadding + showLeftCardWidth) - 2 * pagePadding;
        itemView.setLayoutParams(lp);
    }

    public void onBindItem(View itemView, int position, int itemCount) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        int edge = pagePadding + showLeftCardWidth + pagePadding;
        int left = position == 0 ? edge : pagePadding;
        int right = position == itemCount - 1 ? edge : pagePadding;
        lp.setMargins(left, lp.topMargin, right, lp.bottomMargin);
        itemView.setLayoutParams(lp);
    }
}
