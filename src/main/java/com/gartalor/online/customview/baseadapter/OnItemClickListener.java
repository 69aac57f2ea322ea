/*
 * Told about a tap inside a baseadapter row: the view tapped (the row itself or one of its
 * clickable children) and the row's position.
 */
package com.gartalor.online.customview.baseadapter;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {
    void onItemClick(@NonNull View v, int pos);
}
