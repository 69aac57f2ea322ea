/*
 * Spans electronic invoices across View2, Presenter and Model. The four Model requests each
 * deliver a distinct bean: info yields ZYInvoiceElecResultBean, submit ZYInvoiceElecBean, result
 * ZYInvoiceElecSuccessBean, issue ZYInvoiceElecSuccessResultBean. View2 takes these, except that
 * showInvoiceList receives the item list inside ZYInvoiceElecResultBean rather than the bean, so
 * the presenter extracts it.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYInvoiceElecBean;
import com.gartalor.online.been.ZYInvoiceElecResultBean;
import com.gartalor.online.been.ZYInvoiceElecSuccessBean;
import com.gartalor.online.been.ZYInvoiceElecSuccessResultBean;

import java.util.List;

public class InvoiceElecContract {

    public interface View2 {

        void showLoading();
        void hideLoading();
        void showMessage(String message);
        void showError(String message);
        void showInvoiceInfo(ZYInvoiceElecBean info);
        void showInvoiceResult(ZYInvoiceElecSuccessResultBean result);
        void showInvoiceList(List<ZYInvoiceElecResultBean.ZYInvoiceElecResultItemBean> result);
        void showInvoiceSuccess(ZYInvoiceElecSuccessBean success);
    }

    public interface Presenter {
        void loadInvoiceInfo(String orderNo);
        void submitInvoice(int type, String className,String collatorName, String id, String address,
                           String bankName, String bankAccount, String openBank, String kpr, String phone);


        void loadInvoiceResult(String invoiceId);


        /**
         * Takes idNumber as its tenth string, where Model.requestInvoiceIssue names that position
         * sfzjh; the other nine strings keep the same names in the same order.
         */
        void issueInvoice(String ssdm, String gsmc, String sbmc, String dzdh, String khhm, String yhzh,
                          String zsbm, String xfmc, String jbrlxdh,String idNumber);

    }

    public interface Model {


        void requestInvoiceIssue(String ssdm, String gsmc, String sbmc, String dzdh, String khhm,
                                 String yhzh, String zsbm, String xfmc, String jbrlxdh, String sfzjh,
                                 ResultCallback<ZYInvoiceElecSuccessResultBean> callback);

        void requestInvoiceInfo(String orderNo, ResultCallback<ZYInvoiceElecResultBean> callback);


        void requestInvoiceResult(String invoiceId, ResultCallback<ZYInvoiceElecSuccessBean> callback);

        /**
         * Needs collatorPhone, orderNo and accountNo, which Presenter.submitInvoice lacks, while
         * submitInvoice's openBank, kpr and phone have no same-named slot here, so the presenter
         * does that mapping.
         */
        void requestInvoiceSubmit(int type, String collatorName, String collatorPhone, String className,
                                  String orderNo, String id, String address, String bankName,
                                  String bankAccount, String accountNo,
                                  ResultCallback<ZYInvoiceElecBean> callback);

    }

}
