/*
 * Loads, saves and grades exam papers for a TiKuExamContract.View2, and keeps the state that the
 * save request needs. The fetch methods post signed RequestParams with a method name through
 * fetchTiKuKaoShi, while saveExamAnswer posts a multipart map through uploadTiKuKaoShi. All of
 * them subscribe with a ResponseObserver tied to the view cast to LifecycleOwner. Success
 * callbacks share one routing: errCode "100" goes to showError; otherwise a non-empty errMsg
 * becomes a toast; otherwise non-null questions go to the view; otherwise nothing is shown. Use
 * the long constructor before saveExamAnswer, since only it sets the times, answers and category
 * ids.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.contract.TiKuExamContract;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.Map;

import org.json.JSONArray;

/**
 * 说明：试卷考试相关的网络请求Presenter类
 */
public class ExamPaperPresenter implements TiKuExamContract.Presenter {

    private TiKuExamContract.View2 view;
    /**
     * Sent as ExamRecordId or as PaperId depending on the request, and read again inside callbacks
     * when they run.
     */
    private int examRecordId;

    /**
     * Changing the id after a request has started also changes the id that the pending callback
     * passes to the view, because the callback reads the field, not a copy.
     */
    public void setExamRecordId(int examRecordId) {
        this.examRecordId = examRecordId;
    }

    /**
     * startTime through fourthCategoryId are read only by saveExamAnswer.
     */
    private String startTime;
    private String stopTime;
    private JSONArray answerList;
    private int secondCategoryId;
    private int thirdCategoryId;
    private int fourthCategoryId;
    private TiKuExamContract.Model model;

    /**
     * Used when answers are to be uploaded; the three category ids are later sent as ErJiId,
     * SanJiId and SiJiId.
     */
    public ExamPaperPresenter(String startTime, String stopTime, int examRecordId, JSONArray answerList,
                              int secondCategoryId, int thirdCategoryId, int fourthCategoryId, TiKuExamContract.View2 view) {
        this.view = view;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.examRecordId = examRecordId;
        this.answerList = answerList;
        this.secondCategoryId = secondCategoryId;
        this.thirdCategoryId = thirdCategoryId;
        this.fourthCategoryId = fourthCategoryId;
    }

    /**
     * Leaves the times and answerList null and the category ids 0, so saveExamAnswer called after
     * this constructor sends those values.
     */
    public ExamPaperPresenter(int examRecordId, TiKuExamContract.View2 view) {
        this.view = view;
        this.examRecordId = examRecordId;
    }

    /**
     * 获取考试记录数据
     */
    @Override

    public void setExamStatus(int paperId, boolean cuoTi, int type) {
        // Fetches the record for examRecordId and the given paperId; when cuoTi is true the
        // request also carries CuoTiTypeId 1.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("ExamRecordId", examRecordId);
        params.put("PaperId", paperId);
        if (cuoTi) params.put("CuoTiTypeId", 1);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String method = "Android.WangXiao.GetUserExamRecordData";
        // Type 3 switches to Common.TiKuGongKao.GetUserExamRecordData with Type 0; any other type
        // uses the Android.WangXiao method and sends no Type.
        if (type == 3) {
            params.put("Type", 0);
            method = "Common.TiKuGongKao.GetUserExamRecordData";
        }

        String req = params.sign(params);
        RetrofitClient.getInstance().create(ApiService.class).fetchTiKuKaoShi(method, "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view))).subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuKaoShi>() {
            @Override
            public void onError(String msg) {
                view.showLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ZYTiKuKaoShi result) {

                view.showLoading();
                // Example: errCode "100" shows the error even if questions exist; errCode "0" with
                // errMsg "x" toasts "x"; errCode "0" with an empty errMsg and null questions shows
                // nothing.
                if (result.geterrCode() != null && result.geterrCode().equals("100")) {
                    view.showError(result.geterrMsg());
                } else if (result.geterrMsg() != null && !TextUtils.isEmpty(result.geterrMsg())) {
                    view.showToast(result.geterrMsg());
                } else if (result.getQuestions() != null) {
                    view.showExamResult(result, examRecordId);
                }
            }
        }));
    }

    /**
     * 获取收藏的试卷题目
     */
    @Override
    public void deleteExam(int type) {
        // Sends examRecordId as PaperId to Android.WangXiao.GetShouCangPaperQuestionList.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("PaperId", examRecordId);
        params.put("AppId", 2106);
        String method = "Android.WangXiao.GetShouCangPaperQuestionList";
        // Type 3 reuses the record method of setExamStatus, but with Type 2.
        if (type == 3) {
            params.put("Type", 2);
            method = "Common.TiKuGongKao.GetUserExamRecordData";
        }

        String req = params.sign(params);
        RetrofitClient.getInstance().create(ApiService.class).fetchTiKuKaoShi(method, "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view))).subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuKaoShi>() {
            @Override
            public void onError(String msg) {
                view.showLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ZYTiKuKaoShi result) {

                view.showLoading();
                // Same routing as setExamStatus; the view again receives examRecordId.
                if (result.geterrCode() != null && result.geterrCode().equals("100")) {
                    view.showError(result.geterrMsg());
                } else if (result.geterrMsg() != null && !TextUtils.isEmpty(result.geterrMsg())) {
                    view.showToast(result.geterrMsg());
                } else if (result.getQuestions() != null) {
                    view.showExamResult(result, examRecordId);
                }
            }
        }));
    }


    /**
     * 保存考试答案
     *
     * @param lastQuestionIndex 最后一道题目
     * @param rId               是否是错题解析，为0不是
     */
    @Override
    public void saveExamAnswer(String address, String isSave, String lastQuestionIndex, String rId, int zuoTiMoShi) {
        // Uploads the answers held since construction, together with the caller's save flag, last
        // question index, address and mode.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("ZuoTiMoShi", zuoTiMoShi);
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("PaperId", examRecordId);
        params.put("StartTime", startTime);
        params.put("StopTime", stopTime);
        // answerList goes in through putArray rather than put, so it is added as a JSON array.
        params.putArray("AnswerList", answerList);
        params.put("IsSave", isSave);
        params.put("LastQuestionIndex", lastQuestionIndex);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        params.put("ErJiId", secondCategoryId);
        params.put("SanJiId", thirdCategoryId);
        params.put("SiJiId", fourthCategoryId);
        params.put("Address", address);
        String url = "Android.WangXiao.NewUpLoadExamAnswer";
        // A null, empty or "0" rId keeps the normal upload; any other value, for example "15",
        // adds RId and switches to Android.Product.UpLoadErrorSubjectAnswer.
        if (!TextUtils.isEmpty(rId) && !TextUtils.equals(rId, "0")) {
            params.put("RId", rId);
            url = "Android.Product.UpLoadErrorSubjectAnswer";
        }
        String req = params.sign(params);
        // Unlike the other requests, the method name, version and signed req travel as multipart
        // parts built by MultipartBuilder.
        Map bodyMap = MultipartBuilder.getInstance()
                .addPart("method", url)
                .addPart("v", "1")
                .addPart("req", req).getParts();
        ((com.uber.autodispose.ObservableSubscribeProxy) RetrofitClient.getInstance().create(ApiService.class).uploadTiKuKaoShi(bodyMap).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))).subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuKaoShi>() {
            @Override
            public void onError(String msg) {
                // When isSave is "1", the error path skips view.showLoading but still shows the
                // toast.
                if (!TextUtils.equals(isSave, "1"))
                    view.showLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ZYTiKuKaoShi result) {

                view.showLoading();
                if (result.geterrCode() != null && result.geterrCode().equals("100")) {
                    view.showError(result.geterrMsg());
                } else if (result.geterrMsg() != null && !TextUtils.isEmpty(result.geterrMsg())) {
                    view.showToast(result.geterrMsg());
                } else if (result.getQuestions() != null) {
                    // A successful upload that returns questions goes to showExamDetail, not
                    // showExamResult.
                    view.showExamDetail(result, examRecordId);
                }
            }
        }));
    }

    @Override
    public void updateExamScore(int rId, int paperId, String isSave, String recordId, int zuoTiMoShi) {
        // Fetches paper subject data by paperId and rId; the user fields are added only when an
        // auth key is stored, so without one the request carries none of them.
        view.hideLoading();
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            params.put("UserAuthKey", AppPreferences.getAuthKey());
            params.put("UserTableId", AppPreferences.getTableId());
            params.put("UserGroupId", AppPreferences.getGroupId());
        }
        // Null or empty isSave and recordId are left out instead of being sent as empty strings.
        if (!TextUtils.isEmpty(isSave)) {
            params.put("IsSave", isSave);
        }
        if (!TextUtils.isEmpty(recordId)) {
            params.put("ExamRecordId", recordId);
        }
        params.put("ZuoTiMoShi", zuoTiMoShi);
        params.put("PaperId", paperId);
        params.put("RId", rId);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String url = "Android.WangXiao.GetTExamPaperSubjectData";

        String req = params.sign(params);
        RetrofitClient.getInstance().create(ApiService.class).fetchTiKuKaoShi(url, "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view))).subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuKaoShi>() {
            @Override
            public void onError(String msg) {
                view.showLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ZYTiKuKaoShi result) {

                view.showLoading();
                if (result.geterrCode() != null && result.geterrCode().equals("100")) {
                    view.showError(result.geterrMsg());
                } else if (result.geterrMsg() != null && !TextUtils.isEmpty(result.geterrMsg())) {
                    view.showToast(result.geterrMsg());
                } else if (result.getQuestions() != null) {
                    // The view receives the paperId argument, not examRecordId.
                    view.showExamResult(result, paperId);
                }
            }
        }));
    }


    /**
     * 获取考试记录数据
     */
    @Override
    public void finishExam(int rId, int paperId, String isSave, String recordId, int zuoTiMoShi) {
        // Builds the same optional fields as updateExamScore, adds Type 1, and calls
        // Common.TiKuGongKao.GetUserExamRecordData instead.
        view.hideLoading();
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            params.put("UserAuthKey", AppPreferences.getAuthKey());
            params.put("UserTableId", AppPreferences.getTableId());
            params.put("UserGroupId", AppPreferences.getGroupId());
        }
        if (!TextUtils.isEmpty(isSave)) {
            params.put("IsSave", isSave);
        }
        if (!TextUtils.isEmpty(recordId)) {
            params.put("ExamRecordId", recordId);
        }
        params.put("ZuoTiMoShi", zuoTiMoShi);
        params.put("PaperId", paperId);
        params.put("RId", rId);
        params.put("Type", 1);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String url = "Common.TiKuGongKao.GetUserExamRecordData";

        String req = params.sign(params);
        RetrofitClient.getInstance().create(ApiService.class).fetchTiKuKaoShi(url, "1", req).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view))).subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuKaoShi>() {
            @Override
            public void onError(String msg) {
                view.showLoading();
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ZYTiKuKaoShi result) {

                // Same routing as the other fetches; the view receives paperId.
                if (result.geterrCode() != null && result.geterrCode().equals("100")) {
                    view.showError(result.geterrMsg());
                } else if (result.geterrMsg() != null && !TextUtils.isEmpty(result.geterrMsg())) {
                    view.showToast(result.geterrMsg());
                } else if (result.getQuestions() != null) {
                    view.showExamResult(result, paperId);
                }
            }
        }));
    }
}
