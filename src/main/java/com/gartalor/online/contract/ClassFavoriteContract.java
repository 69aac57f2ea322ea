/*
 * Covers class favourites: Model.getFavorites takes three ints and returns a ZYClassShouCan
 * through its callback, which View2.showFavorites accepts. Presenter.toggleFavorite also takes
 * three ints.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYClassShouCan;

public class ClassFavoriteContract {
    public interface Model{
        void getFavorites(int nToken, int value, int mSmsCode, ResultCallback<ZYClassShouCan> callback);
    }

    public interface Presenter{
        void toggleFavorite(int nResult, int mSmsCode, int phoneNumber);
    }

    public interface View2{
        void showFavorites(ZYClassShouCan result);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
    }
}
