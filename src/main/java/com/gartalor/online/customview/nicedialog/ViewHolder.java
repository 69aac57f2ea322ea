/*
 * The dialog holder under the name some convert listeners use; it is a NiceViewHolder and the
 * dialog hands the same instance to both kinds of listener method.
 */
package com.gartalor.online.customview.nicedialog;

import android.view.View;

public class ViewHolder extends NiceViewHolder {

    public ViewHolder(View view) {
        super(view);
    }
}
