/*
 * Covers class columns keyed by a String courseId: Presenter.selectColumn and Model.getClassColumn
 * take the same id, and View2.showClassColumn accepts the ZYClassIdLanMu result.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYClassIdLanMu;

public class ClassColumnContract {
    public interface Presenter{
        void selectColumn(String courseId);
    }

    public interface View2 {
        void showClassColumn(ZYClassIdLanMu bean);
        void showLoading();
        void hideLoading();
    }

    public interface Model {
        void getClassColumn(String courseId, ResultCallback<ZYClassIdLanMu> callback);
    }
}
