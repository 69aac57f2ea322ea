/*
 * Sends four live-class requests to different endpoints for a LiveBroadcastContract.View2 and
 * reports the replies back to it. Each method signs stored user fields and call-specific values
 * into one sign string. It passes a fixed 1 and the current millisecond time as separate arguments
 * and scopes the subscription through the view's lifecycle. ZYZhiBo replies are checked as
 * elsewhere, with ErrCode "100" becoming a message and any other non-empty ErrMsg an error.
 * Everything else goes to showLive with no test for missing data. The registration request uses a
 * different reply type with its own Result-based check.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.YuYueResultBean;
import com.gartalor.online.been.ZYZhiBo;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.contract.LiveBroadcastContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class LivePresenter implements LiveBroadcastContract.Presenter {
    private LiveBroadcastContract.Model statsView;
    /**
     * Target of every callback. Each request also casts it to LifecycleOwner to build the
     * subscription's scope, so it must implement that interface.
     */
    private LiveBroadcastContract.View2 view;

    public LivePresenter(LiveBroadcastContract.View2 view) {
        this.view = view;
    }

    /**
     * Sends LiveId with the user fields and a TimeStamp, but no AppId, to
     * Android.Product.LiveClassRecord. No showLoading is called before the request, although both
     * callbacks call hideLoading.
     */
    @Override
    public void followLive(String liveId) {
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putString("LiveId", liveId);
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchZhiBo("Android.Product.LiveClassRecord", 1, System.currentTimeMillis(), sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhiBo>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    // Because nothing checks for a result, any reply whose ErrCode is not "100"
                    // and whose ErrMsg is null or empty reaches showLive, even one carrying no
                    // data. For example, ErrCode null with ErrMsg "" calls showLive.
                    @Override
                    public void onSuccess(ZYZhiBo zyZhiBo) {
                        view.hideLoading();
                        if (zyZhiBo.getErrCode() != null && zyZhiBo.getErrCode().equals("100")) {
                            view.showMessage(zyZhiBo.getErrMsg());
                        } else if (zyZhiBo.getErrMsg() != null && !TextUtils.isEmpty(zyZhiBo.getErrMsg())) {
                            view.showError(zyZhiBo.getErrMsg());
                        } else {
                            view.showLive(zyZhiBo);
                        }
                    }
                }));
    }

    /**
     * Requests Android.WangXiao.GetZhiBoJianTongJi. It differs from followLive only by that
     * endpoint and by adding AppId, and it feeds the same showLive callback.
     */
    @Override
    public void unfollowLive(String liveId) {
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putString("LiveId", liveId);
        params.putInt("AppId", 2106);
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchZhiBo("Android.WangXiao.GetZhiBoJianTongJi", 1, System.currentTimeMillis(), sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhiBo>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYZhiBo zyZhiBo) {
                        view.hideLoading();
                        if (zyZhiBo.getErrCode() != null && zyZhiBo.getErrCode().equals("100")) {
                            view.showMessage(zyZhiBo.getErrMsg());
                        } else if (zyZhiBo.getErrMsg() != null && !TextUtils.isEmpty(zyZhiBo.getErrMsg())) {
                            view.showError(zyZhiBo.getErrMsg());
                        } else {
                            view.showLive(zyZhiBo);
                        }
                    }
                }));

    }

    /**
     * Sends LiveId and TypeId to Common.APP.LiveBaoMing. Unlike the other methods here, neither
     * UserTableId nor TimeStamp is put into the signed parameters; the time only travels as the
     * separate argument.
     */
    @Override
    public void reportLive(String liveId, String typeId) {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        params.putString("LiveId", liveId);
        params.putString("TypeId", typeId);

        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchYuYueResult("Common.APP.LiveBaoMing", 1, System.currentTimeMillis(), sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<YuYueResultBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    // YuYueResultBean is judged differently. After the "100" case, failure is
                    // decided by Result equal to "false" through the null-safe TextUtils.equals,
                    // not by ErrMsg. For example, ErrCode "200" with Result "false" calls
                    // showError(ErrMsg), and ErrCode "200" with Result "true" calls
                    // showAppointmentResult.
                    @Override
                    public void onSuccess(YuYueResultBean classBean) {
                        view.hideLoading();
                        if (classBean.getErrCode() != null && TextUtils.equals(classBean.getErrCode(), "100")) {
                            view.showMessage(classBean.getErrMsg());
                        } else if (TextUtils.equals(classBean.getResult(), "false")) {
                            view.showError(classBean.getErrMsg());
                        } else {
                            view.showAppointmentResult(classBean);
                        }
                    }
                }));
    }

    /**
     * @param isGongKai 大于 0 时才传入 IsGongKai
     * @param subjectId
     */

    @Override
    public void changePage(int isGongKai, int subjectId) {
        // Loads the live list for subjectId from Common.KeCheng.GetUserZhiBo, always sending
        // isNewLiveClass as "1".
        view.showLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        // IsGongKai is signed only for positive values. For example, isGongKai 1 sends
        // IsGongKai=1, while 0 or -1 leaves the key out of the request entirely.
        if (isGongKai > 0) {
            params.putInt("IsGongKai", isGongKai);
        }
        params.putString("isNewLiveClass", "1");
        params.putInt("SubjectId", subjectId);
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchZhiBo("Common.KeCheng.GetUserZhiBo", 1, System.currentTimeMillis(), sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYZhiBo>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    // Here hideLoading runs after the message, error or showLive call rather than
                    // before it. A view that reacts in showLive therefore still receives
                    // hideLoading afterwards.
                    @Override
                    public void onSuccess(ZYZhiBo zyZhiBo) {
                        if (zyZhiBo.getErrCode() != null && zyZhiBo.getErrCode().equals("100")) {
                            view.showMessage(zyZhiBo.getErrMsg());
                        } else if (zyZhiBo.getErrMsg() != null && !TextUtils.isEmpty(zyZhiBo.getErrMsg())) {
                            view.showError(zyZhiBo.getErrMsg());
                        } else {
                            view.showLive(zyZhiBo);
                        }
                        view.hideLoading();
                    }
                }));
    }
}
