/*
 * Fetches the live-class schedule for an exam id and a time from
 * Common.KeCheng.GetLiveClassSchedule and passes the ClassScheduleBean to a
 * ClassScheduleContract.View2. The request is signed from the stored user fields, observed on the
 * main thread and disposed with the view's lifecycle, so the view must also be a LifecycleOwner.
 * Each request calls hideLoading before sending and showLoading in whichever callback runs.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ClassScheduleBean;
import com.gartalor.online.contract.ClassScheduleContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LiveSchedulePresenter implements ClassScheduleContract.Presenter {
    private ClassScheduleContract.View2 view;

    public LiveSchedulePresenter(ClassScheduleContract.View2 view) {
        this.view = view;
    }

    @Override
    public void requestClassSchedule(String ExamId, String Time) {
        // Paired with the showLoading call in each callback below, so every request produces one
        // of each.
        view.hideLoading();
        RequestParams params = new RequestParams();
        // isNewLiveClass is always "1"; unlike most requests in these presenters, no TimeStamp or
        // UserTableId is added.
        params.put("isNewLiveClass", "1");
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        params.put("ExamId", ExamId);
        params.put("Time", Time);
        String req = params.sign(params);
        //异步发送
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchClassSchedule("Common.KeCheng.GetLiveClassSchedule", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) view))))
                .subscribe(new ResponseObserver<>(new ResultCallback<ClassScheduleBean>() {
                    @Override
                    public void onError(String error) {
                        view.showLoading();
                        view.showToast(error);
                    }

                    @Override
                    public void onSuccess(ClassScheduleBean result) {
                        view.showLoading();
                        // showError is chosen only when the result and errMsg are both non-null
                        // and errCode is "100". Every other reply, including a null result, goes
                        // to showClassSchedule, so the view must cope with null.
                        if (result != null && result.getErrMsg() != null && "100".equals(result.getErrCode())) {
                            view.showError(result.getErrMsg());
                        } else {
                            view.showClassSchedule(result);
                        }
                    }
                }));
    }

}
