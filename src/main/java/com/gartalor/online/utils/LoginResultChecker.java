/*
 * Judges a plain reply before a question screen goes on: errCode "100" (session no longer valid)
 * signs the user out to the login screen, any other error text is shown as a toast, and only a
 * Result of "true" lets the caller continue.
 */
package com.gartalor.online.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYCommonBean;

public class LoginResultChecker {

    public static boolean check(ZYCommonBean bean, Context context) {
        if ("100".equals(bean.geterrCode())) {
            AppPreferences.clearSessionIfLoggedIn(context, bean.geterrMsg(), 3);
            return false;
        }
        if (!TextUtils.isEmpty(bean.geterrMsg())) {
            ToastUtils.showToast(context, bean.geterrMsg());
            return false;
        }
        return "true".equals(bean.getResult());
    }
}
