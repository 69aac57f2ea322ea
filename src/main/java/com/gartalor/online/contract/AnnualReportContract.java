/*
 * Declares the contract for an annual report. The Model loads the report and its detail, signs and
 * submits a course agreement, all via ResultCallback. View2 shows the year and week popups
 * separately, and the Presenter loads, refreshes, shares and signs.
 */
package com.gartalor.online.contract;

import android.content.Context;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.AnnualReportBeen;
import com.gartalor.online.been.CourseAgreementSendInfo;
import com.gartalor.online.been.ZYBaseHttpObjectBean;

public class AnnualReportContract {

    public interface Model {
        void loadAnnualReport(ResultCallback<ZYBaseHttpObjectBean<AnnualReportBeen>> callback);

        /**
         * Needs an Android Context, as does Presenter.shareReport, while Presenter.signAgreement
         * takes none.
         */
        void signCourseAgreement(Context context, ResultCallback<CourseAgreementSendInfo> callback);

        /**
         * The callback uses raw ZYBaseHttpObjectBean, so no payload type is fixed by this
         * signature.
         */
        void submitAgreement(ResultCallback<ZYBaseHttpObjectBean> callback);

        void loadAnnualReportDetail(ResultCallback<ZYBaseHttpObjectBean<AnnualReportBeen>> callback);
    }

    public interface View2 {

        void showYearPopup(AnnualReportBeen data);
        /**
         * The year and week popups arrive as the same AnnualReportBeen type but go to different
         * view methods.
         */
        void showWeekPopup(AnnualReportBeen data);
    }

    /**
     * Implemented by the main fragment, which hands itself to AnnualReportPresenter as a View2.
     */
    public interface View extends View2 {
    }

    public interface Presenter {
        void refreshReport();
        void loadReport();

        void shareReport(Context context);

        void signAgreement();
    }
}
