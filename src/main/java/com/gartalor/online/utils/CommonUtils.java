/*
 * Checks used before sending a login code: a mainland mobile number (11 digits starting with 1)
 * and a live network connection.
 */
package com.gartalor.online.utils;

import android.content.Context;
import android.text.TextUtils;

public class CommonUtils {

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static boolean isNetworkAvailable(Context context) {
        return ListUtils.isNetworkAvailable(context);
    }
}
