/*
 * Covers the payment screen: the Model fetches discount data as ZYZhiFuBaoYouHui by page and
 * clickName, and agreement data as OrderAgreementBean by classId, each through a callback. View2
 * has two methods that take the discount bean and one for the agreement bean. Presenter handles
 * coupon selection by name or by list position, and also submits the payment.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.OrderAgreementBean;
import com.gartalor.online.been.ZYZhiFuBaoYouHui;

public class PaymentContract {

    // View 接口：定义视图层需要实现的方法
    public interface View2 {
        void showLoading();
        void hideLoading();
        void showError(String error);
        void showAlipayDiscount(ZYZhiFuBaoYouHui zyZhiFuBaoYouHui);
        void showSelectedCoupon(ZYZhiFuBaoYouHui zyZhiFuBaoYouHui);
        void showToast(String message);
        void showOrderAgreement(OrderAgreementBean orderAgreementBean);
    }

    // Presenter 接口：定义业务逻辑层方法
    public interface Presenter {
        void selectCoupon(String clickName);
        void setCouponChecked(int position,boolean isChecked);
        void submitPayment(String couponDescription,String couponTitle);
    }

    // Model 接口：定义数据层方法
    public interface Model {
        void signAgreement(String classId, String agreed, ResultCallback<OrderAgreementBean> callback);
        void getAlipayDiscount(int page, String clickName, ResultCallback<ZYZhiFuBaoYouHui> callback);
        void getOrderAgreement(String classId, ResultCallback<OrderAgreementBean> callback);
    }
}
