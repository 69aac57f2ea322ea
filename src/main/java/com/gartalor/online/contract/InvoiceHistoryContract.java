/*
 * Covers invoice history: Model fetches a ZYInvoiceElecHistoryBean by orderId or invoice info by
 * orderNo, and Presenter triggers each. showInvoiceHistory takes the history bean directly, while
 * showInvoiceList takes the item list held inside ZYInvoiceElecResultBean, which the presenter
 * must pull out first.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYInvoiceElecHistoryBean;
import com.gartalor.online.been.ZYInvoiceElecResultBean;

import java.util.List;

public class InvoiceHistoryContract {

    public interface Model {

        void requestInvoiceHistory(String orderId,ResultCallback<ZYInvoiceElecHistoryBean> callback);
        void requestInvoiceInfo(String orderNo,ResultCallback<ZYInvoiceElecResultBean> callback);

    }


    public interface View2 {
        void showLoading();
        void hideLoading();
        void showMessage(String msg);
        void showError(String msg);
        void showInvoiceList(List<ZYInvoiceElecResultBean.ZYInvoiceElecResultItemBean> result);

        void showInvoiceHistory(ZYInvoiceElecHistoryBean history);
    }

    public interface Presenter {

        void loadInvoiceHistory(String orderId);
        void loadInvoiceInfo(String orderNo);

    }


}
