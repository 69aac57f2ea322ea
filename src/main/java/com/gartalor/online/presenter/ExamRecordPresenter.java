/*
 * Builds signed requests for exam-paper data and hands each server reply to the
 * PaperContract.PaperView it was given. Every public method takes the same path. It shows loading,
 * then collects the stored auth key, group id, a fixed AppId and any call-specific fields into a
 * RequestParams, and encodes them into one sign string. It then calls one ApiService endpoint and
 * scopes the subscription through the view's lifecycle. Each reply goes through the same three-way
 * check before the view's typed callback sees it. The view is the only shared state and must also
 * be a LifecycleOwner.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYAllPaperRecord;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYErrorPaper;
import com.gartalor.online.been.ZYTExamPaper;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.contract.PaperContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

/**
 * 试卷模块的数据请求中心
 */
public class ExamRecordPresenter implements PaperContract.PaperPresenter {

    /**
     * Receives every loading, message, error and data callback. It is also cast to LifecycleOwner
     * on each request, so a view that does not implement LifecycleOwner fails with
     * ClassCastException as soon as any request is built.
     */
    PaperContract.PaperView view;

    /**
     * The presenter keeps no per-request state, so any method can be called repeatedly or in any
     * order; each call builds its parameters from scratch.
     */
    public ExamRecordPresenter(PaperContract.PaperView view) {
        this.view = view;
    }

    /**
     * Sends PaperId, RId and TypeId to Android.WangXiao.GetDeleteTExamPaper and passes a
     * ZYTExamPaperState reply to onPaperState. showLoading comes first so that the hideLoading in
     * either callback always has a matching show.
     */
    @Override
    public void submitPaper(String typeId, String paperId, String rId) {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        params.putString("PaperId", paperId);
        params.putString("RId", rId);
        params.putString("TypeId", typeId);
        // The parameters reach the server only through this sign: the endpoint call below receives
        // the method name, a version string and the sign, never the params object. Any put placed
        // after this line would therefore be left out of the request.
        String sign = params.encode(params);

        // The view is cast to LifecycleOwner here to build the AndroidLifecycleScopeProvider
        // passed to as(), so the subscription is tied to that owner's lifecycle.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchExamPaperState("Android.WangXiao.GetDeleteTExamPaper", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTExamPaperState>() {
                    // Failures reported by ResponseObserver arrive as text; loading is cleared
                    // before the error is shown so the indicator does not stay up.
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    // The order of checks decides how a reply is shown. ErrCode "100" is tested
                    // first so its ErrMsg appears as a plain message, not an error. For example,
                    // ErrCode "100" with ErrMsg "x" calls showMessage("x"). ErrCode "200" with
                    // ErrMsg "x" calls showError("x"). No ErrCode, an empty ErrMsg and a non-null
                    // Result call onPaperState. If nothing matches, only hideLoading runs and the
                    // view gets no data.
                    @Override
                    public void onSuccess(ZYTExamPaperState zyTExamPaperState) {
                        view.hideLoading();
                        if (zyTExamPaperState.getErrCode() != null && zyTExamPaperState.getErrCode().equals("100")) {
                            view.showMessage(zyTExamPaperState.getErrMsg());
                        } else if (zyTExamPaperState.getErrMsg() != null && !TextUtils.isEmpty(zyTExamPaperState.getErrMsg())) {
                            view.showError(zyTExamPaperState.getErrMsg());
                        } else if (zyTExamPaperState.getResult() != null) {  //请求成功
                            view.onPaperState(zyTExamPaperState);
                        }
                    }
                }));


    }

    /**
     * Sends PaperId and RId, without TypeId, to Android.WangXiao.GetTExamPaper and delivers the
     * ZYTExamPaper reply to onPaper. Nothing is stored locally by this method.
     */
    @Override
    public void saveProgress(String paperId, String rId) {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("AppId", 2106);
        params.putString("PaperId", paperId);
        params.putString("RId", rId);
        String sign = params.encode(params);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchExamPaper("Android.WangXiao.GetTExamPaper", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTExamPaper>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    // Uses the same precedence as submitPaper's handler: a "100" code is
                    // informational, any other message is an error, and onPaper fires only when
                    // Result is non-null.
                    @Override
                    public void onSuccess(ZYTExamPaper zyTExamPaper) {
                        view.hideLoading();
                        if (zyTExamPaper.getErrCode() != null && zyTExamPaper.getErrCode().equals("100")) {
                            view.showMessage(zyTExamPaper.getErrMsg());
                        } else if (zyTExamPaper.getErrMsg() != null && !TextUtils.isEmpty(zyTExamPaper.getErrMsg())) {
                            view.showError(zyTExamPaper.getErrMsg());
                        } else if (zyTExamPaper.getResult() != null) {  //请求成功
                            view.onPaper(zyTExamPaper);
                        }
                    }
                }));
    }

    /**
     * Requests the error-exam list from Common.TiKu.GetErrorExamListNew with version "2". Besides
     * the shared keys it adds UserTableId and a TimeStamp read at call time, so each call signs
     * different parameters.
     */
    @Override
    public void startExam() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchErrorPapers("Common.TiKu.GetErrorExamListNew", "2", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYErrorPaper>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    // ZYErrorPaper exposes lower-case geterrCode and geterrMsg, and its data check
                    // tests getResultData rather than getResult. A reply with null ResultData
                    // reaches no callback beyond hideLoading.
                    @Override
                    public void onSuccess(ZYErrorPaper zyErrorPaper) {
                        view.hideLoading();
                        if (zyErrorPaper.geterrCode() != null && zyErrorPaper.geterrCode().equals("100")) {
                            view.showMessage(zyErrorPaper.geterrMsg());
                        } else if (zyErrorPaper.geterrMsg() != null && !TextUtils.isEmpty(zyErrorPaper.geterrMsg())) {
                            view.showError(zyErrorPaper.geterrMsg());
                        } else if (zyErrorPaper.getResultData() != null) {  //请求成功
                            view.onErrorPapers(zyErrorPaper);
                        }
                    }
                }));
    }

    /**
     * Requests the exam record list from Android.WangXiao.GetExamRecordList with the same
     * parameter set and version as the error-exam list, and delivers a ZYAllPaperRecord to
     * onPaperRecords.
     */
    @Override
    public void finishExam() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        String sign = params.encode(params);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchAllPaperRecords("Android.WangXiao.GetExamRecordList", "2", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYAllPaperRecord>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    // Follows the same precedence as the other handlers; onPaperRecords is reached
                    // only when neither error branch applies and ResultData is non-null.
                    @Override
                    public void onSuccess(ZYAllPaperRecord zyAllPaperRecord) {
                        view.hideLoading();
                        if (zyAllPaperRecord.geterrCode() != null && zyAllPaperRecord.geterrCode().equals("100")) {
                            view.showMessage(zyAllPaperRecord.geterrMsg());
                        } else if (zyAllPaperRecord.geterrMsg() != null && !TextUtils.isEmpty(zyAllPaperRecord.geterrMsg())) {
                            view.showError(zyAllPaperRecord.geterrMsg());
                        } else if (zyAllPaperRecord.getResultData() != null) {  //请求成功
                            view.onPaperRecords(zyAllPaperRecord);
                        }
                    }
                }));
    }

    /**
     * Requests the error list for subjectId from Android.KaoYan.GetErrorList, with IsError fixed
     * to 1, and passes the ZYCommonClassBean to onClassList. subjectId is sent exactly as given,
     * with no range check.
     */
    @Override
    public void selectPaperClass(int subjectId) {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getAuthKey());
        params.putString("UserTableId", AppPreferences.getTableId());
        params.putString("UserGroupId", AppPreferences.getGroupId());
        params.putInt("SubjectId", subjectId);
        params.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.putInt("AppId", 2106);
        params.putInt("IsError", 1);
        String sign = params.encode(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCommonClass("Android.KaoYan.GetErrorList", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonClassBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYCommonClassBean zyCommonClassBean) {
                        view.hideLoading();
                        if (zyCommonClassBean.getErrCode() != null && zyCommonClassBean.getErrCode().equals("100")) {
                            view.showMessage(zyCommonClassBean.getErrMsg());
                        } else if (zyCommonClassBean.getErrMsg() != null && !TextUtils.isEmpty(zyCommonClassBean.getErrMsg())) {
                            view.showError(zyCommonClassBean.getErrMsg());
                        } else if (zyCommonClassBean.getResultData() != null) {  //请求成功
                            view.onClassList(zyCommonClassBean);
                        }
                    }
                }));
    }

}
