/*
 * Home screen with course tabs in a sliding layout over a ViewPager, plus a chain of startup
 * requests whose results come back through the contract View callbacks. onResume, once per visible
 * period, requests login, calls release on the live-activity presenter and loads agreement info.
 * showAgreement either opens the agreement page or continues to loadMessages, which fetches the
 * report and the sign data once per instance; the report callbacks then show a NiceDialog.
 * onLazyLoad checks device logins and requests the share report. The live-activity result decides
 * whether a live tab exists and rebuilds the tabs.
 */
package com.gartalor.online.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYAgreementActivity;
import com.gartalor.online.activity.ZYGanXinQuCourseActivity;
import com.gartalor.online.activity.ZYUpdateUserMobileActivity;
import com.gartalor.online.analytics.AnalyticsEvent;
import com.gartalor.online.analytics.AnalyticsParams;
import com.gartalor.online.analytics.AnalyticsTracker;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.AnnualReportBeen;
import com.gartalor.online.been.LoginVerificationDeviceBeen;
import com.gartalor.online.been.ZYAgreementBean;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYLiveActive;
import com.gartalor.online.been.ZYLogin;
import com.gartalor.online.contract.AgreementContract;
import com.gartalor.online.contract.AnnualReportContract;
import com.gartalor.online.contract.DeviceVerifyContract;
import com.gartalor.online.contract.LiveActivityContract;
import com.gartalor.online.contract.LoginContract;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.presenter.AgreementPresenter;
import com.gartalor.online.presenter.AnnualReportPresenter;
import com.gartalor.online.presenter.DeviceVerificationPresenter;
import com.gartalor.online.presenter.LiveActivePresenter;
import com.gartalor.online.presenter.PurchaseStatusPresenter;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.tabview.GanxinquSlidingLayout;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.DeviceInfo;
import com.gartalor.online.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ZYMainFragment extends BaseFragment implements
        LoginContract.View,
        LiveActivityContract.View,
        AgreementContract.View,
        DeviceVerifyContract.DeviceVerifyView,
        AnnualReportContract.View {
    @BindView(R.id.tablayout_course_home)
    GanxinquSlidingLayout mSlidingTabLayout;
    @BindView(R.id.vp_course_home_container)
    ViewPager mViewPager;
    /**
     * Set by showLiveActivity and passed by the page factory to the live tab, so a tab built
     * before that result arrives gets the older value, null at first.
     */
    private ZYLiveActive liveActive; // 直播条目信息
    private LiveActivePresenter homePresenter;
    private AgreementPresenter featurePresenter;
    private BaseNiceDialog dialog;
    private DeviceVerificationPresenter userInfoPresenter;
    /**
     * Read from the host activity's intent in initViews; when true, onLazyLoad skips the device
     * query.
     */
    private boolean messageLogon;
    AnnualReportPresenter messagePresenter;
    /**
     * Set after the first loadMessages call even when the network was down, so that call is never
     * retried in this instance.
     */
    private boolean dataLoaded;
    /**
     * Cleared in onStop, so the onResume request batch runs once per start, not on every pause and
     * resume.
     */
    private boolean loadedOnResume = false; // onResume 中的请求是否已执行

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_main_layout;
    }

    /**
     * 查询设备登录情况
     */
    private void requestUserInfo() {
        // Created lazily and reused; removeDevice receives the device id, the current IP and the
        // stored mobile number, and its list result arrives in onDevicesLoaded.
        if (userInfoPresenter == null) {
            userInfoPresenter = new DeviceVerificationPresenter(this);
        }
        String deviceId = DeviceInfo.getDeviceId();
        String ip = DeviceInfo.getIpAddress(context);
        String mobile = AppPreferences.getMobile();
        userInfoPresenter.removeDevice(deviceId, ip, mobile);
    }

    @Override
    public void initViews() {
        initTabs();
        // 获取回传参数 isMessageLogon
        if (getActivity().getIntent() != null) {
            // Defaults to false when the extra is missing; getActivity must be non-null at this
            // point.
            messageLogon = getActivity().getIntent().getBooleanExtra("isMessageLogon", false);
        }
    }

    final void loadMessages() {
        // Reached from showAgreement, from closing the brand-upgrade dialog and from an OK result
        // for request 1; only the first of these does any work.
        if (dataLoaded) {
            return;
        }
        if (ListUtils.isNetworkAvailable(context)) {
            if (messagePresenter == null) {
                messagePresenter = new AnnualReportPresenter(this);
            }
            messagePresenter.loadReport();
            messagePresenter.signAgreement();
        }
        dataLoaded = true; // 首页消息数据只加载一次
    }

    /**
     * 初始化头部栏目
     */
    private void initTabs() {
        // Position -1 gets the live-activity fragment built from liveActive; any other position
        // gets a home fragment for that position and its tab data.
        mSlidingTabLayout.setViewPager(mViewPager, getChildFragmentManager(),
                new GanxinquSlidingLayout.PageFactory() {
                    @Override
                    public Fragment createFragment(int position, String tabData) {
                        if (position == -1)
                            return ZYLiveActiveFragment.newInstance(liveActive);
                        else
                            return ZYHomeFragment.newInstance(position, tabData);
                    }
                });
    }

    private void loadMessagesIfNeeded() {
        loadMessages();
    }

    /**
     * 协议信息回调
     */
    @Override
    public void showAgreement(ZYAgreementBean bean) {
        // 是否显示隐私协议
        if (null != bean && null != bean.getResultData()) {
            // The agreement page opens only when showXieYi is "1" and the URL list is non-empty;
            // the cast below requires that list to be an ArrayList.
            if (TextUtils.equals(bean.getResultData().getShowXieYi(), "1") && null != bean.getResultData().getXieYiUrl() && bean.getResultData().getXieYiUrl().size() > 0) {
                Intent intent = new Intent(getActivity(), ZYAgreementActivity.class);
                // goToPageType 1 is passed on, and showImportantInfo is added only when oneTips is
                // "1". This branch does not continue to loadMessages.
                intent.putExtra("goToPageType", 1);
                if (TextUtils.equals(bean.getResultData().getOneTips(), "1")) {
                    intent.putExtra("showImportantInfo", true);
                }
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) bean.getResultData().getXieYiUrl());
                startActivity(intent);
            } else {
                // With no agreement to show, the flag is cleared, the phone-number prompt opens if
                // updateTel is "1", and message loading continues in any case.
                AppPreferences.setAgreement(false);
                // 是否需要提示完善资料(手机号)
                if (TextUtils.equals(AppPreferences.getUpdateTel(), "1")) {
                    Intent intent = new Intent(getActivity(), ZYUpdateUserMobileActivity.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                    // The toast shows over the launched activity, and the chain still goes on to
                    // loadMessages below.
                    Toast.makeText(getActivity(), "请修改您的手机号再继续听课～", Toast.LENGTH_LONG).show();
                }
                // 主界面 消息数据加载
                loadMessagesIfNeeded();
            }
        } else {
            // 主界面 消息数据加载
            loadMessagesIfNeeded();
        }
    }


    /**
     * 学习周报
     */
    @Override
    public void showWeekPopup(AnnualReportBeen bean) {
        // Shown only when resultState is "1", the URL is non-empty and the fragment is attached;
        // bean must be non-null.
        if (TextUtils.equals(bean.getResultState(), "1")
                && !TextUtils.isEmpty(bean.getUrls()) && null != getActivity() && isAdded()) {
            showAnnualReportDialog(bean.getUrls(), "学习周报", true ,false);
        }
    }


    /**
     * 学习年报
     */
    @Override
    public void showYearPopup(AnnualReportBeen bean) {
        if (TextUtils.equals(bean.getResultState(), "1")
                && !TextUtils.isEmpty(bean.getUrls()) && null != getActivity() && isAdded()) {
            // 跳转到年报
            if (!bean.getUrls().endsWith("?typeid=nianbao")) {
                // Adds the annual-report marker unless the URL already ends with it, e.g.
                // "…/report" becomes "…/report?typeid=nianbao"; the title is the app name followed
                // by the annual-report label.
                showAnnualReportDialog(bean.getUrls() + "?typeid=nianbao", (isAdded() ? getResources().getString(R.string.app_name) : "示例学堂") + "学习年报", false ,true);
            } else {
                showAnnualReportDialog(bean.getUrls(), (isAdded() ? getResources().getString(R.string.app_name) : "示例学堂") + "学习年报", false ,true);
            }
        }
    }

    /**
     * 显示学习周报/年报/品牌升级弹窗
     *
     * @param url            URL
     * @param title          标题
     * @param isWeekly       是否为周报
     * @param isAnnual       是否为年报
     */
    private void showAnnualReportDialog(final String url, final String title, final boolean isWeekly, final boolean isAnnual) {
        // The dialog is shown through the activity's fragment manager, so a detached fragment
        // shows nothing.
        if (getActivity() == null) {
            return;
        }
        // setOutCancel lets a touch outside close the dialog, dim 0 leaves the background
        // undimmed, and -2 for width and height is WRAP_CONTENT.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_annual_report_layout)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        // The image is chosen with weekly first, then annual; with neither flag
                        // set, the brand-upgrade image is used.
                        if (isWeekly) {
                            ((ImageView) holder.getView(R.id.iv_annual_report)).setImageResource(R.mipmap.week_report_dialog_bg);
                        } else if (isAnnual) {
                            ((ImageView) holder.getView(R.id.iv_annual_report)).setImageResource(R.mipmap.annual_report_dialog_bg);
                        } else {
                            ((ImageView) holder.getView(R.id.iv_annual_report)).setImageResource(R.mipmap.brand_upgrade_ic);
                        }
                        holder.setOnClickListener(R.id.iv_annual_report, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Annual logs a popup-click event with common_ad_type "2" and
                                // opens the web page; weekly opens a news page and refreshes the
                                // report; brand upgrade marks itself seen and opens a page for
                                // result with request code 1, whose OK result runs loadMessages.
                                if (isAnnual) { // 埋点-首页弹窗点击
                                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("D1001_home_popwindow_click", "D1001_home_popwindow_click", AnalyticsParams.getCommonParams());
                                    analyticsEvent.properties.put("common_ad_type", "2"); // 弹窗类型
                                    AnalyticsTracker.track(analyticsEvent);
                                    ActivityNavigator.openWebPage(context, url, title, true, true);
                                } else if (isWeekly) {
                                    ActivityNavigator.openNewsPage(context, url, title, true);
                                    messagePresenter.refreshReport();
                                } else {
                                    AppPreferences.setBrandUpgrade(true);
                                    ActivityNavigator.startWebPageForResultFromFragment(context, ZYMainFragment.this, url, title, 1);
                                }
                                // dismissAllowingStateLoss avoids an exception when the click
                                // lands after the activity saved its state.
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        holder.setOnClickListener(R.id.iv_annual_report_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing the brand dialog continues the startup chain;
                                // loadMessages returns at once if it already ran.
                                if (!isAnnual && !isWeekly) {
                                    loadMessages(); // 启动流下一步
                                    AppPreferences.setBrandUpgrade(true);
                                }
                                if (isWeekly) {
                                    messagePresenter.refreshReport();
                                }
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.00f)
                .setWidth(-2)
                .setHeight(-2)
                .show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onDevicesLoaded(ZYBaseHttpObjectBean<List<LoginVerificationDeviceBeen>> bean) {
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Runs on becoming visible so the live tab's presence and name match the cached values.
        if (visible && null != mSlidingTabLayout) {
            // 重置栏目缓存(是否展示直播栏目,直播栏目名称)
            mSlidingTabLayout.refreshTabs();
        }
    }

    @Override
    protected void onLazyLoad() {
        if (ListUtils.isNetworkAvailable(context)) {
            if (!messageLogon) {
                // 查询设备登录情况
                requestUserInfo();
            }
            if (messagePresenter == null) {
                messagePresenter = new AnnualReportPresenter(this);
            }
            // Requested on every lazy load with a network, whatever messageLogon holds.
            messagePresenter.shareReport(context);
        }
    }

    @Override
    public void showLogin(ZYLogin login) {
        // 登录成功后，保存账号信息
        LocalDataDao.saveLoginData(context, login);
        // After the login data is saved, the tabs are rebuilt from the refreshed cache.
        if (null != mSlidingTabLayout) {
            // 重置栏目缓存(是否展示直播栏目,直播栏目名称)
            mSlidingTabLayout.refreshTabs();
        }
    }


    /**
     * 首页展示直播  直播名称本地缓存 及其状态
     */
    @Override
    public void showLiveActivity(ZYLiveActive bean) {
        liveActive = bean;
        if (!TextUtils.isEmpty(bean.getLinShiLunBoTu())) {
            AppPreferences.setLiveBanner(bean.getLinShiLunBoTu());
        } else {
            AppPreferences.setLiveBanner("");
        }
        // "1" turns the live tab on and rebuilds the tabs so the factory builds it with the new
        // liveActive; any other value only clears the flag and leaves the tabs as they are.
        if ("1".equals(bean.getIsShouYeZhanShi())) {
            mSlidingTabLayout.setHaveLive(true);
            initTabs();
        } else {
            mSlidingTabLayout.setHaveLive(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 重置标记，下次 onResume 时重新请求
        loadedOnResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, the flag stays false, so the next resume tries again.
        if (!loadedOnResume && ListUtils.isNetworkAvailable(context)) {
            // 自动登录
            new PurchaseStatusPresenter(this).requestLogin();
            if (homePresenter == null) {
                homePresenter = new LiveActivePresenter(this);
            }
            homePresenter.release();
            if (featurePresenter == null) {
                featurePresenter = new AgreementPresenter(this);
            }
            // Uses the stored group id and auth key; the result comes back in showAgreement.
            featurePresenter.loadAgreement(AppPreferences.getGroupId(), AppPreferences.getAuthKey());
            loadedOnResume = true;
        }

        // 通知tab组件更替最新直播栏目
        if (null != mSlidingTabLayout) {
            // Runs on every resume, with or without a network.
            mSlidingTabLayout.refreshTabs();
        }
    }

    @OnClick(R.id.iv_course_home_choose_like)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_course_home_choose_like) {
            // 选择感兴趣的课程
            startActivity(new Intent(getActivity(), ZYGanXinQuCourseActivity.class));
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the brand-upgrade page launch, so returning OK from it moves on
        // to loading messages.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadMessages();
        }
    }
}
