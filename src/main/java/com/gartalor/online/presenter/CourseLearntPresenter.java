/*
 * Requests the user's lesson learning list from Common.Users.LessonLearnList in two modes and
 * hands the parsed ZYCourseLearnt to the view. Both methods sign the same set of values: the
 * stored auth key and group id, AppId 2106 and nine numeric course-position ids. They differ only
 * in Status (0 or 1) and in how the reply is screened. No TimeStamp or UserTableId is added here.
 * The view is cast to LifecycleOwner to scope each subscription, so it must implement that
 * interface.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCourseLearnt;
import com.gartalor.online.contract.CourseLearntContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class CourseLearntPresenter implements CourseLearntContract.Presenter {

    private CourseLearntContract.View2 view;

    public CourseLearntPresenter(CourseLearntContract.View2 view) {
        this.view = view;
    }

    /**
     * Sends Status 0. The argument names differ from the keys they are sent under (videoType goes
     * as DirectoryId, chapterId as FourColumnId, liveId as ClassId, playbackId as ClassTypeId), so
     * callers must match arguments by position, not by name.
     */
    @Override
    public void requestCourseLearnt(int videoType, int editionId, int subjectId, int chapterId, int sectionId, int classId, int courseId, int liveId, int playbackId) {
        view.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("AppId", 2106);
        requestParams.put("DirectoryId", videoType);
        requestParams.put("ExamId", editionId);
        requestParams.put("SubjectId", subjectId);
        requestParams.put("FourColumnId", chapterId);
        requestParams.put("FiveColumnId", sectionId);
        requestParams.put("SixColumnId", classId);
        requestParams.put("LessonId", courseId);
        requestParams.put("ClassId", liveId);
        requestParams.put("ClassTypeId", playbackId);
        requestParams.put("Status", 0);
        // Every key, Status included, is put before sign runs, so sgin covers the whole set and is
        // passed as the req argument.
        String sgin = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCourseLearnt("Common.Users.LessonLearnList", "1", sgin)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCourseLearnt>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYCourseLearnt result) {
                        view.showLoading();
                        // TextUtils.isEmpty treats a null errCode as empty, so a reply without a
                        // code skips showError instead of failing on equals.
                        if (!TextUtils.isEmpty(result.geterrCode()) && result.geterrCode().equals("100")) {
                            view.showError(result.geterrMsg());
                        } else {
                            // Replies that pass the errCode check are screened on the result
                            // field. If it is not "true" and errMsg has text, errMsg is toasted.
                            // If it is "true", the page is shown. If it is, say, "false" with an
                            // empty errMsg, the view gets only showLoading.
                            if (!"true".equals(result.getResult()) && !TextUtils.isEmpty(result.geterrMsg())) {
                                view.showToast(result.geterrMsg());
                            } else {
                                if ("true".equals(result.getResult())) {
                                    view.showCourseLearntPage(result);
                                }
                            }
                        }
                    }
                }));

    }


    /**
     * Sends the same request as requestCourseLearnt but with Status 1, and its reply goes to
     * showCourseLearnt without any check of the result field.
     */
    @Override
    public void requestCourseLearntPage(int videoType, int editionId, int subjectId, int chapterId, int sectionId, int classId, int courseId, int liveId, int playbackId) {
        view.hideLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("AppId", 2106);
        requestParams.put("DirectoryId", videoType);
        requestParams.put("ExamId", editionId);
        requestParams.put("SubjectId", subjectId);
        requestParams.put("FourColumnId", chapterId);
        requestParams.put("FiveColumnId", sectionId);
        requestParams.put("SixColumnId", classId);
        requestParams.put("LessonId", courseId);
        requestParams.put("ClassId", liveId);
        requestParams.put("ClassTypeId", playbackId);
        requestParams.put("Status", 1);
        String sgin = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCourseLearnt("Common.Users.LessonLearnList", "1", sgin)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCourseLearnt>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYCourseLearnt result) {
                        // A null reply returns before showLoading, so in that case the view gets
                        // no callback at all.
                        if (result == null) {
                            return;
                        }
                        view.showLoading();
                        if (!TextUtils.isEmpty(result.geterrCode()) && result.geterrCode().equals("100")) {
                            view.showError(result.geterrMsg());
                        } else {
                            // Any reply whose errCode is not "100" is shown here, even if its
                            // result field is not "true".
                            view.showCourseLearnt(result);
                        }
                    }
                }));

    }
}
