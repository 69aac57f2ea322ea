/*
 * Asks the server which playback route to use for an exam and hands the result to the view.
 * selectPlayDomain builds a signed request from the stored auth key and group id. Its callbacks
 * run on the main thread and are bound by AutoDispose to the view's lifecycle. Every outcome ends
 * in exactly one showPlayDomain call, with null standing for a failure or for missing data.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYCoursePlayDomainBeen;
import com.gartalor.online.contract.CoursePlayContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 课程播放相关
 */
public class CoursePlayPresenter implements CoursePlayContract.Presenter {

    /**
     * Must also be a LifecycleOwner, because selectPlayDomain casts it to scope the request.
     */
    CoursePlayContract.View2 view;

    public CoursePlayPresenter(CoursePlayContract.View2 view) {
        this.view = view;
    }

    @Override
    public void selectPlayDomain(String examId) {

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("ExamId", examId);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String sign = params.sign(params);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCoursePlayDomain("Common.APP.GetXianlu", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.<ZYBaseHttpObjectBean<ZYCoursePlayDomainBeen>>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<ZYCoursePlayDomainBeen>>() {
                    // Network failures are not shown as messages; the view receives null, the same
                    // as for an empty reply.
                    @Override
                    public void onFailure(String msg) {
                        if (view != null) {
                            view.showPlayDomain(null);
                        }
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<ZYCoursePlayDomainBeen> zyMyCourseDaoBeen) {
                        if (view != null) {
                            // Error codes and messages are not checked here: any reply with
                            // non-null result data is passed on as it is.
                            if (zyMyCourseDaoBeen != null && zyMyCourseDaoBeen.getResultData() != null) {
                                view.showPlayDomain(zyMyCourseDaoBeen.getResultData());
                            } else {
                                view.showPlayDomain(null);
                            }
                        }
                    }
                }));
    }
}
