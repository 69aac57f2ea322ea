/*
 * Declares the coupon contract: Model issues the coupon-code and coupon-list requests,
 * View2, which extends BaseView, receives order data and my-coupons data to display, and
 * Presenter makes the same two requests.
 */
package com.gartalor.online.contract;

import com.gartalor.online.been.CouponsOrderBean;
import com.gartalor.online.been.MyCouponsBean;
import com.gartalor.online.net.BaseView;

public class CouponContract2 {

    public interface Model {


        void requestCouponCode(String token);
        void requestCoupons(int type, int search);
    }

    public interface View2 extends BaseView {

        void showCouponOrder(CouponsOrderBean.DataBean dataBean);

        void showMyCoupons(MyCouponsBean myCouponsBean);

    }

    public interface Presenter {
        void requestCoupons(int type, int search);

        void requestCouponCode(String token);
    }

}
