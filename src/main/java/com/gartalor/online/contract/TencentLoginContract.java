/*
 * Links TencentLite init and apply requests to their display: Model starts each, and View2
 * receives the reply as a BaseTencentLiteBean wrapping TencentLiteInitBean or
 * TencentLiteApplyCallBean.
 */
package com.gartalor.online.contract;

import com.gartalor.tencentlite.bean.BaseTencentLiteBean;
import com.gartalor.tencentlite.bean.TencentLiteApplyCallBean;
import com.gartalor.tencentlite.bean.TencentLiteInitBean;

public class TencentLoginContract {

    public interface Model {

        void requestTencentInit(String appId, String phone, String md5, String accessToken, String tag, String sub);
        void requestTencentApply(String appId, String phone, String md5, String tag);
    }

    public interface View2 {

        void showLoading();
        void hideLoading();
        void showError(String msg);
        void showTencentInit(BaseTencentLiteBean<TencentLiteInitBean> data);
        /**
         * Receives a tag alongside the data, the same kind of argument requestTencentApply is
         * called with.
         */
        void showTencentApply(BaseTencentLiteBean<TencentLiteApplyCallBean> data, String tag);
    }

}
