package com.gartalor.online.api;

import com.google.gson.JsonObject;
import com.gartalor.online.base.BaseModel;
import com.gartalor.online.base.BaseResult;
import com.gartalor.online.been.AnnualReportBeen;
import com.gartalor.online.been.BannerAdBean;
import com.gartalor.online.been.BaseJavaBean;
import com.gartalor.online.been.BaseUrlBean;
import com.gartalor.online.been.ClassScheduleBean;
import com.gartalor.online.been.CouponsOrderBean;
import com.gartalor.online.been.CourseAgreementInfo;
import com.gartalor.online.been.CourseAgreementSendInfo;
import com.gartalor.online.been.CourseCollectionAndLectureColumnBeen;
import com.gartalor.online.been.CourseSingleBean;
import com.gartalor.online.been.EaseIMCurrentUser;
import com.gartalor.online.been.EaseIMTeacherBeen;
import com.gartalor.online.been.EaseIMUserBeen;
import com.gartalor.online.been.HandoutDataBeen;
import com.gartalor.online.been.HomeTabBean;
import com.gartalor.online.been.InsertMessAgeBean;
import com.gartalor.online.been.InvoiceShuiHaoInfoBean;
import com.gartalor.online.been.LedCouponsBean;
import com.gartalor.online.been.LedCouponsContentBean;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.been.ModeRankBean;
import com.gartalor.online.been.ModeReportBean;
import com.gartalor.online.been.ModeReportCardBean;
import com.gartalor.online.been.MyCouponsBean;
import com.gartalor.online.been.OrderAgreementBean;
import com.gartalor.online.been.OrderBeen;
import com.gartalor.online.been.OrderCenterCashBean;
import com.gartalor.online.been.OrderNewPayBeen;
import com.gartalor.online.been.OrderRefundBeen;
import com.gartalor.online.been.QuestionCollectBean;
import com.gartalor.online.been.QuestionOperationBean;
import com.gartalor.online.been.QuestionSearchBean;
import com.gartalor.online.been.UpdateInfo;
import com.gartalor.online.been.YouHuiQuanBean;
import com.gartalor.online.been.YuYueResultBean;
import com.gartalor.online.been.ZYActiveBeen;
import com.gartalor.online.been.ZYAddressManager;
import com.gartalor.online.been.ZYAgreePrivacyBean;
import com.gartalor.online.been.ZYAgreementBean;
import com.gartalor.online.been.ZYAllPaperRecord;
import com.gartalor.online.been.ZYAppNews;
import com.gartalor.online.been.ZYAppNoticeBean;
import com.gartalor.online.been.ZYAskQuestion;
import com.gartalor.online.been.ZYAskQuestionLabel;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYCheckWeChat;
import com.gartalor.online.been.ZYChooseClass;
import com.gartalor.online.been.ZYChooseTiKu;
import com.gartalor.online.been.ZYClass;
import com.gartalor.online.been.ZYClassIdLanMu;
import com.gartalor.online.been.ZYClassShouCan;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYCommonExamType;
import com.gartalor.online.been.ZYContacUs;
import com.gartalor.online.been.ZYCountDownBean;
import com.gartalor.online.been.ZYCourse;
import com.gartalor.online.been.ZYCourseLearnt;
import com.gartalor.online.been.ZYCoursePlayDomainBeen;
import com.gartalor.online.been.ZYCreateOrderBean;
import com.gartalor.online.been.ZYDaiJinQuan;
import com.gartalor.online.been.ZYErWeiMa;
import com.gartalor.online.been.ZYErrorPaper;
import com.gartalor.online.been.ZYErrorPaperDetail;
import com.gartalor.online.been.ZYExpireBeen;
import com.gartalor.online.been.ZYGanXinQUCourse;
import com.gartalor.online.been.ZYGetCity;
import com.gartalor.online.been.ZYGongKaoRecordBean;
import com.gartalor.online.been.ZYGongKaoTestBean;
import com.gartalor.online.been.ZYGongKaoZuJuanBean;
import com.gartalor.online.been.ZYHighScoreRecord;
import com.gartalor.online.been.ZYHistory;
import com.gartalor.online.been.ZYHomeDataBean;
import com.gartalor.online.been.ZYHuiFang;
import com.gartalor.online.been.ZYInvoiceElecBean;
import com.gartalor.online.been.ZYInvoiceElecHistoryBean;
import com.gartalor.online.been.ZYInvoiceElecResultBean;
import com.gartalor.online.been.ZYInvoiceElecSuccessBean;
import com.gartalor.online.been.ZYInvoiceElecSuccessResultBean;
import com.gartalor.online.been.ZYInvoiceExpressBean;
import com.gartalor.online.been.ZYInvoicePrise;
import com.gartalor.online.been.ZYKaifapiaoBean;
import com.gartalor.online.been.ZYKaifapiaoListBean;
import com.gartalor.online.been.ZYKaoShiHistory;
import com.gartalor.online.been.ZYLearningManagerApplyServiceBeen;
import com.gartalor.online.been.ZYLearningManagerAuthBeen;
import com.gartalor.online.been.ZYLearningManagerBannerBeen;
import com.gartalor.online.been.ZYLearningManagerDetailsBeen;
import com.gartalor.online.been.ZYLearningManagerDirectoryInfoBeen;
import com.gartalor.online.been.ZYLearningManagerServiceBeen;
import com.gartalor.online.been.ZYLearningManagerTimeBeen;
import com.gartalor.online.been.ZYLiveActive;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.been.ZYMessAgeCountBean;
import com.gartalor.online.been.ZYMineInformation;
import com.gartalor.online.been.ZYModeBean;
import com.gartalor.online.been.ZYMyBanZhuRenIfo;
import com.gartalor.online.been.ZYMyCourse;
import com.gartalor.online.been.ZYMyQuestion;
import com.gartalor.online.been.ZYMyQuestionDetial;
import com.gartalor.online.been.ZYOrderAliPayHuaBeiStageBeen;
import com.gartalor.online.been.ZYOrderDaiJinQuan;
import com.gartalor.online.been.ZYOrderPayAliInfo;
import com.gartalor.online.been.ZYOrderPayWxInfo;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.been.ZYPrivacyPolicyBean;
import com.gartalor.online.been.ZYQianDaoBean;
import com.gartalor.online.been.ZYQuestionAnsterBeen;
import com.gartalor.online.been.ZYQuestionAnsterListBeen;
import com.gartalor.online.been.ZYShiTing;
import com.gartalor.online.been.ZYShiZiEvaluateBean;
import com.gartalor.online.been.ZYShouCan;
import com.gartalor.online.been.ZYShouYeZhiBo;
import com.gartalor.online.been.ZYSmsBean;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperListByLessonClassBean;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.been.ZYTeacherEvaluateBean;
import com.gartalor.online.been.ZYTiKuExam;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.been.ZYTiKuKaoShiImgBeen;
import com.gartalor.online.been.ZYTiKuShouCan;
import com.gartalor.online.been.ZYTraining;
import com.gartalor.online.been.ZYUploadCurrDuration;
import com.gartalor.online.been.ZYUserAdviceBean;
import com.gartalor.online.been.ZYVideoEvaluateBean;
import com.gartalor.online.been.ZYVideoPlayLineBean;
import com.gartalor.online.been.ZYWeiXinPayParms;
import com.gartalor.online.been.ZYWuliuConfirmBean;
import com.gartalor.online.been.ZYWuliuDetailBean;
import com.gartalor.online.been.ZYWuliuListBean;
import com.gartalor.online.been.ZYZhaoHuiPassword;
import com.gartalor.online.been.ZYZhiBo;
import com.gartalor.online.been.ZYZhiFuBaoYouHui;
import com.gartalor.online.been.ZYZhuanLian;
import com.gartalor.online.been.event.ModeJoinBean;
import com.gartalor.tencentlite.bean.BaseTencentLiteBean;
import com.gartalor.tencentlite.bean.TencentLiteApplyCallBean;
import com.gartalor.tencentlite.bean.TencentLiteInitBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口
 */
public interface ApiService {


    /** 首页数据 */
    @GET("APIService.aspx/")
    Observable<ZYHomeDataBean> fetchHomeData(@Query("method") String method, @Query("v") int version, @Query("timestamp") long time, @Query("req") String req);

    /**
     * 获取系统消息未读数量
     *
     * @param method 接口
     * @param v      version
     * @param req    isunread
     * @return ZYMessAgeCountBean
     */
    @GET("APIService.aspx/")
    Observable<ZYMessAgeCountBean> fetchMessageCount(@Query("method") String method,
                                           @Query("v") int v,
                                           @Query("req") String req);


    /** 获取基础地址 */
    @POST("APIService.aspx")
    Observable<BaseModel<BaseUrlBean>> fetchBaseUrl(@Query("method") String method,
                                        @Query("v") String v,
                                        @Query("timestamp") String timestamp,
                                        @Query("req") String req);

    /**
     * 获取系统消息数据
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return InsertMessAgeBean
     */
    @GET("APIService.aspx/")
    Observable<InsertMessAgeBean> fetchInsertMessage(@Query("method") String method,
                                        @Query("format") String format,
                                        @Query("v") int v,
                                        @Query("timestamp") long timestamp,
                                        @Query("req") String req);


    /**
     * 获取实训数据
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ZYTraining
     */
    @GET("APIService.aspx/")
    Observable<ZYTraining> fetchTraining(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /**
     * 获取预约数据
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return YuYueResultBean
     */
    @GET("APIService.aspx/")
    Observable<YuYueResultBean> fetchYuYueResult(@Query("method") String method,
                                        @Query("v") int v,
                                        @Query("TimeStamp") long timestamp,
                                        @Query("req") String req);

    /**
     * 支付宝支付获取参数
     *
     * @param method 接口
     * @param v      version
     * @param req    body & subj & out_trade_no
     * @return ZYOrderPayAliInfo
     */
    @GET("APIService.aspx/")
    Observable<ZYOrderPayAliInfo> fetchOrderPayAliInfo(@Query("method") String method,
                                               @Query("v") String v,
                                               @Query("timestamp") String timestamp,
                                               @Query("req") String req);

    /**
     * 支付宝支付花呗分期获取参数
     *
     * @param method 接口
     * @param v      version
     * @param req    body & subj & out_trade_no
     * @return ZYOrderAliPayHuaBeiStageBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<ZYOrderAliPayHuaBeiStageBeen>>> fetchOrderAliPayHuaBeiStages(@Query("method") String method,
                                                                          @Query("v") String v,
                                                                          @Query("timestamp") String timestamp,
                                                                          @Query("req") String req);

    /** 支付宝优惠 */
    @GET("APIService.aspx/")
    Observable<ZYZhiFuBaoYouHui> fetchZhiFuBaoYouHui(@Query("method") String method,
                                             @Query("v") String v,
                                             @Query("req") String req);

    /**
     * 预下单一，返回参数appid、noncestr、package、partnerid、prepayid、sign、timestamp
     *
     * @param method    接口
     * @param v         version
     * @param timestamp 签名所需时间戳
     * @param req       body & subj & out_trade_no
     * @return ZYOrderPayWxInfo
     */
    @GET("APIService.aspx/")
    Observable<ZYOrderPayWxInfo> fetchOrderPayWxInfo(@Query("method") String method,
                                             @Query("v") String v,
                                             @Query("timestamp") String timestamp,
                                             @Query("req") String req);

    /**
     * 预下单二，返回参数訂單號，金额，时间
     *
     * @param method    接口
     * @param v         version
     * @param timestamp 签名所需时间
     * @param req       appid
     * @return OrderNewPayBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<OrderNewPayBeen>> fetchOrderNewPay(@Query("method") String method,
                                                              @Query("v") String v,
                                                              @Query("timestamp") String timestamp,
                                                              @Query("req") String req);

    /**
     * 创建订单
     *
     * @param method    接口
     * @param format    json
     * @param v         version
     * @param timeStamp timeStamp
     * @param req       签名所需参数
     * @return ZYCreateOrderBean
     */
    @GET("APIService.aspx/")
    Observable<ZYCreateOrderBean> fetchCreateOrder(@Query("method") String method,
                                           @Query("format") String format,
                                           @Query("v") int v,
                                           @Query("timestamp") long timeStamp,
                                           @Query("req") String req);

    /**
     * 订单协议
     *
     * @param method 接口
     * @param v      version
     * @param req    签名所需参数
     * @return OrderAgreementBean
     */
    @GET("APIService.aspx/")
    Observable<OrderAgreementBean> fetchOrderAgreement(@Query("method") String method,
                                               @Query("v") String v,
                                               @Query("req") String req);

    /**
     * 获取优惠券
     *
     * @param method 接口
     * @param v      version
     * @param req    签名所需参数
     * @return YouHuiQuanBean
     */
    @GET("APIService.aspx/")
    Observable<YouHuiQuanBean> fetchYouHuiQuan(@Query("method") String method,
                                       @Query("v") String v,
                                       @Query("req") String req);

    /**
     * 获取优惠券列表
     *
     * @param body 请求参数
     * @return MyCouponsBean
     */
    @Headers({"Domain-Name: base"})
    @POST("/api/zhongye-marketing/c/voucher-user/getVoucherList")
    Observable<MyCouponsBean> fetchMyCoupons(@Body JsonObject body);

    /**
     * 获取订单使用优惠券
     *
     * @param body 请求参数
     * @return CouponsOrderBean
     */
    @Headers({"Domain-Name: base"})
    @POST("/api/zhongye-marketing/c/voucher-user/getOrderConfirmVoucherList")
    Observable<CouponsOrderBean> fetchOrderConfirmVouchers(@Body JsonObject body);

    /**
     * 领取优惠券
     *
     * @param body 请求参数
     * @return BaseJavaBean
     */
    @Headers({"Domain-Name: base"})
    @POST("/api/zhongye-marketing/c/voucher/receiveVoucher")
    Observable<BaseJavaBean> receiveVoucher(@Body JsonObject body);

    /**
     * 获取带金券数据
     *
     * @param method 接口
     * @param v      version
     * @param req    签名所需参数
     * @return ZYDaiJinQuan
     */
    @GET("APIService.aspx/")
    Observable<ZYDaiJinQuan> fetchDaiJinQuan(@Query("method") String method,
                                     @Query("v") String v,
                                     @Query("req") String req);

    /**
     * 获取订单提交页带金券数据
     *
     * @param method 接口
     * @param v      version
     * @param req    签名所需参数
     * @return ZYOrderDaiJinQuan
     */
    @GET("APIService.aspx/")
    Observable<ZYOrderDaiJinQuan> fetchOrderDaiJinQuan(@Query("method") String method,
                                               @Query("v") String v,
                                               @Query("req") String req);

    /**
     * 获取省市区三级联动数据
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ZYGetCity
     */
    @GET("APIService.aspx/")
    Observable<ZYGetCity> fetchCity(@Query("method") String method,
                            @Query("v") String v,
                            @Query("timestamp") String timestamp,
                            @Query("req") String req);

    /**
     * 获取个人信息
     *
     * @param method 接口
     * @param v      version
     * @param req    最大学分和最大购买金额
     * @return ZYMineInformation
     */
    @GET("APIService.aspx/")
    Observable<ZYMineInformation> fetchMineInformation(@Query("method") String method,
                                               @Query("v") String v,
                                               @Query("req") String req);

    /**
     * 获取收货地址数据
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ZYAddressManager
     */
    @GET("APIService.aspx/")
    Observable<ZYAddressManager> fetchAddressManager(@Query("method") String method,
                                             @Query("v") String v,
                                             @Query("req") String req);

    /**
     * 获取首页活动数据
     *
     * @param method 接口
     * @param v      version
     * @param req    activetypeid agentid uid
     * @return ZYActiveBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYActiveBeen> fetchActive(@Query("method") String method,
                                 @Query("v") String v,
                                 @Query("req") String req);

    /**
     * 获取直播活动
     *
     * @param method 接口
     * @param v      version
     * @param req    请求参数
     * @return ZYLiveActive
     */
    @GET("APIService.aspx/")
    Observable<ZYLiveActive> fetchLiveActive(@Query("method") String method,
                                     @Query("v") String v,
                                     @Query("req") String req);

    /**
     * 获取首页直播
     *
     * @param method 接口
     * @param v      version
     * @param req    uid agentid
     * @return ZYShouYeZhiBo
     */
    @GET("APIService.aspx/")
    Observable<ZYShouYeZhiBo> fetchHomeLive(@Query("method") String method,
                                    @Query("v") String v,
                                    @Query("req") String req);

    /**
     * 获取验证码
     *
     * @param method 接口
     * @param v      version
     * @param req    phoneNumber
     * @return ZYSmsBean
     */
    @GET("APIService.aspx/")
    Observable<ZYSmsBean> fetchSms(@Query("method") String method,
                           @Query("v") String v,
                           @Query("req") String req);

    /**
     * 获取轮播图数据
     *
     * @param method    接口
     * @param v         version
     * @param req       agentId uid TerminalAppId
     * @return BannerAdBean
     */
    @GET("APIService.aspx/")
    Observable<BannerAdBean> fetchBannerAd(@Query("method") String method,
                                   @Query("v") String v,
                                   @Query("timestamp") String timestamp,
                                   @Query("req") String req);

    /**
     * 获取我的阵地轮播图和table
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return HomeTabBean
     */
    @GET("APIService.aspx/")
    Observable<HomeTabBean> fetchHomeTabs(@Query("method") String method,
                                  @Query("v") int v,
                                  @Query("timestamp") long timestamp,
                                  @Query("req") String req);

    /**
     * 获取 App 版本更新信息
     *
     * @param method 接口
     * @param req    Version
     * @return UpdateInfo
     */
    @GET("APIService.aspx/")
    Observable<UpdateInfo> fetchUpdateInfo(@Query("method") String method,
                                   @Query("req") String req);

    /**
     * 获取首页模式数据
     *
     * @param method 接口
     * @param v      version
     * @param req    cityId
     * @return ZYModeBean
     */
    @GET("APIService.aspx/")
    Observable<ZYModeBean> fetchMode(@Query("method") String method,
                             @Query("v") String v,
                             @Query("req") String req);

    /**
     * 获取个人模式排名
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ModeRankBean
     */
    @GET("APIService.aspx/")
    Observable<ModeRankBean> fetchModeRank(@Query("method") String method,
                                   @Query("v") String v,
                                   @Query("req") String req);

    /**
     * 查看模式报告地址
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ModeReportBean
     */
    @GET("APIService.aspx/")
    Observable<ModeReportBean> fetchModeReport(@Query("method") String method,
                                       @Query("v") String v,
                                       @Query("req") String req);

    /**
     * 查看模式成绩单地址
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ModeReportCardBean
     */
    @GET("APIService.aspx/")
    Observable<ModeReportCardBean> fetchModeReportCard(@Query("method") String method,
                                               @Query("v") String v,
                                               @Query("req") String req);

    /**
     * 报名学习管家申请
     *
     * @param method 接口
     * @param v      version
     * @param req    讲师id uid
     * @return ZYLearningManagerApplyServiceBeen
     */
    @POST("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> postLearningManagerApply(@Query("method") String method,
                                                           @Query("v") String v,
                                                           @Query("req") String req);

    /**
     * 查看申请学习管家成功数据
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ZYLearningManagerApplyServiceBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> fetchLearningManagerApply(@Query("method") String method,
                                                                @Query("v") String v,
                                                                @Query("req") String req);

    /**
     * 申请成功后提交完善资料
     *
     * @param method 接口
     * @param v      version
     * @param req    真实姓名 支付宝账号 身份证号码 手机
     * @return ZYLearningManagerApplyServiceBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> fetchLearningManagerApplyInfo(@Query("method") String method,
                                                                @Query("v") String v,
                                                                @Query("req") String req);

    /**
     * 查看学习管家申请状态
     *
     * @param method 接口
     * @param v      version
     * @param req    请求参数
     * @return ZYLearningManagerApplyServiceBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<ZYLearningManagerApplyServiceBeen>> fetchLearningManagerApplyStatus(@Query("method") String method,
                                                                @Query("v") String v,
                                                                @Query("req") String req);

    /**
     * 查看学习管家详情数据
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ZYLearningManagerDetailsBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<ZYLearningManagerDetailsBeen>> fetchLearningManagerDetails(@Query("method") String method,
                                                           @Query("v") String v,
                                                           @Query("req") String req);

    /**
     * 查看学习管家目录信息
     *
     * @param method 接口
     * @param v      version
     * @param req    请求参数
     * @return ZYLearningManagerDirectoryInfoBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<ZYLearningManagerDirectoryInfoBeen>>> fetchLearningManagerDirectoryInfo(@Query("method") String method,
                                                           @Query("v") String v,
                                                           @Query("req") String req);

    /**
     * 查看学习管家时间数据
     *
     * @param method 接口
     * @param v      version
     * @param req    请求参数
     * @return ZYLearningManagerTimeBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<ZYLearningManagerTimeBeen>> fetchLearningManagerTime(@Query("method") String method,
                                                           @Query("v") String v,
                                                           @Query("req") String req);

    /**
     * 查看学习管家年度检测快照数据
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return AnnualReportBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<AnnualReportBeen>> fetchAnnualReportSnapshot(@Query("method") String method,
                                                 @Query("v") String v,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("req") String req);

    /**
     * 查看学习管家年度检测报告
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return AnnualReportBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<AnnualReportBeen>> fetchAnnualReport(@Query("method") String method,
                                                           @Query("v") String v,
                                                           @Query("timestamp") String timestamp,
                                                           @Query("req") String req);

    /**
     * 查询是否验证登录设备
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return LoginVerificationDeviceBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>>> fetchLoginVerificationDevices(@Query("method") String method,
                                                                @Query("v") String v,
                                                                @Query("req") String req);

    /**
     * 登录设备
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return LoginVerificationDeviceBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>>> fetchLoginDevices(@Query("method") String method,
                                                                            @Query("v") String v,
                                                                                @Query("req") String req);


    /**
     * 获取学习管家年度检测可授权币种
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ZYLearningManagerAuthBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYLearningManagerAuthBeen> fetchLearningManagerAuth(@Query("method") String method,
                                                           @Query("v") String v,
                                                           @Query("req") String req);

    /**
     * 获取学习管家状态
     *
     * @param method 接口
     * @param v      version
     * @param req    uid
     * @return ZYBaseHttpObjectBean
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean> fetchBaseHttpObject(@Query("method") String method,
                                              @Query("v") String v,
                                                 @Query("req") String req);

    /**
     * 获取课程列表- 学习管家查询课程
     *
     * @param method 接口
     * @param v      version
     * @param req    categoryId nodeId
     * @return ZYMyBanZhuRenIfo
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<ZYMyBanZhuRenIfo>>> fetchBanZhuRenList(@Query("method") String method,
                                              @Query("v") String v,
                                                        @Query("req") String req);

    /**
     * 申领学习管家审核结果返回
     *
     * @param method   接口
     * @param v        version
     * @param req      uid
     * @return ZYLearningManagerServiceBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<ZYLearningManagerServiceBeen>> fetchLearningManagerService(@Query("method") String method,
                                                                      @Query("v") String v,
                                                                      @Query("req") String req);

    /**
     * 获取学习管家轮播图
     *
     * @param method 接口
     * @param v      version
     * @param req    appId terminalId
     * @return ZYLearningManagerBannerBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<ZYLearningManagerBannerBeen>>> fetchLearningManagerBanners(@Query("method") String method,
                                                             @Query("v") String v,
                                                             @Query("req") String req);

    /**
     * 获取直播
     *
     * @param method  接口
     * @param v       version
     * @param TimeStamp 时间戳
     * @param req     agentId uid
     * @return ZYZhiBo
     */
    @GET("APIService.aspx/")
    Observable<ZYZhiBo> fetchZhiBo(@Query("method") String method,
                           @Query("v") int v,
                           @Query("TimeStamp") long TimeStamp,
                           @Query("req") String req);

    /**
     * 获取地址数据
     *
     * @return ResponseBody
     */
    @GET
    Call<ResponseBody> fetchByUrl(@Url String url);

    /**
     * 获取题库-选择模拟试题（首页）
     *
     * @param method 接口
     * @param v      version
     * @param req    agentId uid
     * @return ZYTiKuKaoShi
     */
    @GET("APIService.aspx/")
    Observable<ZYTiKuKaoShi> fetchTiKuKaoShi(@Query("method") String method,
                                          @Query("v") String v,
                                     @Query("req") String req);

    /**
     * 上传题库-选择模拟试题（首页）
     *
     * @param params 接口/请求参数
     */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYTiKuKaoShi> uploadTiKuKaoShi(@PartMap Map<String, RequestBody> params);

    /**
     * 上传图片
     *
     * @param params 接口/请求参数
     */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYTiKuKaoShiImgBeen> uploadTiKuKaoShiImg(@PartMap Map<String, RequestBody> params);

    /**
     * 考试历程-历史
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 历史
     */
    @GET("APIService.aspx/")
    Observable<ZYKaoShiHistory> fetchKaoShiHistory(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /**
     * 考试历程-历史-最高分记录
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 最高分记录
     */
    @GET("APIService.aspx/")
    Observable<ZYHighScoreRecord> fetchHighScoreRecord(@Query("method") String method,
                                               @Query("v") String v,
                                               @Query("req") String req);

    /**
     * 考试历程-历史-做题记录
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 做题记录
     */
    @GET("APIService.aspx/")
    Observable<ZYAllPaperRecord> fetchAllPaperRecords(@Query("method") String method,
                                              @Query("v") String v,
                                              @Query("req") String req);

    /**
     * 考试历程-历史-题库试卷
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 题库试卷
     */
    @GET("APIService.aspx/")
    Observable<ZYTExamPaperListByLessonClassBean> fetchExamPaperListByLessonClass(@Query("method") String method,
                                                @Query("v") String v,
                                                @Query("req") String req);


    /**
     * 考试历程-历史-公考测试列表
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 公考测试列表
     */
    @GET("APIService.aspx/")
    Observable<ZYGongKaoTestBean> fetchGongKaoTest(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /**
     * 考试历程-历史-公考做题记列表
     *
     * @param method    接口
     * @param v         version
     * @param req       uid userId、examTypeId、testTypeId
     * @return 公考做题记录列表
     */
    @GET("APIService.aspx/")
    Observable<ZYGongKaoRecordBean> fetchGongKaoRecords(@Query("method") String method,
                                                @Query("v") String v,
                                                @Query("req") String req);

    /**
     * 考试历程-历史-公考做题记录-组卷创建
     *
     * @param method    接口
     * @param v         version
     * @param req       uid userId、testTypeId、
     * @return 组卷
     */
    @GET("APIService.aspx/")
    Observable<ZYGongKaoZuJuanBean> fetchGongKaoZuJuan(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /**
     * 考试历程-历史-错题纠正记录
     *
     * @param method    接口
     * @param v         version
     * @param req       uid CorrectQuestionId
     * @return 做题记录
     */
    @GET("APIService.aspx/")
    Observable<ZYErrorPaper> fetchErrorPapers(@Query("method") String method,
                                      @Query("v") String v,
                                      @Query("req") String req);

    /**
     * 考试历程-历史-错题纠正详情
     *
     * @param method    接口
     * @param v         version
     * @param req       uid CorrectQuestionId
     * @return 错题纠正详情
     */
    @GET("APIService.aspx/")
    Observable<ZYErrorPaperDetail> fetchErrorPaperDetail(@Query("method") String method,
                                                 @Query("v") String v,
                                                 @Query("req") String req);

    /**
     * 考试历程-历史-错题纠正详情-提交
     *
     * @param method    接口
     * @param v         version
     * @param req       uid CorrectQuestionId
     * @return 错题纠正详情
     */
    @POST("APIService.aspx/")
    Observable<ZYErrorPaperDetail> postErrorPaper(@Query("method") String method,
                                          @Query("v") String v,
                                          @Query("req") String req);

    /**
     * 考试历程-历史-错题纠正-提交返回单个对象
     *
     * @param method    接口
     * @param v         version
     * @param req       uid CorrectQuestionId CorrectContent CorrectTitle
     * @return 单个对象
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean> fetchBaseHttpObjectOne(@Query("method") String method,
                                                   @Query("v") String v,
                                                   @Query("req") String req);

    /**
     * 通用请求，返回单个对象
     *
     * @param method    接口
     * @param v         version
     * @param req       请求参数
     * @return 单个对象
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean> fetchBaseHttpObjectResult(@Query("method") String method,
                                                      @Query("v") String v,
                                                      @Query("req") String req);

    /**
     * 选择试卷-状态
     *
     * @param method    接口
     * @param v         version
     * @param req       uid ModeLessonId
     * @return 试卷状态
     */
    @GET("APIService.aspx/")
    Observable<ZYTExamPaperState> fetchExamPaperState(@Query("method") String method,
                                              @Query("v") String v,
                                              @Query("req") String req);

    /** 签到 */
    @GET("APIService.aspx/")
    Observable<ZYQianDaoBean> fetchQianDao(@Query("method") String method,
                                              @Query("v") int v,
                                              @Query("timestamp") long timestamp,
                                              @Query("req") String req);

    /** 题库-模拟大赛或者选择试卷开始考试 */
    @GET("APIService.aspx/")
    Observable<ZYTExamPaper> fetchExamPaper(@Query("method") String method,
                                    @Query("v") String v,
                                    @Query("req") String req);

    /** 题库-考试历程查询上传试卷结果数定时器倒计时 */
    @GET("APIService.aspx/")
    Observable<ZYCountDownBean> fetchCountDown(@Query("method") String method,
                                    @Query("v") int v,
                                    @Query("timestamp") long timestamp,
                                    @Query("req") String req);

    /** 获取课件列表 */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<HandoutDataBeen>>> fetchHandouts(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /** 公考课程搜索分类标题列表 */
    @GET("APIService.aspx/")
    Observable<ZYCommonBean> fetchCommonBean(@Query("method") String method,
                                     @Query("v") String v,
                                     @Query("req") String req);

    /** 获取考试类型-公考课程列表 */
    @GET("APIService.aspx/")
    Observable<ZYCommonClassBean> fetchCommonClass(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /** 获取考试类型 */
    @GET("APIService.aspx/")
    Observable<ZYCommonExamType> fetchCommonExamType(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /** 最下方我的课程 */
    @GET("APIService.aspx/")
    Observable<ZYMyCourse> fetchMyCourse(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /** 公告信息接口 */
    @GET("APIService.aspx/")
    Observable<ZYAppNoticeBean> fetchAppNotice(@Query("method") String method,
                                     @Query("format") String format,
                                     @Query("v") int v,
                                     @Query("timestamp") long timestamp,
                                     @Query("req") String req);

    /** 协议接口 */
    @GET("APIService.aspx/")
    Observable<ZYAgreementBean> fetchAgreement(@Query("method") String method,
                                       @Query("format") String format,
                                       @Query("v") String v,
                                       @Query("req") String req);

    /** 登录隐私协议接口 */
    @GET("APIService.aspx/")
    Observable<ZYAgreePrivacyBean> fetchAgreePrivacy(@Query("method") String method,
                                       @Query("format") String format,
                                       @Query("v") String v,
                                       @Query("req") String req);

    /** 获取最新1条app消息 */
    @GET("APIService.aspx/")
    Observable<ZYAppNews> fetchAppNews(@Query("method") String method,
                                     @Query("v") String v,
                                     @Query("req") String req);

    /** 投诉和建议接口 */
    @GET("APIService.aspx/")
    Observable<ZYUserAdviceBean> fetchUserAdvice(@Query("method") String method,
                                         @Query("v") int v,
                                         @Query("timestamp") long timestamp,
                                         @Query("req") String req);

    /** 个人中心联系我们接口 */
    @GET("APIService.aspx/")
    Observable<ZYContacUs> fetchContactUs(@Query("method") String method,
                                         @Query("v") int v,
                                         @Query("req") String req);

    /** 获取专线 */
    @GET("APIService.aspx/")
    Observable<ZYZhuanLian> fetchZhuanLian(@Query("method") String method,
                                  @Query("v") String v,
                                  @Query("req") String req);

    /** 个人中心-编辑个人信息-上传 */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYMineInformation> uploadMineInformation(@PartMap Map<String, RequestBody> params);

    /** 登录 */
    @GET("APIService.aspx/")
    Observable<ZYLogin> fetchLogin(@Query("method") String method,
                                   @Query("v") String v,
                                   @Query("req") String req);

    /** 个人中心-找回密码 */
    @GET("APIService.aspx/")
    Observable<ZYZhaoHuiPassword> fetchPasswordRecovery(@Query("method") String method,
                                     @Query("v") String v,
                                     @Query("req") String req);

    /** 个人中心-找回密码 */
    @GET("APIService.aspx/")
    Observable<ZYZhaoHuiPassword> fetchPasswordRecoveryResult(@Query("method") String method,
                                                      @Query("v") String v,
                                                      @Query("req") String req);

    /** 个人中心-找回密码-上传 */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYZhaoHuiPassword> uploadZhaoHuiPassword(@PartMap Map<String, RequestBody> params);

    /** 个人中心-找回密码-查看申请找回密码状态接口 */
    @GET("APIService.aspx/")
    Observable<ZYZhaoHuiPassword> fetchPasswordRecoveryStatus(@Query("method") String method,
                                             @Query("v") String v,
                                             @Query("req") String req);

    /** 个人中心-考试协议 直接获取协议URL */
    @GET("APIService.aspx/")
    Observable<BaseResult> fetchBaseRecord(@Query("method") String method,
                                                      @Query("format") String format,
                                                      @Query("v") int v,
                                                      @Query("req") String req);

    /** 个人中心-考试协议 直接获取协议URL */
    @GET("APIService.aspx/")
    Observable<BaseResult> fetchBaseRecordByName(@Query("method") String method,
                                                                   @Query("v") String v,
                                                                   @Query("req") String req);

    /** 注册协议 直接获取协议URL */
    @GET("APIService.aspx/")
    Observable<ZYPrivacyPolicyBean> fetchPrivacyPolicy(@Query("method") String method,
                                                      @Query("format") String format,
                                                      @Query("v") String v,
                                                      @Query("req") String req);

    /** 发起开票的获取接口 */
    @GET("APIService.aspx/")
    Observable<ZYKaifapiaoListBean> fetchKaifapiaoList(@Query("method") String method,
                                           @Query("format") String format,
                                           @Query("v") int v,
                                           @Query("timestamp") long timestamp,
                                           @Query("req") String req);

    /** 开发票查询 */
    @GET("APIService.aspx/")
    Observable<ZYKaifapiaoBean> fetchKaifapiao(@Query("method") String method,
                                               @Query("format") String format,
                                               @Query("v") int v,
                                               @Query("timestamp") long timestamp,
                                               @Query("req") String req);

    /** 发票信息 */
    @GET("APIService.aspx/")
    Observable<InvoiceShuiHaoInfoBean> fetchInvoiceTaxInfo(@Query("method") String method,
                                       @Query("format") String format,
                                       @Query("v") int v,
                                       @Query("req") String req);

    /** 留言记录 */
    @GET("APIService.aspx/")
    Observable<ZYQuestionAnsterListBeen> fetchQuestionAnswerList(@Query("method") String method,
                                       @Query("v") String v,
                                       @Query("req") String req);

    /** 留言详情 */
    @GET("APIService.aspx/")
    Observable<ZYQuestionAnsterBeen> fetchQuestionAnswer(@Query("method") String method,
                                                         @Query("v") String v,
                                                         @Query("req") String req);

    /** 留言-详情-上传 */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYQuestionAnsterBeen> uploadQuestionAnswer(@PartMap Map<String, RequestBody> params);

    /** 我的提问列表 */
    @GET("APIService.aspx/")
    Observable<ZYMyQuestion> fetchMyQuestion(@Query("method") String method,
                                                @Query("v") String v,
                                                @Query("req") String req);

    /** 查看单一提问详情 */
    @GET("APIService.aspx/")
    Observable<ZYMyQuestionDetial> fetchMyQuestionDetail(@Query("method") String method,
                                      @Query("v") String v,
                                      @Query("req") String req);

    /** 提问 */
    @GET("APIService.aspx/")
    Observable<ZYAskQuestion> fetchAskQuestion(@Query("method") String method,
                                       @Query("v") String v,
                                       @Query("req") String req);

    /** 提问-上传 */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYAskQuestion> uploadAskQuestion(@PartMap Map<String, RequestBody> params);

    /** 提问标签 */
    @GET("APIService.aspx/")
    Observable<ZYAskQuestionLabel> fetchAskQuestionLabel(@Query("method") String method,
                                                 @Query("v") String v,
                                                 @Query("req") String req);

    /** 我的阵地-课程类别 */
    @GET("APIService.aspx/")
    Observable<ZYCommonClassBean> fetchCommonClassList(@Query("method") String method,
                                               @Query("v") String v,
                                               @Query("req") String req);

    /** ue第三方-添加员工-设备注册 */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<EaseIMTeacherBeen>> fetchEaseIMTeacher(@Query("method") String method,
                                      @Query("v") String v,
                                      @Query("req") String req);

    /** ue第三方-添加员工-设备注册-当前登录 */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<EaseIMCurrentUser>> fetchEaseIMCurrentUser(@Query("method") String method,
                                             @Query("v") String v,
                                             @Query("req") String req);

    /** ue第三方-获取设备注册人员 */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<EaseIMUserBeen>>> fetchEaseIMUsers(@Query("method") String method,
                                                 @Query("v") String v,
                                                 @Query("req") String req);

    /** 班级收藏 */
    @GET("APIService.aspx/")
    Observable<ZYClassShouCan> fetchClassFavorites(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /** 题库-做题收藏列表（章节收藏、试卷收藏、真题收藏） */
    @GET("APIService.aspx/")
    Observable<ZYShouCan> fetchFavorites(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /** 题库-章节练习收藏列表 */
    @GET("APIService.aspx/")
    Observable<ZYTiKuShouCan> fetchTiKuFavorites(@Query("method") String method,
                                         @Query("v") String v,
                                         @Query("req") String req);

    /** 模拟考试题库收藏页 */
    @GET("APIService.aspx/")
    Observable<ZYTiKuExam> fetchTiKuExam(@Query("method") String method,
                                 @Query("v") String v,
                                 @Query("req") String req);

    /** 题库班级试课 */
    @GET("APIService.aspx/")
    Observable<ZYShiTing> fetchShiTing(@Query("method") String method,
                               @Query("v") String v,
                               @Query("req") String req);

    /** 获取题库搜索班级分类标题和类别列表 */
    @GET("APIService.aspx/")
    Observable<ZYClassIdLanMu> fetchClassIdLanMu(@Query("method") String method,
                                         @Query("v") String v,
                                         @Query("req") String req);

    /** 题库班级-切换班级接口 */
    @GET("APIService.aspx/")
    Observable<ZYChooseTiKu> fetchChooseTiKu(@Query("method") String method,
                                         @Query("v") String v,
                                         @Query("req") String req);

    /** 题库班级-选择题库列表 */
    @GET("APIService.aspx/")
    Observable<ZYChooseTiKu> fetchChooseTiKuList(@Query("method") String method,
                                         @Query("v") String v,
                                         @Query("req") String req);

    /** 首页切换班级接口 */
    @GET("APIService.aspx/")
    Observable<ZYChooseClass> fetchChooseClass(@Query("method") String method,
                                     @Query("v") String v,
                                     @Query("req") String req);

    /** 微信支付绑定检测 */
    @GET("APIService.aspx/")
    Observable<ZYCheckWeChat> fetchCheckWeChat(@Query("method") String method,
                                       @Query("v") String v,
                                       @Query("req") String req);

    /** 课表个人具体数据 */
    @GET("APIService.aspx/")
    Observable<ClassScheduleBean> fetchClassSchedule(@Query("method") String method,
                                       @Query("v") String v,
                                       @Query("req") String req);


    /** 获取课程数据 */
    @GET("APIService.aspx/")
    Observable<ZYCourse> fetchCourse(@Query("method") String method,
                             @Query("v") String v,
                             @Query("req") String req);

    /** 班级数据 */
    @GET("APIService.aspx/")
    Observable<ZYClass> fetchClass(@Query("method") String method,
                           @Query("v") String v,
                           @Query("req") String req);

    /** 获取考试列表 */
    @GET("APIService.aspx/")
    Observable<ZYChooseClass> fetchClassOptions(@Query("method") String method,
                               @Query("v") String v,
                               @Query("req") String req);

    /** 选择班级列表 */
    @GET("APIService.aspx/")
    Observable<ZYChooseClass> fetchClassChoices(@Query("method") String method,
                               @Query("v") String v,
                               @Query("req") String req);

    /** 个人中心-我的课程-获取我的课程表 */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<CourseCollectionAndLectureColumnBeen>>> fetchCourseCollections(@Query("method") String method,
                                                @Query("v") String v,
                                                @Query("req") String req);

    /** 个人中心-已学课程-考试类型列表 */
    @GET("APIService.aspx/")
    Observable<ZYHistory> fetchHistory(@Query("method") String method,
                               @Query("v") String v,
                               @Query("req") String req);

    /** 个人中心-已学课程-课程列表 */
    @GET("APIService.aspx/")
    Observable<ZYCourseLearnt> fetchCourseLearnt(@Query("method") String method,
                                               @Query("v") String v,
                                               @Query("req") String req);

    /** 我的课程-全部课程-扫码或者输入序列号 */
    @GET("APIService.aspx/")
    Observable<ZYPaper> fetchPaper(@Query("method") String method,
                           @Query("v") String v,
                           @Query("req") String req);

    /** 模式助手- 二维码扫描加入模式 */
    @GET("APIService.aspx/")
    Observable<ModeJoinBean> fetchModeJoin(@Query("method") String method,
                           @Query("v") String v,
                           @Query("req") String req);

    /** 我的 - 到期提醒列表 */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<ZYExpireBeen>>> fetchExpireList(@Query("method") String method,
                                                  @Query("v") String v,
                                                  @Query("req") String req);

    /** 支付宝免密支付获取用户支付宝配置账号 */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<String>>> fetchStringList(@Query("method") String method,
                                     @Query("v") String v,
                                     @Query("req") String req);

    /** 单课程 */
    @GET("APIService.aspx/")
    Observable<CourseSingleBean> fetchCourseSingle(@Query("method") String method,
                               @Query("v") String v,
                               @Query("req") String req);

    /** 课程协议 */
    @GET("APIService.aspx/")
    Observable<CourseAgreementInfo> fetchCourseAgreement(@Query("method") String method,
                                           @Query("v") String v,
                                           @Query("req") String req);

    /** 课程协议-分发 */
    @GET("APIService.aspx/")
    Observable<CourseAgreementSendInfo> fetchCourseAgreementDispatch(@Query("method") String method,
                                                 @Query("v") String v,
                                                 @Query("req") String req);

    /** 课程协议-发送 */
    @GET("APIService.aspx/")
    Observable<CourseAgreementSendInfo> fetchCourseAgreementSend(@Query("method") String method,
                                                           @Query("v") String v,
                                                 @Query("timestamp") String timestamp,
                                                           @Query("req") String req);

    /** 实时上报时间接口 */
    @GET("APIService.aspx/")
    Observable<ZYUploadCurrDuration> reportCurrentDuration(@Query("method") String method,
                                   @Query("v") String v,
                                   @Query("req") String req);

    /** 获取视频播放CDN线路列表和Cookie */
    @GET("APIService.aspx/")
    Observable<ZYVideoPlayLineBean> fetchVideoPlayLine(@Query("method") String method,
                                         @Query("v") String v,
                                         @Query("req") String req);

    /** 模式 -直播回访页 列表接口 */
    @GET("APIService.aspx/")
    Observable<ZYHuiFang> fetchHuiFang(@Query("method") String method,
                              @Query("format") String format,
                              @Query("v") int v,
                              @Query("timestamp") long timestamp,
                              @Query("req") String req);

    /**
     * 发票信息
     *
     * @param method 接口
     * @param format json
     * @param v      version
     * @param req    agentId ShopId UserId CourseOrderId
     * @return ZYInvoiceExpressBean
     */
    @GET("APIService.aspx/")
    Observable<ZYInvoiceExpressBean> fetchInvoiceExpress(@Query("method") String method,
                                                 @Query("format") String format,
                                                 @Query("v") int v,
                                                 @Query("req") String req);

    /**
     * 申请电子发票
     *
     * @param params 接口/请求参数
     */
    @Multipart
    @POST("cxfKp/cxfServerKpOrderSync.action")
    Observable<ZYInvoiceElecSuccessBean> uploadInvoiceElecSuccess(@PartMap Map<String, RequestBody> params);

    /**
     * 电子发票信息
     *
     * @param method 接口
     * @param format json
     * @param v      version
     * @param req    agentId ShopId UserId CourseOrderId
     * @return ZYInvoiceElecBean
     */
    @GET("APIService.aspx/")
    Observable<ZYInvoiceElecBean> fetchInvoiceElec(@Query("method") String method,
                                                                   @Query("format") String format,
                                                                   @Query("v") int v,
                                                                   @Query("req") String req);

    /**
     * 电子发票申请信息查询
     *
     * @param params 接口/请求参数
     */
    @Multipart
    @POST("ecOd/queryElectricKp.action")
    Observable<ZYInvoiceElecResultBean> uploadInvoiceElecQuery(@PartMap Map<String, RequestBody> params);

    /**
     * 申请电子发票结果
     *
     * @param method 接口
     * @param format json
     * @param v      version
     * @param req    agentId ShopId UserId CourseOrderId
     * @return ZYInvoiceElecSuccessResultBean
     */
    @GET("APIService.aspx/")
    Observable<ZYInvoiceElecSuccessResultBean> fetchInvoiceElecSuccessResult(@Query("method") String method,
                                                         @Query("format") String format,
                                                         @Query("v") int v,
                                                         @Query("req") String req);
    /**
     * 电子发票历史
     *
     * @param method 接口
     * @param format json
     * @param v      version
     * @param req    agentId ShopId UserId
     * @return ZYInvoiceElecHistoryBean
     */
    @GET("APIService.aspx/")
    Observable<ZYInvoiceElecHistoryBean> fetchInvoiceElecHistory(@Query("method") String method,
                                       @Query("format") String format,
                                       @Query("v") int v,
                                       @Query("req") String req);

    /**
     * 开发票
     *
     * @param method 接口
     * @param format json
     * @param v      version
     * @param req    agentId ShopId UserId
     * @return ZYInvoicePrise
     */
    @GET("APIService.aspx/")
    Observable<ZYInvoicePrise> fetchInvoicePrise(@Query("method") String method,
                                         @Query("format") String format,
                                         @Query("v") int v,
                                         @Query("req") String req);

    /**
     * 评价老师
     *
     * @param params 接口/请求参数
     */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYTeacherEvaluateBean> uploadTeacherEvaluate(@PartMap Map<String, RequestBody> params);

    /**
     * 评价视频
     *
     * @param params 接口/请求参数
     */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYVideoEvaluateBean> uploadVideoEvaluate(@PartMap Map<String, RequestBody> params);

    /**
     * 评价实训
     *
     * @param params 接口/请求参数
     */
    @Multipart
    @POST("APIService.aspx/")
    Observable<ZYShiZiEvaluateBean> uploadShiZiEvaluate(@PartMap Map<String, RequestBody> params);
    /**
     * tencent lite: 初始化
     */
    @Headers({"Domain-Name: API_LITE_URL"})
    @POST("/api/student/room/enter")
    Observable<BaseTencentLiteBean<TencentLiteInitBean>> enterTencentRoom(@Query("name") String name,
                                                                  @Query("roomId") String roomId,
                                                                  @Query("sign") String sign,
                                                                  @Query("userId") String userId);

    /**
     * tencent lite: 发送消息
     */
    @Headers({"Domain-Name: API_LITE_URL"})
    @POST("/api/student/command/{roomId}/{cmdName}/send")
    Observable<BaseTencentLiteBean<TencentLiteApplyCallBean>>sendRoomCommand(@Path("cmdName") String cmdName,
                                                                     @Path("roomId") String roomId,
                                                                     @Query("clientAt") String clientAt,
                                                                     @Query("content") String content,
                                                                     @Query("toId") String toId,
                                                                     @Query("userId") String userId,
                                                                     @Query("version") String version);

    /** 获取原始响应 */
    @GET("APIService.aspx/")
    Call<ResponseBody> fetchRaw(@Query("method") String method,
                                @Query("v") String v);

    /**
     * 通过路径获取数据
     */
    @GET("{path}")
    Call<ResponseBody> fetchRawByPath(@Path("path") String path);

    /**
     * 考试历程-历史-公告考试做题 播放域名
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 播放域名
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<ZYCoursePlayDomainBeen>> fetchCoursePlayDomain(@Query("method") String method,
                                                                     @Query("v") String v,
                                                                     @Query("req") String req);

    /**
     * 订单列表
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 订单列表
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<List<OrderBeen>>> fetchOrders(@Query("method") String method,
                                                    @Query("v") String v,
                                                    @Query("req") String req);

    /**
     * 查询学科考试列表
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 查询学科考试列表
     */
    @GET("APIService.aspx/")
    Observable<QuestionSearchBean> searchQuestions(@Query("method") String method,
                                         @Query("v") String v,
                                         @Query("req") String req);

    /**
     * 查询题目详情
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 查询题目详情
     */
    @GET("APIService.aspx/")
    Observable<QuestionOperationBean> fetchQuestionOperation(@Query("method") String method,
                                              @Query("v") String v,
                                              @Query("req") String req);

    /**
     * 题目推荐收藏
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 题目推荐收藏
     */
    @GET("APIService.aspx/")
    Observable<QuestionCollectBean> fetchQuestionCollect(@Query("method") String method,
                                                    @Query("v") String v,
                                                    @Query("req") String req);

    /**
     * 题目推荐收藏状态
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return 题目推荐收藏状态
     */
    @GET("APIService.aspx/")
    Observable<QuestionOperationBean> fetchQuestionOperationStatus(@Query("method") String method,
                                                                 @Query("v") String v,
                                                                 @Query("req") String req);

    /** 使用优惠券获取订单支付信息 */
    @Headers({"Domain-Name: base"})
    @POST("/api/zhongye-order/paymentOrderApi/calculationCashByVoucher")
    Observable<OrderCenterCashBean> calculateCashByVoucher(@Body JsonObject body);

    /**
     * 获取考试码对应的考试分组的优惠券信息
     *
     * @return LedCouponsBean
     */
    @GET("/api/zhongye-marketing/c/voucher/getExamGroup")
    @Headers({"Domain-Name: base"})
    Observable<LedCouponsBean> fetchExamGroupCoupons();

    /**
     * 获取考试分组可挑选的优惠券列表
     *
     * @param body 请求参数
     * @return LedCouponsContentBean
     */
    @Headers({"Domain-Name: base"})
    @POST("/api/zhongye-marketing/c/voucher/getExamGroupPickList")
    Observable<LedCouponsContentBean> fetchExamGroupPickList(@Body JsonObject body);

    /**
     * ZYErWeiMa: 二维码
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return ZYErWeiMa
     */
    @GET("APIService.aspx/")
    Observable<ZYErWeiMa> fetchErWeiMa(@Query("method") String method,
                               @Query("v") String v,
                               @Query("req") String req);

    /** 感兴趣课程 */
    @GET("APIService.aspx/")
    Observable<ZYGanXinQUCourse> fetchFeelingCourse(@Query("method") String method,
                               @Query("v") String v,
                               @Query("req") String req);

    /**
     * OrderRefundBeen - 退款流程提交
     *
     * @param method    接口
     * @param v         version
     * @param req       uid
     * @return OrderRefundBeen
     */
    @GET("APIService.aspx/")
    Observable<ZYBaseHttpObjectBean<OrderRefundBeen>> fetchOrderRefund(@Query("method") String method,
                                                   @Query("v") String v,
                                                   @Query("req") String req);

    /**
     *文件下载
     *
     * @param url    接口
     * @return ResponseBody
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadStream(@Url String url);

    /**
     * 微信支付参数，返回参数appid、noncestr、package、partnerid、prepayid、sign、timestamp
     *
     * @param method    接口
     * @param v         version
     * @param req       body & subj & out_trade_no
     * @return ZYWeiXinPayParms
     */
    @GET("APIService.aspx/")
    Observable<ZYWeiXinPayParms> fetchWeiXinPayParams(@Query("method") String method,
                                             @Query("v") String v,
                                             @Query("req") String req);
    /**
     * 快递列表（已发货 未签收）
     *
     * @param method    接口
     * @param v         version
     * @param timestamp 签名所需时间戳
     * @param req       请求参数
     * @return ZYWuliuListBean
     */
    @GET("APIService.aspx/")
    Observable<ZYWuliuListBean> fetchWuliuList(@Query("method") String method,
                                        @Query("v") int v,
                                        @Query("timestamp") long timestamp,
                                        @Query("req") String req);
    /**
     * 快递详情
     *
     * @param method    接口
     * @param v         version
     * @param timestamp 签名所需时间戳
     * @param req       请求参数
     * @return ZYWuliuDetailBean
     */
    @GET("APIService.aspx/")
    Observable<ZYWuliuDetailBean> fetchWuliuDetail(@Query("method") String method,
                                       @Query("v") int v,
                                       @Query("timestamp") long timestamp,
                                       @Query("req") String req);

    /**
     * 确认收货
     *
     * @param method    接口
     * @param v         version
     * @param timestamp 签名所需时间戳
     * @param req       请求参数
     * @return ZYWuliuConfirmBean
     */
    @GET("APIService.aspx/")
    Observable<ZYWuliuConfirmBean> fetchWuliuConfirm(@Query("method") String method,
                                       @Query("v") int v,
                                       @Query("timestamp") long timestamp,
                                       @Query("req") String req);

}
