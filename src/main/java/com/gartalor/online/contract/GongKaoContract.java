/*
 * Declares only a Presenter and a View2 for paper practice, with no Model interface. The Presenter
 * requests a paper, submits answers as a json String with a sessionId, and loads records. View2
 * shows the paper, a record or a test, plus the usual signals.
 */
package com.gartalor.online.contract;

import com.gartalor.online.been.ZYGongKaoRecordBean;
import com.gartalor.online.been.ZYGongKaoTestBean;
import com.gartalor.online.been.ZYGongKaoZuJuanBean;

public class GongKaoContract {

    public interface Presenter {
        void requestPaper(int id);

        void submitAnswer(int id, String json, String sessionId);

        void getRecords(int workType, int zhuanYeId, int pageIndex, int pageSize);


    }

    public interface View2 {
        void showPaper(ZYGongKaoZuJuanBean data);

        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showRecord(ZYGongKaoRecordBean data);

        void showTest(ZYGongKaoTestBean data);

        void onAuthInvalid(String message);


    }
}
