/*
 * Fetches the user's exam records for a ZuoTiMoShi value from Android.WangXiao.GetExamRecordList
 * and passes the ZYAllPaperRecord to an AllPaperRecordContract.View2. The request is signed from
 * the stored user fields and a timestamp. The reply is observed on the main thread and disposed
 * with the view's lifecycle, which requires the view to be a LifecycleOwner.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAllPaperRecord;
import com.gartalor.online.contract.AllPaperRecordContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PaperRecordPresenter implements AllPaperRecordContract.Presenter {

    private AllPaperRecordContract.View2 view;

    public PaperRecordPresenter(AllPaperRecordContract.View2 view) {
        this.view = view;
    }


    @Override
    public void requestAllPaperRecord(int ZuoTiMoShi) {
        // Paired with the showLoading call that runs first in both callbacks.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey",AppPreferences.getAuthKey());
        params.put("UserTableId",AppPreferences.getTableId());
        params.put("UserGroupId",AppPreferences.getGroupId());
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // ZuoTiMoShi is put before sign, so it is covered by the signed req string.
        params.put("ZuoTiMoShi",ZuoTiMoShi);
        String req = params.sign(params);
        //异步发送
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchAllPaperRecords("Android.WangXiao.GetExamRecordList", "2", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) view))))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAllPaperRecord>() {
                    @Override
                    public void onError(String error) {
                        view.showLoading();
                        view.showToast(error);
                    }

                    @Override
                    public void onSuccess(ZYAllPaperRecord result) {
                        view.showLoading();
                        // There are three outcomes after showLoading: code "100" shows errMsg as
                        // an error, any other non-empty errMsg becomes a toast, and otherwise the
                        // record is shown only when getResultData is non-null. A reply with no
                        // message and no data updates nothing further.
                        if (result.geterrCode() != null && result.geterrCode().equals("100")) {
                            view.showError(result.geterrMsg());
                        } else {
                            if (result.geterrMsg() != null && !TextUtils.isEmpty
                                    (result.geterrMsg())) {
                                view.showToast(result.geterrMsg());
                            } else {
                                if (result.getResultData() != null) {
                                    view.showAllPaperRecord(result);
                                }
                            }
                        }
                    }

                }));
    }
}
