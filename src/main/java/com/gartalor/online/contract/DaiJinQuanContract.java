/*
 * Declares the contract for two coupon kinds. The Model loads ZYOrderDaiJinQuan and
 * YouHuiQuanBean, each by a String user id. View2 shows each with the usual signals, and the
 * Presenter requests them.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.YouHuiQuanBean;
import com.gartalor.online.been.ZYOrderDaiJinQuan;

public class DaiJinQuanContract {

    public interface Model {
        void loadDaiJinQuan(String userId,ResultCallback<ZYOrderDaiJinQuan> callback);
        void loadYouHuiQuan(String userId, ResultCallback<YouHuiQuanBean> callback);
    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showDaiJinQuan(ZYOrderDaiJinQuan data);

        void showYouHuiQuan(YouHuiQuanBean data);


    }

    public interface Presenter {
        /**
         * Takes a couponId, while the matching Model load is keyed by userId; requestDaiJinQuan
         * takes nothing.
         */
        void requestYouHuiQuan(String couponId);
        void requestDaiJinQuan();
    }

    /**
     * The coupon list fragment implements this and hands itself to DaiJinQuanPresenter, which takes
     * a CouponContract3.CouponView.
     */
    public interface CouponView extends CouponContract3.CouponView {
    }
}
