/*
 * Declares the contract for orders. The Model creates an order from a product id, View2 shows the
 * created order or order-centre cash data, and the Presenter submits or pays an order.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderCenterCashBean;
import com.gartalor.online.been.ZYCreateOrderBean;

public class OrderContract {

    public interface Model {
        void createOrder(int productId, ResultCallback<ZYCreateOrderBean> callback);
    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showCreatedOrder(ZYCreateOrderBean data);

        void showOrderCenterCash(OrderCenterCashBean data);
    }

    public interface Presenter {
        /**
         * Besides productId, this takes four Strings, while the Model's createOrder takes
         * productId alone. cardWithType is a String here but an int in
         * ExamPaperContract.selectPaper.
         */
        void submitOrder(int productId, String couponId, String couponCode, String coursePaperId, String cardWithType);

        void payOrder(String payInfo,String orderMode);
    }
}
