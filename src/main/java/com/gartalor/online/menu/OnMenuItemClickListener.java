/*
 * Receives a click on an item of the question screen's context menu, with the item's position.
 */
package com.gartalor.online.menu;

import android.view.View;

public interface OnMenuItemClickListener {

    void onMenuItemClick(View clickedView, int position);
}
