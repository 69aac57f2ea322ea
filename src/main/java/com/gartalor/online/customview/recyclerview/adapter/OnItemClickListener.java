/*
 * Told which item of a CommonAdapter was tapped, with its position.
 */
package com.gartalor.online.customview.recyclerview.adapter;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
