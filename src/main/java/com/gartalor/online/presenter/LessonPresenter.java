/*
 * Fetches one subject's exam paper or one lesson's data for the signed-in user and hands the
 * result to the view. Each call fills RequestParams with the stored auth key, table id and group
 * id, the target id and AppId 2106. It encodes them into a single string and sends that through a
 * new ApiService instance, together with a method name and version "1". The view is cast to
 * LifecycleOwner when the request is bound, so it must implement that interface. Every response
 * goes through the same checks in the same order: hide loading, errCode "100" to onAuthFailed, a
 * non-empty errMsg to showMessage, and otherwise the data is shown.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.CourseSingleBean;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.contract.SingleCourseContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Holds only the view; credentials are read from AppPreferences on every call, so a changed login
 * is picked up by the next request without rebuilding the presenter.
 */
public class LessonPresenter implements SingleCourseContract.Presenter {

    private SingleCourseContract.View2 view;


    public LessonPresenter(SingleCourseContract.View2 view) {
        this.view = view;
    }


    /**
     * Sends lessonId under the key SbjId to Common.DaYi.GetOneTExamPaperSubjectData. It never
     * calls showLoading itself, yet both callbacks call hideLoading, so a caller that wants the
     * spinner must show it before calling.
     */
    @Override
    public void selectCourse(int lessonId) {

        RequestParams requestParams = new RequestParams();
        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserTableId", AppPreferences.getTableId());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putInt("SbjId", lessonId);
        requestParams.putInt("AppId", 2106);


        // The encoded string is the whole request payload; the method name and "1" travel as
        // separate arguments to fetchTiKuKaoShi.
        String req = requestParams.encode(requestParams);

        retrofit2.Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService subjectApi = retrofit.create(ApiService.class);

        // The cast to LifecycleOwner happens when the call is made, so a view that does not
        // implement it throws ClassCastException before any request is sent.
        subjectApi.fetchTiKuKaoShi("Common.DaYi.GetOneTExamPaperSubjectData", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuKaoShi>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYTiKuKaoShi obj) {
                        view.hideLoading();
                        // errCode is checked before errMsg, so "100" always ends in onAuthFailed
                        // and returns. For example, errCode "100" with errMsg "x" gives
                        // onAuthFailed("x") and no showMessage.
                        if (obj.geterrCode() != null && obj.geterrCode().equals("100")) {
                            view.onAuthFailed(obj.geterrMsg());
                            return;
                        }
                        // Any non-empty errMsg suppresses the paper. With no message, a bean whose
                        // question list is null is dropped, and the view gets only hideLoading.
                        if (obj.geterrMsg() != null && !TextUtils.isEmpty(obj.geterrMsg())) {
                            view.showMessage(obj.geterrMsg());
                        } else {
                            if (obj.getQuestions() != null) {
                                view.showExamPaper(obj);
                            }
                        }
                    }
                }));

    }

    /**
     * Same flow as selectCourse, but the id goes out as LessonId to Common.DaYi.GetOneLessonData.
     * showLesson receives the bean with no check on its content, so the view must accept partly
     * empty lesson data.
     */
    @Override
    public void refreshCourse(int lessonId) {
        RequestParams requestParams = new RequestParams();

        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserTableId", AppPreferences.getTableId());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putInt("LessonId", lessonId);
        requestParams.putInt("AppId", 2106);

        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService lessonService = retrofit.create(ApiService.class);

        lessonService.fetchCourseSingle("Common.DaYi.GetOneLessonData", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<CourseSingleBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(CourseSingleBean obj) {
                        view.hideLoading();
                        if (obj.getErrCode() != null && obj.getErrCode().equals("100")) {
                            view.onAuthFailed(obj.getErrMsg());
                            return;
                        }
                        // Here the absence of errMsg is the only success test; there is no null
                        // check comparable to the one selectCourse applies to the questions.
                        if (obj.getErrMsg() != null && !TextUtils.isEmpty(obj.getErrMsg())) {
                            view.showMessage(obj.getErrMsg());
                        } else {
                            view.showLesson(obj);
                        }
                    }
                }));
    }

}
