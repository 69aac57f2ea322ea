/*
 * Covers app notices: Model.getAppNotice fetches a ZYAppNoticeBean by notifyType and view, and
 * getInsertMessage fetches an InsertMessAgeBean by notifyId, each answering through a
 * ResultCallback. View2 has one display method for each bean type plus loading, error and toast
 * hooks. Presenter's methods take the same int view argument as the Model.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.InsertMessAgeBean;
import com.gartalor.online.been.ZYAppNoticeBean;

// 通知管理契约接口
public class NoticeContract {
    
    // View 层接口
    public interface View2 {
        void showLoading();
        void hideLoading();
        void showError(String error);
        void showToast(String message);
        void showMessage(String message);
        void onAuthExpired(String message);
        
        // 展示应用通知
        void showNoticeList(ZYAppNoticeBean data);
        
        // 展示单个通知详情
        void showInsertMessage(InsertMessAgeBean data);
    }

    // Presenter 层接口
    public interface Presenter {
        // 展示通知详情
        void readNotice(int view);
        
        // 更新通知状态
        void updateNoticeStatus(int notifyType, int view);
    }

    // Model 层接口
    public interface Model {
        // 获取应用通知
        void getAppNotice(int notifyType, int view, ResultCallback<ZYAppNoticeBean> callback);
        
        // 展示单个通知详情
        void getInsertMessage(int notifyId, ResultCallback<InsertMessAgeBean> callback);
    }
}
