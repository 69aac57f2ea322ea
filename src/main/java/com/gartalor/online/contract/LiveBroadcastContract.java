/*
 * Covers the live broadcast screen: the Model fetches a ZYZhiBo by user id, by class id and type,
 * or by code, and makeAppointment returns a YuYueResultBean, with every result arriving through a
 * ResultCallback. View2 has showLive and showAppointmentResult for those two types.
 * Presenter.changePage takes ints, while the other Presenter methods take the class id as a
 * String.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.YuYueResultBean;
import com.gartalor.online.been.ZYZhiBo;

public class LiveBroadcastContract {
    public interface View2{
        void showLive(ZYZhiBo zhiBo);
        void showAppointmentResult(YuYueResultBean yuYueResultBean);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
        void showMessage(String message);
    }

    public interface  Presenter{
        void changePage(int classId, int type);
        void reportLive(String classId, String reason);
        void followLive(String classId);
        void unfollowLive(String classId);
    }

    public interface Model{
        void getLiveBroadcast(String userId, ResultCallback<ZYZhiBo> callback);

        void getLivePage(int classId, int type, ResultCallback<ZYZhiBo> callback);

        /**
         * Takes classId and reason as Strings, the same shape as Presenter.reportLive.
         */
        void makeAppointment(String classId, String reason, ResultCallback<YuYueResultBean> callback);

        void getLiveByCode(String code, ResultCallback<ZYZhiBo> callback);
    }
}
