/*
 * Handles the address list, a single address and the default address. Each Model request hands a
 * ZYAddressManager to its callback, and View2 has a matching show method per operation.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAddressManager;

public class AddressContract {


    public interface Presenter {
        void loadAddressList();
        /**
         * Presenter methods take no arguments while the Model needs sub and type, so the
         * implementation supplies them.
         */
        void loadAddress();
        void setDefaultAddress();
    }

    public interface Model {
        void requestAddressDefault(int sub, int type, ResultCallback<ZYAddressManager> callback);
        void requestAddress(int sub, ResultCallback<ZYAddressManager> callback);
        void requestAddressList(ResultCallback<ZYAddressManager> callback);
    }

    public interface View2  {
        void showDefaultAddress(ZYAddressManager result);
        void showAddressDetail(ZYAddressManager result);
        void showAddressList(ZYAddressManager result);
        void showLoading();
        void hideLoading();
        void showError(String msg);
        void showMessage(String msg);
    }

}
