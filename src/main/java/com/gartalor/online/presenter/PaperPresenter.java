/*
 * Fetches exam paper lists for a view through three request methods that share one pattern: show
 * loading, fill RequestParams, sign them, call an ApiService endpoint, and hand the parsed bean
 * back to the view. The two methods that parse into ZYPaper both end in showPaper, while the
 * lesson-class request returns its own bean to showPaperListByLessonClass. Every reply is checked in
 * the same order: auth code first, then error message, then result data. The view is cast to
 * LifecycleOwner on each call, so it must implement that interface.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.been.ZYTExamPaperListByLessonClassBean;
import com.gartalor.online.contract.ExamPaperContract2;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

/**
 * @Description: to get the data of the exam papers
 */

public class PaperPresenter implements ExamPaperContract2.Presenter {
    /**
     * Set once in the constructor. It starts the loading indicator and, from inside the callbacks,
     * receives every result.
     */
    private ExamPaperContract2.View2 view;

    public PaperPresenter(ExamPaperContract2.View2 view) {
        this.view = view;
    }

    /*获取专业试卷数据
    * @param LessonId
    * */
    @Override
    public void loadPaper(int LessonId) {
        view.hideLoading();
        RequestParams param = new RequestParams();
        // The three user keys are sent only when a non-empty auth key is stored. A user without
        // one still gets a request that carries only LessonId, TimeStamp and AppId.
        if(!TextUtils.isEmpty(AppPreferences.getAuthKey())){
            param.putString("UserAuthKey", AppPreferences.getAuthKey());
            param.putString("UserTableId", AppPreferences.getTableId());
            param.putString("UserGroupId", AppPreferences.getGroupId());
        }
        param.putInt("LessonId",LessonId);
        param.putString("TimeStamp",String.valueOf(System.currentTimeMillis()));
        param.putInt("AppId", 2106);
        // Signing comes after every put, so the returned string covers all keys. The param object
        // itself is not passed to fetchPaper, only the string from sign.
        String req = param.sign(param);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchPaper("Android.WangXiao.GetTExamPaperListByLessonClassId", "1",req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYPaper>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYPaper json) {
                        view.showLoading();
                        // The order decides which view method wins. errCode "100" goes to
                        // onAuthInvalid even when errMsg is also set, a non-empty errMsg goes to
                        // showError, and only a reply with non-null result data reaches
                        // showPaper. A reply matching none of these hides loading and shows
                        // nothing else.
                        if (json.getErrCode()!=null && json.getErrCode().equals("100")) {
                            view.onAuthInvalid(json.getErrMsg());
                        }else if (json.getErrMsg()!=null && !TextUtils.isEmpty(json.getErrMsg())) {
                            view.showError(json.getErrMsg());
                        }else if (json.getResultData()!=null){
                            view.showPaper(json);
                        }
                    }
                }));
    }

    /*获取专业试卷数据
    * @param paperTypeId
     * @param lessonId
     * @param pageIndex
     * @param pageSize
     * @param subjectId
     * @param classType
    * */
    @Override
    public void loadPaperList(int paperTypeId,int lessonId,int pageIndex,int pageSize,int subjectId,int classType) {
        view.hideLoading();
        RequestParams param = new RequestParams();
        // Unlike the other two methods, this one puts the user keys unconditionally, whatever the
        // stored auth key holds.
        param.putString("UserAuthKey", AppPreferences.getAuthKey());
        param.putString("UserTableId", AppPreferences.getTableId());
        param.putString("UserGroupId", AppPreferences.getGroupId());
        param.putInt("AppId", 2106);
        param.putInt("PaperTypeId",paperTypeId);
        param.putInt("LessonId",lessonId);
        param.putInt("SubjectId",subjectId);
        param.putInt("ClassType",classType);
        // PageIndex and PageSize are forwarded as given, with no range check here, so the caller
        // decides how pages are counted.
        param.putInt("PageIndex",pageIndex);
        param.putInt("PageSize",pageSize);

        String req = param.sign(param);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchExamPaperListByLessonClass("Android.KaoYan.GetTExamPaperListByLessonClassId", "1",req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTExamPaperListByLessonClassBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYTExamPaperListByLessonClassBean json) {
                        view.showLoading();
                        // Same check order as in loadPaper, but a clean reply goes to
                        // showPaperListByLessonClass with the lesson-class bean.
                        if (json.getErrCode()!=null && json.getErrCode().equals("100")) {
                            view.onAuthInvalid(json.getErrMsg());
                        }else if (json.getErrMsg()!=null && !TextUtils.isEmpty(json.getErrMsg())) {
                            view.showError(json.getErrMsg());
                        }else if (json.getResultData()!=null){
                            view.showPaperListByLessonClass(json);
                        }
                    }
                }));
    }

    /*获取试卷列表数据
    * @param PaperType
     * @param NoNextLevel
     * @param SubjectId
     * @param ExamId
     * @param PageIndex
     * @param PageSize
    * */
    @Override
    public void loadPaperListByLessonClass(int PaperType, int NoNextLevel,int SubjectId,int ExamId,int PageIndex,int PageSize) {
        view.hideLoading();
        RequestParams param = new RequestParams();
        // As in loadPaper, the user keys are optional. The six list filters below are always
        // sent, and zero values are put like any other int.
        if(!TextUtils.isEmpty(AppPreferences.getAuthKey())){
            param.putString("UserAuthKey", AppPreferences.getAuthKey());
            param.putString("UserTableId", AppPreferences.getTableId());
            param.putString("UserGroupId", AppPreferences.getGroupId());
        }
        param.putInt("PaperType",PaperType);
        param.putInt("NoNextLevel",NoNextLevel);
        param.putInt("SubjectId",SubjectId);
        param.putInt("ExamId",ExamId);
        param.putInt("PageIndex",PageIndex);
        param.putInt("PageSize",PageSize);
        param.putString("TimeStamp",String.valueOf(System.currentTimeMillis()));
        param.putInt("AppId", 2106);
        String req = param.sign(param);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchPaper("Common.TiKu.GetTExamPaperListNew", "1",req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYPaper>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYPaper json) {
                        view.showLoading();
                        // Example: a reply with errCode "7", an empty errMsg and non-null result
                        // data skips the first two branches and reaches showPaper.
                        if (json.getErrCode()!=null && json.getErrCode().equals("100")) {
                            view.onAuthInvalid(json.getErrMsg());
                        }else if (json.getErrMsg()!=null && !TextUtils.isEmpty(json.getErrMsg())) {
                            view.showError(json.getErrMsg());
                        }else if (json.getResultData()!=null){
                            view.showPaper(json);
                        }
                    }
                }));
    }
}
