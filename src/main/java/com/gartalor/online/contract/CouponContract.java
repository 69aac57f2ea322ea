/*
 * Declares the contract for coupons. The Model loads a coupon page and a coupon list, both without
 * a callback. Two views extend BaseView: one shows coupon categories, the other a coupon list and
 * a base result.
 */
package com.gartalor.online.contract;

import com.gartalor.online.been.BaseJavaBean;
import com.gartalor.online.been.LedCouponsBean;
import com.gartalor.online.been.LedCouponsContentBean;
import com.gartalor.online.net.BaseView;

import java.util.ArrayList;

public class CouponContract {

    public interface Model {
        void loadCouponPage(int code, int userId);

        void loadCoupons(String couponParam, int promotionType);

        void getData();
    }

    public interface CategoryView extends BaseView {
        void showCouponCategories(ArrayList<LedCouponsBean.DataBean> data);
    }

    public interface CouponListView extends BaseView {
        void showCouponList(ArrayList<LedCouponsContentBean.DataBean.ListBean> data);

        /**
         * Receives the same promotionType value that loadCoupons takes, so the view can tell which
         * promotion produced this result.
         */
        void showBaseResult(BaseJavaBean data, int promotionType);
    }

    /**
     * Implemented by CouponPresenter: the same three requests as the Model.
     */
    public interface Presenter {
        void loadCouponPage(int code, int userId);

        void loadCoupons(String couponParam, int promotionType);

        void getData();
    }
}
