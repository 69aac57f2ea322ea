/*
 * Lazily creates one UpdateInfo per holder and hands that same object out on every call.
 */
package com.gartalor.online.update;

import android.content.Context;

import com.gartalor.online.been.UpdateInfo;

public class UpdateInfoHolder {
    private Context context;
    private UpdateInfo updateInfo;

    UpdateInfoHolder(Context context) {
        this.context = context;
    }

    UpdateInfo getUpdateInfo() {
        // Only the first call allocates, so edits to the returned object persist across calls.
        if (updateInfo == null)
            updateInfo = new UpdateInfo();
        return updateInfo;
    }


}
