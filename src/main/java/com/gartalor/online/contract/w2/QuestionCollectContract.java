/*
 * Model, view and presenter roles for question collection. The model loads a section with an int
 * isCollect flag, and onCollectionUpdated also carries a subjectId, so the view knows which
 * subject the update is for.
 */
package com.gartalor.online.contract.w2;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.QuestionCollectBean;
import com.gartalor.online.net.BaseView;

public class QuestionCollectContract {
    public interface QuestionCollectModel {
        void loadCollection(String sectionId, int isCollect, ResultCallback<QuestionCollectBean> callback);
    }

    public interface QuestionCollectView extends BaseView {
        void onCollectionLoaded(QuestionCollectBean data);
        void onCollectionUpdated(QuestionCollectBean data, String subjectId);
    }

    public interface QuestionCollectPresenter {
        /**
         * Takes sectionId as an int, while the model's loadCollection takes it as a String.
         */
        void toggleCollection(String subjectId, int sectionId);
    }
}
