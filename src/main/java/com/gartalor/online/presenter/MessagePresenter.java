/*
 * Loads a single message by table id and a paged notice list for the signed-in user, and passes
 * each result to the view. Both requests send the stored credentials inside the encoded payload.
 * The format "json", version 1 and the current time in milliseconds go as separate arguments. A
 * reply with errCode "100" goes to onAuthExpired. Any other reply is shown, and a non-empty errMsg
 * is displayed before the data rather than replacing it.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.InsertMessAgeBean;
import com.gartalor.online.been.ZYAppNoticeBean;
import com.gartalor.online.contract.NoticeContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import retrofit2.Retrofit;

public class MessagePresenter implements NoticeContract.Presenter {
    private NoticeContract.View2 view;

    public MessagePresenter(NoticeContract.View2 view) {
        this.view = view;
    }


    /**
     * Sends TableId with the credentials to Android.WangXiaoV2.GetInsertMessAge. No AppId is added
     * here, unlike the list request below.
     */
    @Override
    public void readNotice(int TableId) {

        view.hideLoading();


        RequestParams requestParams = new RequestParams();
        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserTableId", AppPreferences.getTableId());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putInt("TableId", TableId);

        String req = requestParams.encode(requestParams);

        retrofit2.Retrofit retrofit = RetrofitClient.getRetrofit();

        ApiService messageService = retrofit.create(ApiService.class);


        // System.currentTimeMillis() is read once per call, so two calls within the same
        // millisecond send the same value.
        messageService.fetchInsertMessage("Android.WangXiaoV2.GetInsertMessAge", "json", 1, System.currentTimeMillis(), req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<InsertMessAgeBean>() {


                    @Override
                    public void onFailure(String msg) {
                        view.showMessage(msg);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(InsertMessAgeBean obj) {
                        // A null bean skips every view update except showLoading at the end, which
                        // runs last on every success path of this callback.
                        if (obj != null) {
                            String errCode = obj.getErrCode();
                            String errMsg = obj.getErrMsg();
                            // The constant is written first, so a null errCode compares as false
                            // instead of throwing.
                            if ("100".equals(errCode)) {
                                view.onAuthExpired(errMsg);
                            } else {
                                // errMsg does not block the data: the view gets showMessage and
                                // then showInsertMessage with the same bean.
                                if (!TextUtils.isEmpty(errMsg)) {
                                    view.showMessage(errMsg);
                                }
                                view.showInsertMessage(obj);
                            }
                        }
                        view.showLoading();
                    }
                }));
    }


    /**
     * Requests one page of notices. PageIndex and PageSize are passed through without range
     * checks, and Objects carries the string returned by AppPreferences.getPurchaseStatus().
     */
    @Override
    public void updateNoticeStatus(int PageIndex, int PageSize) {

        view.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserTableId", AppPreferences.getTableId());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putInt("PageIndex", PageIndex);
        requestParams.putInt("PageSize", PageSize);
        requestParams.putString("Objects", AppPreferences.getPurchaseStatus());
        requestParams.putInt("AppId", 2106);


        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();

        ApiService noticeService = retrofit.create(ApiService.class);

        noticeService.fetchAppNotice("Android.WangXiaoV2.GetAppNoticeList", "json", 1, System.currentTimeMillis(), req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAppNoticeBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showMessage(msg);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYAppNoticeBean obj) {
                        // Loading is hidden first here, the reverse of readNotice. Unlike
                        // readNotice, a null bean is still forwarded, so showNoticeList must
                        // accept null.
                        view.showLoading();
                        if (obj != null) {
                            String errCode = obj.getErrCode();
                            String errMsg = obj.getErrMsg();
                            if ("100".equals(errCode)) {
                                view.onAuthExpired(errMsg);
                            } else {
                                if (!TextUtils.isEmpty(errMsg)) {
                                    view.showMessage(errMsg);
                                }
                                view.showNoticeList(obj);
                            }
                        } else {
                            view.showNoticeList(obj);
                        }

                    }
                }));
    }


}
