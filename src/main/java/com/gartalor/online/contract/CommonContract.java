/*
 * Keys a generic load by type: Presenter loads, Model returns ZYCommonBean through its callback,
 * and View2, which extends BaseView, shows it.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.net.BaseView;

public class CommonContract {

    public interface Presenter {
        void loadCommon(String type);
    }

    public interface Model {
        void requestCommon(String type,ResultCallback<ZYCommonBean> callback);
    }

    public interface View2 extends BaseView {
       void showCommon(ZYCommonBean result);
    }

}
