/*
 * Snaps a scrolled RecyclerView so that the item nearest the centre ends centred.
 */
package com.gartalor.online.customview.rvbanner;

import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
