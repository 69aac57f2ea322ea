/*
 * Declares the contract for paper records. The Model loads a ZYAllPaperRecord by user id, View2
 * shows it with the usual signals, and the Presenter requests it by a type.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAllPaperRecord;

public class AllPaperRecordContract {

    public interface Model {
        void loadAllPaperRecord(int userId, ResultCallback<ZYAllPaperRecord> callback);
    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showAllPaperRecord(ZYAllPaperRecord data);


    }

    public interface Presenter {
        /**
         * Takes requestType, not the userId that loadAllPaperRecord needs.
         */
        void requestAllPaperRecord(int requestType);
    }
}
