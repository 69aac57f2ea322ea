/*
 * Pairs a Wx payment request with its display: Presenter passes orderId and payType, Model returns
 * ZYOrderPayWxInfo through its callback, and View2.showWxPayInfo shows it.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYOrderPayWxInfo;

public class OrderPayWxContract {


    public interface Presenter {
        void payWithWx(String orderId, String payType);
    }

    public interface Model {

        /**
         * Needs a token that payWithWx does not take, so the presenter must provide it.
         */
        void requestWxPay(String orderId, String token, String payType,
                                    ResultCallback<ZYOrderPayWxInfo> callback);

    }

    public interface View2  {

        void showMessage(String msg);
        void showLoading();
        void hideLoading();
        void showError(String msg);

        void showWxPayInfo(ZYOrderPayWxInfo info);
    }

}
