package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYLearningManagerDetailsBeen;
import com.gartalor.online.net.BaseView;

/**
 * 学习管家名师风采详情契约类
 */
public class LearningManagerDetailContract {
    
    /**
     * Presenter接口
     */
    public interface Presenter {
        /**
         * 更新详情数据
         * @param tel 用户电话
         * @param userId 用户ID
         */
        void updateDetails(String tel, String userId);
    }
    
    /**
     * Model接口
     */
    public interface Model {
        /**
         * 获取学习管家名师风采详情
         * @param tel 用户电话
         * @param userId 用户ID
         * @param callback 回调
         */
        void getDetails(String tel, String userId, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerDetailsBeen>> callback);
    }
    
    /**
     * View接口
     */
    public interface View2 extends BaseView {
        /**
         * 显示详情数据
         * @param detailsBeen 详情数据
         */
        void showDetails(ZYLearningManagerDetailsBeen detailsBeen);
    }
}
