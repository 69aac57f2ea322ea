/*
 * Organises logistics into three flows: confirm, list and detail. Model performs each with a typed
 * ResultCallback, yielding ZYWuliuConfirmBean, ZYWuliuListBean or ZYWuliuDetailBean; View2 has a
 * show method per bean, and Presenter starts each flow.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYWuliuConfirmBean;
import com.gartalor.online.been.ZYWuliuDetailBean;
import com.gartalor.online.been.ZYWuliuListBean;

public class LogisticsContract {

    public interface Model {


        /**
         * orderId is an int here but a String in requestLogisticsDetail, so the same order may
         * need converting between the two.
         */
        void requestLogisticsConfirm(int orderId,ResultCallback<ZYWuliuConfirmBean> callback);
        void requestLogisticsList(ResultCallback<ZYWuliuListBean> callback);

        void requestLogisticsDetail(String orderId, String token, ResultCallback<ZYWuliuDetailBean> callback);
    }


    public interface View2  {

        void showLoading();
        void hideLoading();
        void showMessage(String msg);
        void showError(String msg);
        void showLogisticsConfirm(ZYWuliuConfirmBean result);

        void showLogisticsList(ZYWuliuListBean result);

        void showLogisticsDetail(ZYWuliuDetailBean result);
    }

    public interface Presenter {



        void loadLogisticsDetail(String orderId, String token);

        void loadLogisticsList();

        void confirmLogistics(int orderId);

    }


}
