/*
 * Groups the history screen's three roles: Model fetches ZYHistory through a ResultCallback, View2
 * shows that result or reports state, and Presenter removes one entry.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYHistory;

public class HistoryContract {

    public interface Presenter {

        void removeHistory(int sub,int historyId,int position);

    }

    public interface Model {
        /**
         * The ZYHistory handed to callback is the same type View2.showHistory accepts, so the
         * result can be passed straight through.
         */
        void requestHistory(int tag,int sub,int size, ResultCallback<ZYHistory> callback);
    }

    public interface View2  {
        void showHistory(ZYHistory data);
        void showToast(String msg);
        void showLoading();
        void hideLoading();
        void showError(String msg);
        void showMessage(String msg);
    }

}
