/*
 * Covers trial listening: Presenter.selectTrial and Model.getTrialListen take the same two ints,
 * nToken and nResult, and View2.showTrialList accepts the ZYShiTing result. showTrialMessage takes
 * plain text.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYShiTing;

public class TrialListenContract {
    public interface Presenter {
        void selectTrial(int nToken,int nResult);
    }

    public interface Model {
        void getTrialListen(int nToken, int nResult, ResultCallback<ZYShiTing> callback);
    }

    public interface View2 {
        void showTrialList(ZYShiTing trial);
        void showTrialMessage(String trialMessage);
        void showToast(String message);
        void showLoading();
        void hideLoading();
    }
}
