/*
 * Removes this device's push alias of type UsersGroupId, using the group id stored in
 * AppPreferences; a null context is ignored and the result is discarded.
 */
package com.gartalor.online.utils;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.gartalor.online.api.AppPreferences;

public class PushAliasUtils {
    /**
     * 删除组别别名
     *
     * @param context context
     */
    static public void deleteUsersGroupAlias(Context context) {
        if (context == null) return;
        PushAgent.getInstance(context).deleteAlias(
                AppPreferences.getGroupId(),
                "UsersGroupId",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {

                    }
                }
        );
    }
}
