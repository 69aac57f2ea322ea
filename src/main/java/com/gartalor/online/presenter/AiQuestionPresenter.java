/*
 * Issues five signed question-online requests and delivers each parsed reply to a different View2
 * callback. Each method puts the stored auth key, table id and group id, its own fields, a
 * TimeStamp and AppId 2106 into RequestParams and signs them. It then calls fetchQuestionAnswer or
 * fetchQuestionAnswerList with a method name and version "1". On every success path an errCode of
 * "100" goes to showError and anything else goes to the method's own callback. Only saveDraft
 * shows and hides the loading indicator; saveDraft and submitQuestion report transport errors,
 * and the other three have empty onError handlers, so a failed request makes no view call.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYQuestionAnsterBeen;
import com.gartalor.online.been.ZYQuestionAnsterListBeen;
import com.gartalor.online.contract.QuestionAnswerContract2;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

/**
 * The view must also implement LifecycleOwner, because each request casts it to one to build the
 * AndroidLifecycleScopeProvider that scopes the subscription.
 */
public class AiQuestionPresenter implements QuestionAnswerContract2.Presenter {
    private QuestionAnswerContract2.View2 view;
    private QuestionAnswerContract2.Model model;

    public AiQuestionPresenter(QuestionAnswerContract2.View2 view) {
        this.view = view;
    }

    /**
     * Sends tableId and type under UpdateYouYongWuYong. The lower-case key tableId is separate
     * from the UserTableId key put beside it, so both values travel in the request.
     */
    @Override
    public void checkAnswer(String tableId, String type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("tableId", tableId);
        requestParams.put("type", type);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchQuestionAnswer("AppQuestionOnline.QuestionOnlineAPI.UpdateYouYongWuYong", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterBeen>() {
                    @Override
                    public void onSuccess(ZYQuestionAnsterBeen result) {
                        // A null result fails the first test and falls to the else branch, so
                        // onUpdateSuccess can receive null; the other single-answer callbacks
                        // below follow the same rule.
                        if (result != null && result.getErrCode() != null && result.getErrCode().equals("100")) {
                            view.showError(result.getErrMsg());
                        } else {
                            view.onUpdateSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }));
    }

    /**
     * Despite taking no arguments, this sends a request: only the user keys, TimeStamp and AppId
     * are signed, the method name is GetuUserSex, and the reply goes to onSubmitSuccess.
     */
    @Override
    public void release() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchQuestionAnswer("AppQuestionOnline.QuestionOnlineAPI.GetuUserSex", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterBeen>() {
                    @Override
                    public void onSuccess(ZYQuestionAnsterBeen result) {
                        if (result != null && result.getErrCode() != null && result.getErrCode().equals("100")) {
                            view.showError(result.getErrMsg());
                        } else {
                            view.onSubmitSuccess(result);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }));
    }

    /**
     * Fetches the record list for one lesson and class under GetZhiNengQuestionOnlineRecordList;
     * the showLoading here is matched by hideLoading in both callbacks.
     */
    @Override
    public void saveDraft(String lessonID, String classID) {
        view.showLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("LessonId", lessonID);
        requestParams.put("ClassId", classID);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchQuestionAnswerList("AppQuestionOnline.QuestionOnlineAPI.GetZhiNengQuestionOnlineRecordList", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterListBeen>() {
                    @Override
                    public void onError(java.lang.String msg) {
                        view.hideLoading();
                        view.showToast(msg);
                        // After the toast, showAnswerList is called with null, so that method must
                        // accept a null list.
                        view.showAnswerList(null);
                    }

                    @Override
                    public void onSuccess(ZYQuestionAnsterListBeen answerBeanm) {
                        view.hideLoading();
                        // Every reply whose errCode is not "100", including one with a null
                        // errCode, goes to showAnswerList.
                        if (answerBeanm.getErrCode() != null && answerBeanm.getErrCode().equals("100")) {
                            view.showError(answerBeanm.getErrMsg());
                        } else {
                            view.showAnswerList(answerBeanm);
                        }
                    }
                }));

    }

    /**
     * Submits the stringExtra text as Content, with its lesson and class, under
     * AddZhiNengQuestionOnline, and gives the reply to onQuerySuccess.
     */
    @Override
    public void submitQuestion(String stringExtra, String LessonID, String classID) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("Content", stringExtra);
        requestParams.put("LessonId", LessonID);
        requestParams.put("ClassId", classID);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchQuestionAnswer("AppQuestionOnline.QuestionOnlineAPI.AddZhiNengQuestionOnline", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterBeen>() {
                    @Override
                    public void onSuccess(ZYQuestionAnsterBeen result) {
                        if (result != null && result.getErrCode() != null && result.getErrCode().equals("100")) {
                            view.showError(result.getErrMsg());
                        } else {
                            view.onQuerySuccess(result);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        view.showToast(msg);
                    }
                }));
    }

    /**
     * No image data is sent: only QuestionID, LessonId and ClassId are signed and sent under
     * ZhiNengQuestionOnlineDetails, and the reply goes to showAnswer.
     */
    @Override
    public void uploadAnswerImage(String questionID, String lessonID, String classID) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("QuestionID", questionID);
        requestParams.put("LessonId", lessonID);
        requestParams.put("ClassId", classID);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchQuestionAnswer("AppQuestionOnline.QuestionOnlineAPI.ZhiNengQuestionOnlineDetails", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYQuestionAnsterBeen>() {
                    @Override
                    public void onSuccess(ZYQuestionAnsterBeen result) {
                        if (result != null && result.getErrCode() != null && result.getErrCode().equals("100")) {
                            view.showError(result.getErrMsg());
                        } else {
                            view.showAnswer(result);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }));

    }
}
