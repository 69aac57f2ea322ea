/*
 * Covers refund detail, refund status and refund submission: Presenter starts each, Model runs the
 * request and returns an OrderRefundBeen wrapped in ZYBaseHttpObjectBean, and View2, a BaseView,
 * shows that wrapper.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderRefundBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.net.BaseView;

public class OrderRefundContract {


    public interface Presenter {

        void loadRefundDetail(String token, String orderId);
        void submitRefund(String orderId, String reason, String name,
                          String phone, String address, String recelivePeople, String token);

        void loadRefundStatus(String token, String orderId);
    }

    public interface Model {

        void requestRefundStatus(String s, String s1, ResultCallback<ZYBaseHttpObjectBean<OrderRefundBeen>> callback);
        /**
         * Argument order here is orderId then userToken, while Presenter.loadRefundDetail takes
         * token first, so the two must be swapped when forwarding.
         */
        void requestRefundDetail(String orderId, String userToken, ResultCallback<ZYBaseHttpObjectBean<OrderRefundBeen>> getResult2);
        void requestRefundSubmit(String s, String s1, String s2, String s3, String s4, String s5, String s6, ResultCallback<ZYBaseHttpObjectBean<OrderRefundBeen>> getResult2);

    }

    public interface View2 extends BaseView{

        /**
         * All three Model callbacks deliver exactly the wrapper type this accepts; status travels
         * beside it as a separate int.
         */
        void showRefund(ZYBaseHttpObjectBean<OrderRefundBeen> orderRefundBeenZYBaseHttpObjectBean, int status);
    }

}
