/*
 * Declares a Model whose loads take no callback, and a View2 for invoice price, orders, base
 * responses and the usual signals, with no Presenter.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.BaseResult;
import com.gartalor.online.been.OrderBeen;
import com.gartalor.online.been.ZYInvoicePrise;

import java.util.List;

public class InvoiceOrderContract {

    public interface Model {
        /**
         * These methods return void and take no callback, so their results cannot come back
         * through these signatures.
         */
        void loadInvoiceDetail(String invoiceId);

        void loadInvoiceTitles();

        void loadInvoiceCount(int totalCount);
    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showInvoicePrise(ZYInvoicePrise data);

        void showOrders(List<OrderBeen> data);

        void showResponse(BaseResult data);
    }

}
