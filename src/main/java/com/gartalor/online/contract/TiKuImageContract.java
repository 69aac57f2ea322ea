/*
 * Declares the contract for exam images. The Model takes a list of image strings and reports a
 * ZYTiKuKaoShiImgBeen, View2 shows it, and the Presenter's upload takes the same list.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuKaoShiImgBeen;
import com.gartalor.online.net.BaseView;

import java.util.List;

public class TiKuImageContract {

    public interface Model {
        void loadExamImages(List<String> imgList, ResultCallback<ZYTiKuKaoShiImgBeen> callback);
    }

    public interface View2 extends BaseView {
        @Override
        void showToast(String s);

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void showError(String message);

        void onImagesUploaded(ZYTiKuKaoShiImgBeen data);

        void showMessage(String message);

        void onAuthFailed(String message);


    }

    public interface Presenter {
        void uploadExamImages(List<String> imgList);


    }
}
