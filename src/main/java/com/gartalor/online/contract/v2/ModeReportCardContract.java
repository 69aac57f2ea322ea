/*
 * Model, view and presenter roles for a report card. The presenter's requestReportCard takes a
 * subjectId where the model's loadReportCard takes a dataId, both alongside a userId, and the
 * result reaches onReportCardLoaded.
 */
package com.gartalor.online.contract.v2;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ModeReportCardBean;
import com.gartalor.online.net.BaseView;

public class ModeReportCardContract {
    public interface ModeReportCardModel {
        void loadReportCard(String dataId, String userId, ResultCallback<ModeReportCardBean> callback);
    }

    public interface ModeReportCardView extends BaseView {
        void onReportCardLoaded(ModeReportCardBean data);
    }

    public interface ModeReportCardPresenter {
        void requestReportCard(String subjectId, String userId);
    }
}
