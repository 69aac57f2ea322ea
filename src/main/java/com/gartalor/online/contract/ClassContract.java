/*
 * Covers class listing: Model.getClassList takes a total and a type and delivers a ZYClass through
 * a callback, View2.showClassDetail accepts that type, and Presenter.selectClass takes only a
 * type.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYClass;

public class ClassContract {
    public interface View2{
        void showClassPage(int total);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
        void showClassDetail(ZYClass classInfo);
    }

    public interface Presenter{
        void selectClass(int type);
    }

    public interface Model {
        void getClassList(int total, int type, ResultCallback<ZYClass> callback);
    }
}
