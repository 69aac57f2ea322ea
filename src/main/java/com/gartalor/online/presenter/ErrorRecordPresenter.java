/*
 * Sends delete requests for exam-paper records and error-book entries and reports their outcome to
 * the view. Each method shows loading and builds RequestParams from the stored auth key, group id,
 * AppId 2106 and the ids passed in. It encodes them and posts them through a new ApiService
 * instance bound to the view as LifecycleOwner. submitPaper reports through showPaperState.
 * selectPaper and saveProgress call two different endpoints and both report through
 * showPaperDetail. None of these requests include UserTableId.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.ZYTExamPaperState;
import com.gartalor.online.contract.ExamPaperContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import retrofit2.Retrofit;

public class ErrorRecordPresenter implements ExamPaperContract.Presenter {

    /**
     * Must also implement LifecycleOwner, because every request casts it when subscribing.
     */
    private ExamPaperContract.View2 view;
    private ExamPaperContract.Model errorDetailView;

    public ErrorRecordPresenter(ExamPaperContract.View2 view) {
        this.view = view;
    }


    /**
     * Calls showLoading before building the request, so every callback path hides it again. A
     * response with a null result and no errMsg ends with loading hidden and nothing else shown.
     */
    @Override
    public void submitPaper(String rId, String sbjId, String paperId) {

        view.showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putInt("AppId", 2106);
        requestParams.putString("PaperId", rId);
        requestParams.putString("RId", sbjId);
        requestParams.putString("SbjId", paperId);

        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService examPaperApi = retrofit.create(ApiService.class);
        // The endpoint name Android.WangXiao.GetDeleteTExamPaper is passed with version "1"; the
        // response is parsed as ZYTExamPaperState.
        examPaperApi.fetchExamPaperState("Android.WangXiao.GetDeleteTExamPaper", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTExamPaperState>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYTExamPaperState obj) {
                        view.hideLoading();

                        // The auth check returns early, so an errCode of "100" never also produces
                        // a showMessage call or an showPaperState call.
                        if (obj.getErrCode() != null && obj.getErrCode().equals("100")) {
                            view.onAuthFailed(obj.getErrMsg());
                            return;
                        }
                        // A non-empty errMsg wins over a result. showPaperState is reached only
                        // when errMsg is null or empty and getResult() is non-null.
                        if (obj.getErrMsg() != null && !TextUtils.isEmpty(obj.getErrMsg())) {
                            view.showMessage(obj.getErrMsg());
                        } else {

                            if (obj.getResult() != null) {
                                view.showPaperState(obj);
                            }
                        }
                    }
                }));


    }

    /**
     * Posts only sbjId, plus credentials, to Common.TiKuGongKao.DeleteErrorSubject and parses the
     * reply as ZYCommonBean.
     */
    @Override
    public void selectPaper(int sbjId) {

        view.showLoading();
        RequestParams requestParams = new RequestParams();

        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putInt("AppId", 2106);
        requestParams.putInt("SbjId", sbjId);

        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService errorBookApi = retrofit.create(ApiService.class);
        errorBookApi.fetchCommonBean("Common.TiKuGongKao.DeleteErrorSubject", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYCommonBean obj) {
                        view.hideLoading();
                        // In this method errMsg is shown only as the argument of onAuthFailed. For
                        // any other errCode the only outcome is showPaperDetail when result
                        // is non-null, so a server error with a null result leaves the view with
                        // loading hidden and no message.
                        if (obj.geterrCode() != null && obj.geterrCode().equals("100")) {
                            view.onAuthFailed(obj.geterrMsg());
                            return;
                        }
                        if (obj.getResult() != null) {
                            view.showPaperDetail(obj);
                        }
                    }
                }));
    }

    /**
     * Posts one record id and one subject id to Common.TiKu.DeleteOneErrorRecord. On success it
     * reuses showPaperDetail, so the view cannot tell this reply from selectPaper's by the
     * callback alone.
     */
    @Override
    public void saveProgress(String rId, String sbjId) {
        view.showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.putString("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.putString("UserGroupId", AppPreferences.getGroupId());
        requestParams.putInt("AppId", 2106);
        requestParams.putString("RId", rId);
        requestParams.putString("SbjId", sbjId);

        String req = requestParams.encode(requestParams);

        Retrofit retrofit = RetrofitClient.getRetrofit();
        ApiService errorRecordApi = retrofit.create(ApiService.class);
        errorRecordApi.fetchCommonBean("Common.TiKu.DeleteOneErrorRecord", "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYCommonBean obj) {
                        view.hideLoading();
                        if (obj.geterrCode() != null && obj.geterrCode().equals("100")) {
                            view.onAuthFailed(obj.geterrMsg());
                            return;
                        }
                        // Same rule as selectPaper: a non-null result is the only success signal,
                        // and any errMsg outside errCode "100" is never shown.
                        if (obj.getResult() != null) {
                            view.showPaperDetail(obj);
                        }
                    }
                }));
    }


}
