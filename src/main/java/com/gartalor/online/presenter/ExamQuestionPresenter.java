/*
 * Loads one page of exam questions and hands them to an ExamBankContract.View2. selectExam builds
 * signed parameters from the stored user keys and its arguments, calls ApiService, and routes the
 * response on the main thread through a subscription tied to the view's lifecycle.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.contract.ExamBankContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExamQuestionPresenter implements ExamBankContract.Presenter {

    private ExamBankContract.View2 view;
    private ExamBankContract.Model model;

    public ExamQuestionPresenter(ExamBankContract.View2 view){
        this.view = view;
    }
    @Override
    public void selectExam(int examId,int paperId,int currentPage,String subjectId) {

        // showLoading is called before the request and hideLoading first in both callbacks, so
        // every outcome ends with that call.
        view.showLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId",AppPreferences.getTableId());
        params.put("UserGroupId",AppPreferences.getGroupId());
        // Argument names differ from the keys sent: examId goes as TypeId, currentPage as
        // RecordCount and paperId as TypeRelationId, while subjectId is passed as the string it
        // arrives as.
        params.put("TypeId",examId);
        params.put("RecordCount",currentPage);
        params.put("TypeRelationId",paperId);
        params.put("SubjectId",subjectId);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId",2106);

        String stringParam = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchTiKuKaoShi("Android.WangXiao.GetTiXingExamQuestionList","1",
                stringParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<ZYTiKuKaoShi>(new ResultCallback<ZYTiKuKaoShi>() {
                    @Override
                    public void onError(String msg) {
                        view.hideLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYTiKuKaoShi tiKuKaoShi) {
                        view.hideLoading();
                        // errCode "100" shows errMsg as an error; otherwise a non-empty errMsg
                        // becomes a toast; otherwise non-null questions reach showExamBank. If
                        // errMsg is empty and getQuestions is null, the view receives only
                        // hideLoading.
                        if (tiKuKaoShi.geterrCode() != null && tiKuKaoShi.geterrCode().equals("100")){
                            view.showError(tiKuKaoShi.geterrMsg());
                        }else if (!TextUtils.isEmpty(tiKuKaoShi.geterrMsg())){
                            view.showToast(tiKuKaoShi.geterrMsg());
                        }else if (tiKuKaoShi.getQuestions() != null){
                            view.showExamBank(tiKuKaoShi);
                        }
                        }
                }));
    }
}
