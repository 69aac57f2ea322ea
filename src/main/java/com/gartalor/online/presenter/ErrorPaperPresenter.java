/*
 * Serves the wrong-answer paper screens. Each method signs a set of user and paper fields, calls
 * one server method, and routes the reply to a callback on errorPaperView. submitAnswer and
 * markQuestion call GetDeleteTExamPaper and DeleteErrorRecord. saveAnswer fetches a paper and
 * returns it with the question passed in, and saveTimeRecord fetches the error-paper list. The
 * replies share one order: errCode "100" goes to showError, then a non-empty message to showToast,
 * and only then a present result reaches the view.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYErrorPaperDetail;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.contract.ErrorPaperDetailContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class ErrorPaperPresenter implements ErrorPaperDetailContract.ErrorPaperDetailPresenter {
    private ErrorPaperDetailContract.ErrorPaperDetailModel examPaperView;
    /**
     * Receives every callback and is cast to LifecycleOwner for each request, so it must implement
     * it.
     */
    private ErrorPaperDetailContract.ErrorPaperDetailView errorPaperView;

    public ErrorPaperPresenter(ErrorPaperDetailContract.ErrorPaperDetailView errorPaperView) {
        this.errorPaperView = errorPaperView;
    }

    @Override
    public void submitAnswer(String typeId, String paperId, String rId) {
        errorPaperView.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        params.putString("PaperId", paperId);
        params.putString("RId", rId);
        params.putString("TypeId", typeId);
        // CuoTiTypeId is fixed to "1" here and in saveAnswer.
        params.putString("CuoTiTypeId", "1");
        // This request and saveAnswer send no TimeStamp. All fields reach the server only through
        // the sign string.
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchExamPaperState("Android.WangXiao.GetDeleteTExamPaper",
                        "1",
                        sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) errorPaperView)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTExamPaperState>() {
                    @Override
                    public void onFailure(String message) {
                        // Every method in this class reports transport failures only as a toast.
                        errorPaperView.showLoading();
                        errorPaperView.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYTExamPaperState data) {
                        errorPaperView.showLoading();
                        // errCode "100" wins over any message. A non-empty message is then a toast
                        // whatever its code. A reply with no message and a null result leaves the
                        // view unchanged.
                        if (data.getErrCode() != null && data.getErrCode().equals("100")) {
                            errorPaperView.showError(data.getErrMsg());
                        } else if (data.getErrMsg() != null && !TextUtils.isEmpty(data.getErrMsg())) {
                            errorPaperView.showToast(data.getErrMsg());
                        } else if (data.getResult() != null) {
                            errorPaperView.onPaperState(data);
                        }
                    }
                }));
    }

    @Override
    public void markQuestion(int resp, String msg) {
        errorPaperView.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        // resp is sent as the single RId and msg as RIdList, so one call carries both an id and a
        // list string.
        params.putInt("RId", resp);
        params.putString("RIdList", msg);
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .postErrorPaper("Android.Product.DeleteErrorRecord",
                        "2",
                        sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) errorPaperView)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYErrorPaperDetail>() {
                    @Override
                    public void onFailure(String message) {
                        errorPaperView.showLoading();
                        errorPaperView.showToast(message);

                    }

                    @Override
                    public void onSuccess(ZYErrorPaperDetail data) {
                        errorPaperView.showLoading();
                        // Success here depends on getResult being "true". errCode "100" is an
                        // error, a non-empty message with any other result is a toast, and result
                        // "true" reaches onDetailLoaded. For example, errMsg "done" with result
                        // "true" skips the toast and loads the detail. A result other than "true"
                        // with an empty message leaves the view unchanged.
                        if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                            errorPaperView.showError(data.geterrMsg());
                        } else if (!TextUtils.isEmpty(data.geterrMsg()) && !"true".equals(data.getResult())) {
                            errorPaperView.showToast(data.geterrMsg());
                        } else if ("true".equals(data.getResult())) {
                            errorPaperView.onDetailLoaded(data);
                        }
                    }
                }));
    }

    @Override
    public void saveAnswer(String paperId, String rId, ZYErrorPaperDetail.ResultDataBean questionId) {
        errorPaperView.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        params.putString("PaperId", paperId);
        params.putString("RId", rId);
        params.putString("CuoTiTypeId", "1");
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchExamPaper("Android.WangXiao.GetTExamPaper",
                        "1",
                        sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) errorPaperView)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTExamPaper>() {
                    @Override
                    public void onFailure(String message) {
                        errorPaperView.showLoading();
                        errorPaperView.showToast(message);

                    }

                    @Override
                    public void onSuccess(ZYTExamPaper data) {
                        errorPaperView.showLoading();
                        if (data.getErrCode() != null && data.getErrCode().equals("100")) {
                            errorPaperView.showError(data.getErrMsg());
                        } else if (data.getErrMsg() != null && !TextUtils.isEmpty(data.getErrMsg())) {
                            errorPaperView.showToast(data.getErrMsg());
                        } else if (data.getResult() != null) {
                            // questionId is the same object passed to saveAnswer; the request does
                            // not change it.
                            errorPaperView.onExamPaperLoaded(data, questionId);
                        }
                    }
                }));
    }

    @Override
    public void saveTimeRecord(int classId, int classType, int subjectId, int paperType, int status) {
        errorPaperView.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("SubjectId", subjectId);
        params.putInt("PaperType", paperType);
        params.putInt("ClassType", status);
        params.putInt("PageIndex", classId);
        params.putInt("PageSize", classType);
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchErrorPaperDetail("Common.TiKu.GetTExamPaperErrorListNew",
                        "1",
                        sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) errorPaperView)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYErrorPaperDetail>() {
                    @Override
                    public void onFailure(String message) {
                        errorPaperView.showLoading();
                        errorPaperView.showToast(message);

                    }

                    @Override
                    public void onSuccess(ZYErrorPaperDetail data) {
                        errorPaperView.showLoading();
                        // Same order as submitAnswer, but the last branch tests getResultData
                        // instead of getResult and reports through onDetailRefreshed.
                        if (data.geterrCode() != null && data.geterrCode().equals("100")) {
                            errorPaperView.showError(data.geterrMsg());
                        } else if (data.geterrMsg() != null && !TextUtils.isEmpty(data.geterrMsg())) {
                            errorPaperView.showToast(data.geterrMsg());
                        } else if (data.getResultData() != null) {
                            errorPaperView.onDetailRefreshed(data);
                        }
                    }
                }));
    }
}
