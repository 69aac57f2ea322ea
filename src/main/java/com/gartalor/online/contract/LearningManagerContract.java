package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYLearningManagerApplyServiceBeen;
import com.gartalor.online.been.ZYLearningManagerAuthBeen;
import com.gartalor.online.been.ZYLearningManagerBannerBeen;
import com.gartalor.online.been.ZYLearningManagerTimeBeen;
import com.gartalor.online.net.BaseView;

import java.util.List;

/**
 * 学习管家首页契约类
 */
public class LearningManagerContract {
    
    /**
     * Presenter接口
     */
    public interface Presenter {
        /**
         * 刷新数据
         */
        void refresh();
        
        /**
         * 加载更多数据
         */
        void loadMore();
        
        /**
         * 选择服务
         * @param userId 用户ID
         */
        void selectService(String userId);
        
        /**
         * 提交表单
         * @param realName 姓名
         * @param phone 手机号
         * @param message 留言内容
         */
        void submitForm(String realName, String phone, String message);
        
        /**
         * 释放资源
         */
        void release();
    }
    
    /**
     * Model接口
     */
    public interface Model {
        /**
         * 获取当前服务时间和人数
         */
        void getTime(ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerTimeBeen>> callback);
        
        /**
         * 获取帮扶状态
         */
        void getAuth(ResultCallback<ZYLearningManagerAuthBeen> callback);
        
        /**
         * 获取服务列表
         */
        void getApplyService(String userId, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> callback);
        
        /**
         * 获取轮播图列表
         */
        void getBanners(ResultCallback<ZYBaseHttpObjectBean<List<ZYLearningManagerBannerBeen>>> callback);
        
        /**
         * 提交申请服务表单
         */
        void applyService(String realName, String phone, String message, ResultCallback<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> callback);
    }
    
    /**
     * View接口
     */
    public interface View2 extends BaseView {
        /**
         * 显示服务时间和人数
         */
        void showTime(ZYLearningManagerTimeBeen timeBean);
        
        /**
         * 显示帮扶状态数据
         */
        void showAuth(ZYLearningManagerAuthBeen.ZYLearningManagerData data);
        
        /**
         * 显示申请服务列表
         */
        void showApplyService(ZYLearningManagerApplyServiceBeen applyServiceBeen);
        
        /**
         * 显示提交成功后的响应数据
         */
        void showApplyResult(ZYLearningManagerApplyServiceBeen bean);
        
        /**
         * 显示轮播图列表
         */
        void showBanners(List<ZYLearningManagerBannerBeen> banners);
    }
}
