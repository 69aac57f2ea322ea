/*
 * Model, view and presenter roles for loading coupons: the parameterless presenter call asks the
 * model, and the ZYDaiJinQuan result reaches onCouponsLoaded, while the view also handles loading
 * and error display.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYDaiJinQuan;

public class CouponContract3 {
    public interface CouponModel {
        void loadCoupons(ResultCallback<ZYDaiJinQuan> callback);
    }

    public interface CouponView {
        void showLoading();
        void hideLoading();
        void showError(String message);
        void showToast(String message);
        void onCouponsLoaded(ZYDaiJinQuan data);
    }

    public interface CouponPresenter {
        void loadCoupons();
    }
}
