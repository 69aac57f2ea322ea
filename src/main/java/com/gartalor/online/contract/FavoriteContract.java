/*
 * Covers favourites: the Model returns a ZYShouCan for one item by nResult or for a set by three
 * ints, and View2 takes that type in showFavoriteDetail and showFavoriteResult.
 * Presenter.toggleFavorite takes three ints, and removeFavorite takes one.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYShouCan;

public class FavoriteContract {
    public interface View2{
        void showToast(String message);
        void showLoading();
        void showFavoriteDetail(ZYShouCan favoriteDetail);
        void hideLoading();
        void showError(String error);
        void showFavoriteResult(ZYShouCan result);
        void showMessage(String message);
    }

    public interface Presenter{
        void toggleFavorite(int nResult, int mSmsCode, int phoneNumber);
        void removeFavorite(int nToken);
    }

    public interface Model{
        void getFavoriteItem(int nResult, ResultCallback<ZYShouCan> callback);
        void getFavoriteItems(int nToken, int value, int mSmsCode, ResultCallback<ZYShouCan> callback);
    }
}
