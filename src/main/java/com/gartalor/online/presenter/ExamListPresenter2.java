/*
 * Fetches class lists and exam types for a subject from the remote API and hands each result to a
 * ClassListContract.View2. Both methods follow one path: put the stored user keys and the
 * arguments into RequestParams, sign them, call ApiService, get the callback on the main thread,
 * and route the response to showError, showToast or a data method. The only shared state is the
 * view, which must also be a LifecycleOwner because each subscription is tied to its lifecycle.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYCommonExamType;
import com.gartalor.online.contract.ClassListContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExamListPresenter2 implements ClassListContract.Presenter {

    /**
     * Receives every outcome; each request casts it to LifecycleOwner, so a view that does not
     * implement that interface throws ClassCastException as soon as a request starts.
     */
    private ClassListContract.View2 view;

    public ExamListPresenter2(ClassListContract.View2 view){

        this.view = view;
    }

    @Override
    public void requestClassList(int subjectId, int isErrList, int examId) {
        // hideLoading runs before the request is sent, and every callback below calls showLoading,
        // so each request ends with that call whether it fails or succeeds.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey",AppPreferences.getAuthKey());
        params.put("UserTableId",AppPreferences.getTableId());
        params.put("UserGroupId",AppPreferences.getGroupId());
        //科目id
        params.put("SubjectId",subjectId);
        params.put("ExamId",examId);
        params.put("IsErrorList",isErrList);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId",2106);
        // All keys are put before sign is called; only the returned string is passed to the API,
        // never the params object itself.
        String stringParams = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // isErrList picks the remote method: 1 calls GetErrorList, and any other value (0, 2, -1)
        // calls GetChooseClass; the same flag is also sent as IsErrorList.
        apiService.fetchCommonClassList(
                isErrList==1? "Android.KaoYan.GetErrorList" : "Android.KaoYan.GetChooseClass",
                "1",
                stringParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonClassBean>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    // Runs on the main thread because of observeOn; AutoDispose ends the
                    // subscription at the lifecycle event that matches the one the view was in
                    // when subscribing, and after that neither callback runs.
                    @Override
                    public void onSuccess(ZYCommonClassBean commonClassBean) {
                        view.showLoading();
                        // Routing order: errCode "100" shows errMsg as an error even when data is
                        // present; otherwise a non-empty errMsg becomes a toast; otherwise
                        // non-null ResultData reaches showClassList. With errCode "", errMsg ""
                        // and null ResultData, the view gets only showLoading.
                        if (!TextUtils.isEmpty(commonClassBean.getErrCode()) && commonClassBean.getErrCode().equals("100")){
                            view.showError(commonClassBean.getErrMsg());
                        }else if(commonClassBean.getErrMsg() != null && !TextUtils.isEmpty(commonClassBean.getErrMsg())){
                            view.showToast(commonClassBean.getErrMsg());
                        }else if(commonClassBean.getResultData() != null){
                            view.showClassList(commonClassBean);
                        }
                    }
                }));
    }

    /**
     * Same request shape as requestClassList but without ExamId, sent to the fixed method
     * Common.TiKu.GetExamListNew.
     */
    @Override
    public void requestExamTypes(int subjectId, int isErrList) {

        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey",AppPreferences.getAuthKey());
        params.put("UserTableId",AppPreferences.getTableId());
        params.put("UserGroupId",AppPreferences.getGroupId());
        //科目id
        params.put("SubjectId",subjectId);
        params.put("IsErrorList",isErrList);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId",2106);
        String req = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchCommonExamType("Common.TiKu.GetExamListNew","1",req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCommonExamType>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYCommonExamType zyCommonExamType) {

                        // Same routing as the class list, but here showLoading runs after the
                        // chosen view method rather than before it, so the view already holds the
                        // error, toast or exam types when showLoading is called.
                        if (!TextUtils.isEmpty(zyCommonExamType.geterrCode()) && zyCommonExamType.geterrCode().equals("100")){
                            view.showError(zyCommonExamType.geterrMsg());
                        }else if (zyCommonExamType.geterrMsg() != null && !TextUtils.isEmpty(zyCommonExamType.geterrMsg())){
                            view.showToast(zyCommonExamType.geterrMsg());
                        }else if (zyCommonExamType.getResultData() != null){
                            view.showExamTypes(zyCommonExamType);
                        }
                        view.showLoading();
                    }
                }));

    }
}
