/*
 * Tracks invoice express: Presenter passes orderId and token through to Model, whose callback
 * yields ZYInvoiceExpressBean for View2.showInvoiceExpress, alongside loading, message and error
 * hooks.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYInvoiceExpressBean;

public class InvoiceExpressContract {

    public interface Model {

        void requestInvoiceExpress(String orderId, String token, ResultCallback<ZYInvoiceExpressBean> callback);

    }

    public interface View2  {


        void showLoading();
        void hideLoading();
        void showMessage(String msg);
        void showError(String msg);
        void showInvoiceExpress(ZYInvoiceExpressBean result);
    }

    public interface Presenter {

        void loadInvoiceExpress(String orderId, String token);


    }


}
