/*
 * Declares the contract for an annual report. The Model loads the report and its detail, signs and
 * submits a course agreement, all via ResultCallback. View2 shows report and detail separately,
 * and the Presenter loads, refreshes, shares and signs.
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

        void showReport(AnnualReportBeen data);
        /**
         * Report and detail arrive as the same AnnualReportBeen type but go to different view
         * methods.
         */
        void showReportDetail(AnnualReportBeen data);
    }

    public interface Presenter {
        void refreshReport();
        void loadReport();

        void shareReport(Context context);

        void signAgreement();
    }
}
