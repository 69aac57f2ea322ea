/*
 * Covers the learning directory screen, whose View2 extends BaseView. All three Model calls wrap
 * their results in ZYBaseHttpObjectBean, while View2 takes the unwrapped
 * ZYLearningManagerApplyServiceBeen or directory list, so a Presenter must unwrap each response.
 * getDirectoryList takes no arguments and yields a List of ZYLearningManagerDirectoryInfoBeen.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYLearningManagerApplyServiceBeen;
import com.gartalor.online.been.ZYLearningManagerDirectoryInfoBeen;
import com.gartalor.online.net.BaseView;

import java.util.List;

public class LearningDirectoryContract {
    public interface Presenter {
        void selectDirectory(String requestId);
        /**
         * Takes seven Strings, the same count as Model.submitDirectoryApply, but the names differ
         * after requestId, so arguments have to be mapped explicitly when forwarding.
         */
        void saveDirectory(String requestId, String userId, String applyId, String address, String message, String courseId, String remark);
        void release();
    }

    public interface Model {
        void submitDirectoryApply(String requestId, String tel, String userId, String remark, String nResultLength, String mSmsCode, String phoneNumber, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> callback);
        void getDirectoryApply(String userId, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> callback);
        void getDirectoryList(ResultCallback<ZYBaseHttpObjectBean<List<ZYLearningManagerDirectoryInfoBeen>>> callback);
    }

    public interface View2 extends BaseView{
        void showDirectoryApply(ZYLearningManagerApplyServiceBeen applyServiceBeen);
        void showDirectoryApplyResult(ZYLearningManagerApplyServiceBeen result);
        void showDirectoryList(List<ZYLearningManagerDirectoryInfoBeen> list);
    }
}
