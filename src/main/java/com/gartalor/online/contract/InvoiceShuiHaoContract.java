/*
 * Covers ShuiHao invoices: Presenter loads ShuiHao info or submits an issue request; Model returns
 * InvoiceShuiHaoInfoBean or ZYInvoiceElecBean through callbacks; View2 shows them with
 * showShuiHaoInfo and showInvoiceInfo.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.InvoiceShuiHaoInfoBean;
import com.gartalor.online.been.ZYInvoiceElecBean;
import com.gartalor.online.been.ZYInvoiceElecSuccessResultBean;

public class InvoiceShuiHaoContract {

    public interface Model {

        void requestShuiHaoInfo(String orderId, String token, String tag, ResultCallback<InvoiceShuiHaoInfoBean> callback);

        /**
         * Eleven arguments precede the callback, matching submitInvoice in count and in the
         * leading int type, but the string names differ between the two, so each position must be
         * mapped carefully.
         */
        void requestInvoiceIssue(int type, String c, String className, String access_token, String address, String title,
                                 String taxNo, String orderNos, String bankAccount, String bankOpenName, String li, ResultCallback<ZYInvoiceElecBean> callback);
    }


    public interface View2  {

        void showLoading();
        void hideLoading();
        void showMessage(String msg);
        void showError(String msg);
        void showShuiHaoInfo(InvoiceShuiHaoInfoBean result);
        void showInvoiceInfo(ZYInvoiceElecBean info);
        void showInvoiceResult(ZYInvoiceElecSuccessResultBean result);

    }

    public interface Presenter {

        void loadShuiHaoInfo(String orderId, String token, String tag);
        void submitInvoice(int type, String co, String koa, String tco, String token, String name,
                                String contact, String taxKey, String address, String account, String bank);

    }


}
