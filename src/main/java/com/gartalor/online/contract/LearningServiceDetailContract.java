/*
 * Covers the learning service detail screen, whose View2 extends BaseView and so inherits its
 * members. Model results come wrapped in ZYBaseHttpObjectBean, while the View2 methods take the
 * inner ZYLearningManagerDetailsBeen or ZYLearningManagerApplyServiceBeen, so a Presenter must
 * unwrap each response before showing it.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYLearningManagerApplyServiceBeen;
import com.gartalor.online.been.ZYLearningManagerDetailsBeen;
import com.gartalor.online.net.BaseView;

public class LearningServiceDetailContract {
    public interface Presenter {
        void loadService(String requestId);
        void submitEvaluation(String requestId, String userId, String rating, String content, String tags);
        void toggleCollect(String collectId, String type);
    }

    public interface Model {
        /**
         * submitServiceApply and getServiceApply yield the same wrapped
         * ZYLearningManagerApplyServiceBeen, and View2 has two separate methods that accept that
         * bean type.
         */
        void submitServiceApply(String requestId, String evaluationContent, String proofImages, String createTime, String tags, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> callback);
        void getServiceApply(String userId, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> callback);
        /**
         * Needs nToken as well as requestId, and Presenter.loadService takes no nToken, so the
         * implementation has to supply it when it calls this method.
         */
        void getServiceDetails(String requestId,String nToken, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerDetailsBeen>> callback);
    }

    public interface View2 extends BaseView{
        void showServiceDetails(ZYLearningManagerDetailsBeen detailsBeen);
        void showServiceApplyResult(ZYLearningManagerApplyServiceBeen applyServiceBeen);
        void showServiceApply(ZYLearningManagerApplyServiceBeen applyServiceBeen);
    }
}
