/*
 * Models class choosing as three parallel operations: list, detail and select. Each Model request
 * delivers a ZYChooseClass to its callback, and View2 offers showClassList and showClassDetail for
 * those results.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYChooseClass;

public class ChooseClassContract {


    public interface Presenter {

        void loadClassList(int tag);
        void loadClassDetail(int tag);
        void selectClass(int tag);
    }

    public interface Model {

        void requestClassSelect(int version, ResultCallback<ZYChooseClass> callback);
        void requestClassDetail(int tag, ResultCallback<ZYChooseClass> callback);
        /**
         * Takes a type while Presenter.loadClassList passes a tag; both are plain ints.
         */
        void requestClassList(int type, ResultCallback<ZYChooseClass> callback);
    }

    public interface View2  {
        void showClassList(ZYChooseClass data);
        void showClassDetail(ZYChooseClass data);
        void showToast(String msg);
        void showLoading();
        void hideLoading();
        void showError(String msg);
    }

}
