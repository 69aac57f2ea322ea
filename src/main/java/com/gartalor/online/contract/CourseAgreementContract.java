/*
 * Covers course agreements: Model.getAgreement takes a phoneNumber and returns
 * CourseAgreementInfo, and sendAgreement returns CourseAgreementSendInfo, both through callbacks.
 * View2 has a display method for each type. Presenter.saveAgreement has the same four parameters
 * as sendAgreement, with the int first, and Presenter also offers release.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.CourseAgreementInfo;
import com.gartalor.online.been.CourseAgreementSendInfo;

public class CourseAgreementContract {
    public interface Model {
        void getAgreement(String phoneNumber, ResultCallback<CourseAgreementInfo> callback);
        void sendAgreement(int nToken, String agree, String phoneToken, String find, ResultCallback<CourseAgreementSendInfo> callback);
    }

    public interface Presenter {
        void selectAgreement(String text);
        void saveAgreement(int token, String agree, String phoneToken, String find);
        void release();
    }

    public interface View2 extends View {
        void showAgreement(CourseAgreementInfo result);
        void showSendResult(CourseAgreementSendInfo result);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
    }

    /**
     * The view type AgreementPresenter2 takes. View2 extends it, so a screen that implements View2
     * can be handed to that presenter.
     */
    public interface View {
        void showAgreement(CourseAgreementInfo result);
        void showSendResult(CourseAgreementSendInfo result);
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String error);
    }
}
