/*
 * Backs the user's "mine" screen with five signed requests: daily sign-in, loading the profile,
 * the support contact list, the unread message count, and setting the user's interest class. Each
 * method puts stored user values into RequestParams, signs them, calls one ApiService endpoint on
 * an IO thread and handles the reply on the main thread. The view is the only state they share.
 * Sign-in, profile and interest-class calls wrap the request in hideLoading/showLoading. The
 * contact and message-count calls leave the loading state alone. Replies are checked for error
 * code "100" first, then for a message, then for a payload, with small differences noted per
 * method.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYContacUs;
import com.gartalor.online.been.ZYMessAgeCountBean;
import com.gartalor.online.been.ZYMineInformation;
import com.gartalor.online.been.ZYQianDaoBean;
import com.gartalor.online.contract.MineContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的模块业务层
 */
public class MinePresenter implements MineContract.Presenter {
    /**
     * Set only in the constructor. It must implement LifecycleOwner for the four requests that
     * bind to its lifecycle.
     */
    private MineContract.View view;

    public MinePresenter(MineContract.View view) {
        this.view = view;
    }

    /**
     * 用户签到
     */
    @Override
    public void requestCheckIn() {
        // hideLoading before the request and showLoading at the start of either callback.
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);

        // The sign is taken from the params as they stand here; nothing is added afterwards.
        final String sign = params.sign(params);
        // The timestamp is passed to fetchQianDao as its own argument, and the version as an int,
        // so the time is not among the params that sign was computed from.
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .fetchQianDao("Android.WangXiaoV2.UserQianDao", 1, System.currentTimeMillis(), sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQianDaoBean>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYQianDaoBean qianDaoBean) {
                        view.showLoading();
                        // Code "100" wins over a message: code "100" with message "already" gives
                        // showError("already"), not a toast.
                        if (qianDaoBean.getErrCode() != null && qianDaoBean.getErrCode().equals("100")) {
                            view.showError(qianDaoBean.getErrMsg());
                        } else if (qianDaoBean.getErrMsg() != null && !TextUtils.isEmpty(qianDaoBean.getErrMsg())) {
                            view.showToast(qianDaoBean.getErrMsg());
                        } else if (qianDaoBean.getResultData() != null) {
                            // Shown only when the code is not "100", the message is empty or null,
                            // and result data exists; otherwise nothing follows showLoading.
                            view.showCheckIn(qianDaoBean);
                        }
                    }
                }));
    }

    /**
     * 获取用户信息
     */
    @Override
    public void refreshMine() {
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // TimeStamp is put before signing, so it is included in the signed params, unlike in
        // requestCheckIn.
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);

        final String sign = params.sign(params);

        // The same fetchMineInformation endpoint method is used by requestMineInfo, so both decode
        // into ZYMineInformation.
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .fetchMineInformation("Android.Wangxiao.GetUserInfo", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYMineInformation>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYMineInformation information) {
                        view.showLoading();
                        // geterrCode and geterrMsg are used for the checks here.
                        if (information.geterrCode() != null && information.geterrCode().equals("100")) {
                            view.showError(information.geterrMsg());
                        } else if (information.geterrMsg() != null && !TextUtils.isEmpty(information.geterrMsg())) {
                            view.showToast(information.geterrMsg());
                        } else if (information.getInformation() != null) {
                            // showMineInfo is reached from both refreshMine and requestMineInfo,
                            // so the view handles either reply in the same place.
                            view.showMineInfo(information);
                        }

                    }
                }));

    }

    /**
     * 获取技术支持联系方式
     */
    @Override
    public void requestContactUs() {
        // This request sends the support contact list call and does not call hideLoading, and
        // neither callback calls showLoading, so the loading state stays as it was.
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);

        final String sign = params.sign(params);
        // The version goes in as the int 1 here, and the reply decodes as ZYContacUs.
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .fetchContactUs("Android.WangXiaoV2.JiShuZhiChiList", 1, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYContacUs>() {
                    @Override
                    public void onError(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYContacUs contacUs) {
                        // Code "100" gives showError, a non-empty message gives a toast, and
                        // contact data is shown only when the result data is non-null.
                        if (contacUs.getErrCode() != null && contacUs.getErrCode().equals("100")) {
                            view.showError(contacUs.getErrMsg());
                        } else if (contacUs.getErrMsg()!= null && !TextUtils.isEmpty(contacUs.getErrMsg())) {
                            view.showToast(contacUs.getErrMsg());
                        } else if (contacUs.getResultData()!= null){
                            view.showContactUs(contacUs);
                        }

                    }
                }));
    }

    /**
     * 获取未读消息个数
     */
    @Override
    public void requestMessageCount() {
        // This request fetches the unread message count, again without touching the loading state.
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // Objects carries the stored purchase status, so the count depends on that saved value as
        // well as on the user ids.
        params.put("Objects", AppPreferences.getPurchaseStatus());
        params.put("AppId", 2106);

        final String sign = params.sign(params);
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .fetchMessageCount("Android.WangXiaoV2.MessAgeCount", 1, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYMessAgeCountBean>() {
                    @Override
                    public void onError(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYMessAgeCountBean messAgeCountBean) {
                        if (messAgeCountBean.getErrCode() != null && messAgeCountBean.getErrCode().equals("100")) {
                            view.showError(messAgeCountBean.getErrMsg());
                        } else if (messAgeCountBean.getErrMsg()!= null && !TextUtils.isEmpty(messAgeCountBean.getErrMsg())) {
                            view.showToast(messAgeCountBean.getErrMsg());
                        } else if (messAgeCountBean.getResultData()>= 0) {
                            // Guarded by a numeric test on the count: 0 or 3 reaches
                            // showMessageCount, while a negative value shows nothing.
                            view.showMessageCount(messAgeCountBean);
                        }


                    }
                }));
    }

    /**
     * 设置用户兴趣班并获取回调信息，验证是否提交成功
     *
     * @param addId 兴趣班id
     */
    @Override
    public void requestMineInfo(int addId) {
        // This request sets the interest class given by addId and reports whether the server
        // accepted it.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // The class id goes in as the int the caller passed, under the key Class.
        params.put("Class", addId);
        params.put("AppId", 2106);

        final String sign = params.sign(params);
        // This subscription is not wrapped in AutoDispose, unlike the other calls in these
        // presenters: the caller finishes right after this call, and the interest class must
        // still reach the server.
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .fetchMineInformation("Android.Users.SetUserLikeClass", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYMineInformation>() {
                    @Override
                    public void onError(String msg) {
                        // On failure showLoading is called and the failure message is
                        // shown.
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYMineInformation information) {
                        view.showLoading();
                        if (information.geterrCode() != null && information.geterrCode().equals("100")) {
                            view.showError(information.geterrMsg());
                        } else {
                            // "true".equals(...) is null-safe. A null result, or anything other
                            // than exactly "true", skips showMineInfo.
                            if ("true".equals(information.getResult())) {
                                view.showMineInfo(information);
                            }
                            // This toast runs for every reply whose code is not "100", whether or
                            // not showMineInfo ran just before it.
                            view.showToast(information.geterrMsg());
                        }

                    }
                }));
    }
}
