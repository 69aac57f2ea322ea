/*
 * Loads the exam list for a type id from Common.KeCheng.GetExamList and passes the
 * ZYBaseHttpObjectBean wrapping a list of CourseCollectionAndLectureColumnBeen to a
 * CourseCollectionContract.View2. The stored user fields and a timestamp are signed into req. The
 * reply is observed on the main thread and bound to the view's lifecycle through AutoDispose, so
 * the view must also be a LifecycleOwner.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.CourseCollectionAndLectureColumnBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.CourseCollectionContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 考试列表
 */

public class ExamListPresenter implements CourseCollectionContract.Presenter{

    /**
     * Gets both the loading calls and the results; the cast in requestCourseCollections means it
     * must implement LifecycleOwner.
     */
    private CourseCollectionContract.View2 view;

    public ExamListPresenter(CourseCollectionContract.View2 view) {
        this.view = view;
    }

    /**
     * TypeId is sent as given, without checks, and a fresh timestamp is read on every call.
     */
    @Override
    public void requestCourseCollections(String TypeId) {
        // Paired with showLoading, which both callbacks call before handling the outcome.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey",AppPreferences.getAuthKey());
        params.put("UserGroupId",AppPreferences.getGroupId());
        params.put("AppId", 2106);
        params.put("TypeId",TypeId);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        String req = params.sign(params);
        //异步发送
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCourseCollections("Common.KeCheng.GetExamList","1",req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) view))))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<CourseCollectionAndLectureColumnBeen>>>() {
                    @Override
                    public void onError(String error) {
                        view.showLoading();
                        view.showToast(error);
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<CourseCollectionAndLectureColumnBeen>> result) {
                        view.showLoading();
                        // errCode "100" sends errMsg to showError. Any other reply, even one
                        // carrying a message or another error code, is passed whole to
                        // showCourseCollections, so the view must deal with those cases itself.
                        if (result.getErrCode() != null && result.getErrCode().equals("100")) {
                            view.showError(result.getErrMsg());
                        } else {
                            view.showCourseCollections(result);
                        }
                    }


                }));
    }
}
