/*
 * Loads course lessons, handouts and the user's own lessons for a course view, with paging and the
 * user's saved sort and hide settings. Each method signs a parameter set built from stored
 * credentials and its arguments, then calls the matching Retrofit endpoint. The reply is handled
 * on the main thread, scoped by AutoDispose to the view, which must be a LifecycleOwner. Callbacks
 * call showLoading first, then send the reply to showError, showToast or one display method. The
 * order of those checks differs between methods and decides what the view sees.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.HandoutDataBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYCourse;
import com.gartalor.online.been.ZYMyCourse;
import com.gartalor.online.contract.CourseContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CourseListPresenter implements CourseContract.Presenter {
    /**
     * Used by every request, both as the target of results and as the lifecycle scope.
     */
    private CourseContract.View2 view;

    public CourseListPresenter(CourseContract.View2 view) {
        this.view = view;
    }

    @Override
    public void selectCourse(int classId, int subjectId, int classType, int pageIndex, int pageSize) {
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("ClassType", classType);
        params.put("SubjectId", subjectId);
        params.put("ClassId", classId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // The saved hide-learnt setting is sent as 1 when true and 0 when false.
        params.put("IsYiXueKeCheng", AppPreferences.getCourseDetailsLearntHide() ? 1 : 0);
        // This method always uses the back-rank sort setting, unlike filterCourse and
        // filterMyCourse, which choose by sortType.
        params.put("IsPaiXu", AppPreferences.getCourseDetailsBackRank());
        String sign = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCourse("Android.WangXiaoV2.GetClassZhiBoHuiFangLessonList", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.<ZYCourse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCourse>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYCourse been) {
                        view.showLoading();
                        // Code "100" shows an error and stops. Otherwise any non-empty message
                        // becomes a toast, and the course is shown only when there is no message.
                        if (been.getErrCode() != null && been.getErrCode().equals("100")) {
                            view.showError(been.getErrMsg());
                            return;
                        }
                        if (been.getErrMsg() != null && !TextUtils.isEmpty(been.getErrMsg())) {
                            view.showToast(been.getErrMsg());
                        } else
                            view.showCourse(been);
                    }
                }));

    }

    @Override
    public void onCourseClick(int classId, int pageIndex, int pageSize) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("ClassId", classId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String sign = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchHandouts("Common.KeCheng.GetJiangYiList", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.<ZYBaseHttpObjectBean<List<HandoutDataBeen>>>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<HandoutDataBeen>>>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<HandoutDataBeen>> been) {
                        view.showLoading();
                        // A missing reply shows an empty list. A reply with null result data
                        // shows an empty list only after the error-code and message checks.
                        if (been == null) {
                            view.showHandouts(new ArrayList<HandoutDataBeen>());
                            return;
                        }
                        if (been.getErrCode() != null && been.getErrCode().equals("100")) {
                            view.showError(been.getErrMsg());
                            return;
                        }
                        // Here a non-empty message stops the call whatever the code, so the
                        // handouts are not shown.
                        if (!TextUtils.isEmpty(been.getErrMsg())) {
                            view.showToast(been.getErrMsg());
                            return;
                        }
                        if (been.getResultData() == null) {
                            view.showHandouts(new ArrayList<HandoutDataBeen>());
                            return;
                        }
                        view.showHandouts(been.getResultData());
                    }
                }));
    }

    @Override
    public void filterCourse(int sortType, int classId, int subjectId, int classType, int pageIndex, int pageSize) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("ClassType", classType);
        params.put("SubjectId", subjectId);
        params.put("ClassId", classId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        // Modal 1 is sent by filterCourse and filterMyCourse but not by selectCourse.
        params.put("Modal", 1);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        params.put("IsYiXueKeCheng", AppPreferences.getCourseDetailsLearntHide() ? 1 : 0);

        // sortType 2 picks the back-rank setting. Any other value, such as 1 or 0, picks the
        // learnt-rank setting.
        if (sortType == 2) {
            params.put("IsPaiXu", AppPreferences.getCourseDetailsBackRank());
        } else {
            params.put("IsPaiXu", AppPreferences.getCourseDetailsLearntRank());
        }

        String sign = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCourse("Android.WangXiaoV2.GetClassLessonListNewOne", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.<ZYCourse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCourse>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYCourse been) {
                        view.showLoading();
                        if (been.getErrCode() != null && been.getErrCode().equals("100")) {
                            view.showError(been.getErrMsg());
                            return;
                        }
                        if (been.getErrMsg() != null && !TextUtils.isEmpty(been.getErrMsg())) {
                            view.showToast(been.getErrMsg());
                        } else {
                            view.showCourse(been);
                        }
                    }
                }));
    }

    @Override
    public void filterMyCourse(int classId, int lessonId, int subjectId, int sortType, int pageIndex, int pageSize) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        // LessonId is sent in place of the ClassType that filterCourse sends.
        params.put("LessonId", lessonId);
        params.put("Subjectid", subjectId);
        params.put("ClassId", classId);
        params.put("Modal", 1);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        if (sortType == 2) {
            params.put("IsPaiXu", AppPreferences.getCourseDetailsBackRank());
        } else {
            params.put("IsPaiXu", AppPreferences.getCourseDetailsLearntRank());
        }
        // The hide-learnt flag is put after the sort choice but before signing, so it is still
        // part of the signed string.
        params.put("IsYiXueKeCheng", AppPreferences.getCourseDetailsLearntHide() ? 1 : 0);
        String sign = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchMyCourse("Android.WangXiaoV2.GetLessonListByLessonId", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.<ZYMyCourse>autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYMyCourse>() {
                    @Override
                    public void onFailure(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYMyCourse been) {
                        view.showLoading();
                        if (been.getErrCode() != null && been.getErrCode().equals("100")) {
                            view.showError(been.getErrMsg());
                            return;
                        }
                        if (been.getErrMsg() != null && !TextUtils.isEmpty(been.getErrMsg())) {
                            view.showToast(been.getErrMsg());
                        } else {
                            // A reply with no message and null result data shows nothing at all,
                            // leaving the view as it was after showLoading.
                            if (been.getResultData() != null) {
                                view.showMyCourses(been);
                            }
                        }
                    }
                }));
    }
}
