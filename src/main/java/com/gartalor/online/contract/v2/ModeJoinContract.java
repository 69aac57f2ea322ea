/*
 * Model, view and presenter roles for joining a mode. joinMode by data id yields a ModeJoinBean,
 * whose ResultDataBean goes to onJoinSuccess, while joinModeWithCode by user id yields a
 * ZYCommonBean.
 */
package com.gartalor.online.contract.v2;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.event.ModeJoinBean;
import com.gartalor.online.net.BaseView;

public class ModeJoinContract {
    public interface ModeJoinModel {
        void joinMode(String dataId, ResultCallback<ModeJoinBean> callback);
        void joinModeWithCode(String userId, ResultCallback<ZYCommonBean> callback);
    }

    public interface ModeJoinView extends BaseView {
        void onJoinSuccess(ModeJoinBean.ResultDataBean data);
        /**
         * The model's joinModeWithCode takes only a user id, so whoever calls this must supply the
         * dataId from elsewhere.
         */
        void onJoinResult(ZYCommonBean result, String dataId);
    }

    public interface ModeJoinPresenter {
        void joinMode(String dataId);
        void joinModeWithCode(String userId);
    }
}
