/*
 * Model, view and presenter roles for a mode report. The model loads a ModeReportBean by data id,
 * and the view is handed a ModeReportItemBean through onReportItem rather than the whole bean.
 */
package com.gartalor.online.contract.v2;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ModeReportBean;
import com.gartalor.online.net.BaseView;

public class ModeReportContract {
    public interface ModeReportModel {
        void loadReport(String dataId, ResultCallback<ModeReportBean> callback);
    }

    public interface ModeReportView extends BaseView {
        void onReportItem(ModeReportBean.ModeReportItemBean data);
    }

    public interface ModeReportPresenter {
        void loadReport(String dataId);
    }
}
