/*
 * Covers the special column screen: Model.getSpecialColumn needs no arguments and yields a
 * ZYZhuanLian through its callback, which View2.showSpecialColumn accepts. Presenter exposes only
 * release.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYZhuanLian;

public class SpecialColumnContract {
    public interface View2{
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
        void showSpecialColumn(ZYZhuanLian columnInfo);
    }

    public interface Model {
        void getSpecialColumn(ResultCallback<ZYZhuanLian> callback);
    }

    public interface Presenter {
        void release();
    }
}
