/*
 * Groups the HuiFang roles: Presenter loads by tag, Model returns ZYHuiFang through its callback,
 * and View2 shows it or reports a message, loading state or error.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYHuiFang;

public class HuiFangContract {

    public interface Presenter {

        void loadHuiFang(int tag);
    }

    public interface Model {
        void requestHuiFang(int version, ResultCallback<ZYHuiFang> callback);
    }

    public interface View2  {
        void showHuiFang(ZYHuiFang data);
        void showToast(String msg);
        void showLoading();
        void hideLoading();
        void showError(String msg);
    }

}
