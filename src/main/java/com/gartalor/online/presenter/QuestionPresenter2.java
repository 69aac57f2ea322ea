/*
 * Builds signed requests for the question-and-answer screens and turns each reply into one call on
 * the View2 it was built with. Each public method calls hideLoading, which in the question views
 * (as in BaseFragment) puts the loading dialog up, fills a RequestParams with the stored user
 * credentials, a fresh TimeStamp and call-specific fields, signs it, and subscribes the fetch
 * through the view's lifecycle. Every reply first calls showLoading, which takes the dialog down,
 * and then takes the first branch that matches: errCode "100" goes to showError, a server message
 * goes to showToast, and otherwise the data goes to a show method. The only state kept between
 * calls is the view and requestCode.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.QuestionOperationBean;
import com.gartalor.online.been.ZYMyQuestion;
import com.gartalor.online.been.ZYMyQuestionDetial;
import com.gartalor.online.contract.QuestionContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class QuestionPresenter2 implements QuestionContract.Presenter {
    /**
     * Every request casts this view to LifecycleOwner after hideLoading has already run, so a view
     * that does not implement it throws ClassCastException with loading left showing.
     */
    private QuestionContract.View2 view;
    /**
     * Sent as the first argument of the detail and list fetches; the operation and rating calls
     * pass fixed method strings instead.
     */
    private String requestCode;

    public QuestionPresenter2(String requestCode,QuestionContract.View2 view){
        this.view=view;
        this.requestCode=requestCode;
    }


    /**
     * Fetches the replies for question QId in subject SbjId; the view gets showQuestionDetail only
     * when the reply list is present.
     */
    @Override
    public void requestQuestionDetail(int subid,int qid) {
        view.hideLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId",AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("QId",qid);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("SbjId",subid);
        requestParams.put("AppId", 2106);
        // The parameters reach the request only through the string sign returns, so every put must
        // come before this call; a field put afterwards would not be sent.
        String sign=requestParams.sign(requestParams);
        RetrofitClient.getInstance().create(ApiService.class).fetchMyQuestionDetail(requestCode,"3",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYMyQuestionDetial>() {
                    @Override
                    public void onError(String message) {
                        // The error message is dropped here, so the only visible effect is the
                        // loading indicator going away.
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYMyQuestionDetial bean) {
                        view.showLoading();
                        // errCode "100" takes priority over any message: a bean with errCode "100"
                        // and errMsg set goes to showError with that errMsg and never to a toast.
                        if(bean.geterrCode()!=null&&bean.geterrCode().equals("100")){
                            view.showError(bean.geterrMsg());
                        }else {
                            // Any non-empty errMsg with another errCode is shown as a toast and
                            // keeps the detail from being displayed.
                            if(bean.geterrMsg()!=null&&!TextUtils.isEmpty(bean.geterrMsg())){
                                view.showToast(bean.geterrMsg());
                            }else {
                                // A null reply list leaves the screen unchanged apart from the
                                // hidden loading indicator.
                                if(bean.getReplyList()!=null){
                                    view.showQuestionDetail(bean);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Sends an action on question qid; type and isCancel are handed back to showOperationResult so
     * the view can tell which action finished.
     */
    @Override
    public void requestQuestions(int qid,int type,boolean isCancel) {
        view.hideLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId",AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("QId",qid);
        // operation types 10 and 11 map to TypeId 1 and 2, everything else to 3
        if(type==10){
            requestParams.put("TypeId",1);
        }else if(type==11){
            requestParams.put("TypeId",2);
        }else {
            requestParams.put("TypeId",3);
        }
        // Cancel is the inverse of the flag: isCancel true sends Cancel 0, and false sends Cancel
        // 1.
        if(isCancel){
            requestParams.put("Cancel",0);
        }else {
            requestParams.put("Cancel",1);
        }

        requestParams.put("AppId", 2106);
        String sign=requestParams.sign(requestParams);

        RetrofitClient.getInstance().create(ApiService.class).fetchQuestionOperation("Common.DaYi.QuestionoPeration","1",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<QuestionOperationBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(QuestionOperationBean bean) {
                        view.showLoading();
                        if(bean.getErrCode()!=null&&bean.getErrCode().equals("100")){
                            // Here showError receives the error code itself rather than errMsg.
                            view.showError(bean.getErrCode());
                        }else {
                            // A null result does not count as failure. Only a non-null result
                            // other than "true" shows errMsg as a toast. For example, result
                            // "false" toasts, while result "true" or null reaches
                            // showOperationResult.
                            if(bean.getResult()!=null&&!bean.getResult().equals("true")){
                                view.showToast(bean.getErrMsg());
                            }else {
                                view.showOperationResult(bean,type,isCancel);
                            }
                        }
                    }
                }));
    }

    /**
     * Loads one page of questions with ten per page; page is sent unchanged as PageIndex.
     */
    @Override
    public void requestOperation(int id, boolean isLession, int page) {
        view.hideLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId",AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        // id goes to exactly one of SbjId and LessonId, and the other is sent as 0; for example,
        // id 42 with isLession true sends SbjId 0 and LessonId 42.
        if(isLession){
            requestParams.put("SbjId",0);
            requestParams.put("LessonId",id);
        }else {
            requestParams.put("SbjId",id);
            requestParams.put("LessonId",0);
        }
        // A stored last-listened exam id of 0 counts as unset and falls back to
        // getSelectGanxinquId; any other value, such as 7, is sent as ExamId directly.
        if(AppPreferences.getLastListenExamId()==0){
            requestParams.put("ExamId",AppPreferences.getSelectGanxinquId());
        }else {
            requestParams.put("ExamId",AppPreferences.getLastListenExamId());
        }
        requestParams.put("PageIndex",page);
        requestParams.put("PageSize",10);

        requestParams.put("AppId", 2106);
        String sign=requestParams.sign(requestParams);

        RetrofitClient.getInstance().create(ApiService.class).fetchMyQuestion(requestCode,"3",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYMyQuestion>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        // Unlike the detail and operation callbacks, a failed list load also shows
                        // its message as a toast.
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYMyQuestion bean) {
                        view.showLoading();
                        if(bean.geterrCode()!=null&&bean.geterrCode().equals("100")){
                            view.showError(bean.geterrMsg());
                        }else {
                            if(bean.geterrMsg()!=null&&!TextUtils.isEmpty(bean.geterrMsg())){
                                view.showToast(bean.geterrMsg());
                            }else {
                                if(bean.getQuestionList()!=null){
                                    view.showQuestions(bean);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Saves rating as ReplyStar for question quesid; the value is sent as given, with no range
     * check here.
     */
    @Override
    public void requestRating(int quesid, int rating) {
        view.hideLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId",AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("QuestionId",quesid);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("ReplyStar",rating);

        requestParams.put("AppId", 2106);
        String sign=requestParams.sign(requestParams);

        RetrofitClient.getInstance().create(ApiService.class).fetchQuestionOperationStatus("Common.DaYi.SaveUserQuestionReplyStar","1",sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<QuestionOperationBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(QuestionOperationBean bean) {
                        view.showLoading();
                        if(bean.getErrCode()!=null&&bean.getErrCode().equals("100")){
                            view.showError(bean.getErrCode());
                        }else {
                            // With no "100" error the bean always reaches showOperation, even when
                            // it carries errMsg, because this callback has no message branch.
                            view.showOperation(bean);
                        }
                    }
                }));
    }

}
