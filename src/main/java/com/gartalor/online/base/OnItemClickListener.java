/*
 * Tap on one item of a list adapter: the item's data and its position.
 */
package com.gartalor.online.base;

public interface OnItemClickListener {
    void onItemClick(Object data, int position);
}
