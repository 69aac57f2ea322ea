/*
 * Model, view and presenter roles for sending an SMS: a mobile number and request type go to the
 * model, and the asynchronous ZYSmsBean result reaches the view's onSmsSent.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYSmsBean;
import com.gartalor.online.net.BaseView;

public class SmsContract {
    public interface SmsModel {
        void sendSms(String mobile, int requestType, ResultCallback<ZYSmsBean> callback);
    }

    public interface SmsView extends BaseView {
        void onSmsSent(ZYSmsBean data);
    }

    public interface SmsPresenter {
        void sendSms(String mobile, int requestType);
    }
}
