/*
 * Fetches Weixin pay parameters: Presenter loads them without arguments, Model delivers
 * ZYWeiXinPayParms to its callback, and View2 shows them or reports a pay-specific or general
 * error.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYWeiXinPayParms;

public class WeixinPayContract {

    public interface View2 {

        void showWeixinPayParams(ZYWeiXinPayParms result);

        void showWeixinPayError(String msg);

        void showError(String msg);
    }

    public interface Presenter {
        void loadWeixinPayParams();
    }

    public interface Model {
        void requestWeixinPayParams(ResultCallback<ZYWeiXinPayParms> callback);
    }

}
