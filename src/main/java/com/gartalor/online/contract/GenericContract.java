/*
 * Offers a two-role template: Model requests data by type and url, and View2 shows loading state,
 * errors or a raw ZYBaseHttpObjectBean.
 */
package com.gartalor.online.contract;

import com.gartalor.online.been.ZYBaseHttpObjectBean;

/**
 * 通用模板
 */
public class GenericContract {


    public interface Model {
        void requestData(int type, String url);


    }

    public interface View2 {

        void showLoading();

        void hideLoading();

        void showError(String msg);

        void showData(ZYBaseHttpObjectBean data);

    }


}
