/*
 * Model, view and presenter roles for a ranking loaded by subject id, either whole or one page at
 * a time. onRankLoaded carries the page number with the data, so the view knows which page the
 * result belongs to.
 */
package com.gartalor.online.contract.v2;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ModeRankBean;
import com.gartalor.online.net.BaseView;

public class ModeRankContract {
    public interface ModeRankModel {
        void loadRank(String subjectId, ResultCallback<ModeRankBean> callback);
        void loadRankByPage(String subjectId, int page, ResultCallback<ModeRankBean> callback);
    }

    public interface ModeRankView extends BaseView {
        void onRankLoaded(int page, ModeRankBean data);
    }

    public interface ModeRankPresenter {
        void loadRank(String subjectId);
        void loadRankByPage(String subjectId, int page);
    }
}
