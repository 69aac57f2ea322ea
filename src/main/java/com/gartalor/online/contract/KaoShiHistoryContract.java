/*
 * Declares the contract for a history list. The Model loads a ZYKaoShiHistory for a user id, View2
 * shows it with loading, toast and error signals, and the Presenter only refreshes.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYKaoShiHistory;

public class KaoShiHistoryContract {

    public interface Model {
        void loadKaoShiHistory(int userId, ResultCallback<ZYKaoShiHistory> callback);
    }

    public interface View2 {
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);

        void showKaoShiHistory(ZYKaoShiHistory data);
    }

    public interface Presenter {
        /**
         * Takes no userId, although the Model load needs one, so the id must be supplied some
         * other way.
         */
        void refresh();
    }
}
