/*
 * Covers the learning service screen: Model.getService takes nToken and a searchValue and wraps
 * its result in ZYBaseHttpObjectBean. View2.showService takes the inner
 * ZYLearningManagerServiceBeen, so the wrapper has to be removed before display.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYLearningManagerServiceBeen;
import com.gartalor.online.net.BaseView;

public class LearningServiceContract {
    public interface Presenter {
        void saveService(String requestId, String phoneNumber);
    }

    public interface Model {
        void getService(String nToken, String searchValue, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerServiceBeen>> callback);
    }

    public interface View2 extends BaseView {
        void showService(ZYLearningManagerServiceBeen result);
    }
}
