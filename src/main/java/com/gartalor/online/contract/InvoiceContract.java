/*
 * Declares the contract for invoices. The Model creates an invoice and loads the invoice list
 * through ResultCallback. View2 shows either result, a message, toasts and loading state, and the
 * Presenter submits or refreshes.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYKaifapiaoBean;
import com.gartalor.online.been.ZYKaifapiaoListBean;

public class InvoiceContract {

    public interface Model {
        /**
         * Presenter.submitInvoice takes the same seven values in the same order under different
         * names. Four String parameters run next to each other (tai, duty, then email, tele,
         * address after orderId), so a swapped argument still compiles.
         */
        void createInvoice(int type, String tai, String duty, int orderId, String email, String tele, String address, ResultCallback<ZYKaifapiaoBean> callback);

        void loadInvoiceList(ResultCallback<ZYKaifapiaoListBean> callback);
    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showInvoice(ZYKaifapiaoBean data);

        void showInvoiceList(ZYKaifapiaoListBean data);

        void showInvoiceMessage(String message);
    }

    public interface Presenter {
        void submitInvoice(int kaiFangType, String taiTou, String shuiHao, int dingDanHao, String email, String tele, String address);

        void refreshInvoices();
    }
}
