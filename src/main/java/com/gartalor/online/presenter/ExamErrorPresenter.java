/*
 * Reports a paper id and subject id to "Android.WangXiao.UpLoadTExamSubjectError" and tells the
 * view only about failures. startExam signs PaperId, SbjId, AppId 2106 and a millisecond
 * TimeStamp, then sends the signature through fetchTiKuKaoShi. On success it shows an error only
 * when the reply carries a non-empty errMsg. A clean reply just hides loading.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.contract.ExamContract2;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class ExamErrorPresenter implements ExamContract2.Presenter {
    private ExamContract2.View2 view;
    private ExamContract2.Model model;

    public ExamErrorPresenter(ExamContract2.View2 view) {
        this.view = view;
    }

    @Override
    public void startExam(int paperId, int subjectId) {
        view.showLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("PaperId", paperId);
        // subjectId is sent under the key SbjId, so the server and the signature both see that
        // name.
        requestParams.put("SbjId", subjectId);
        requestParams.put("AppId", 2106);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));

        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchTiKuKaoShi(
                        "Android.WangXiao.UpLoadTExamSubjectError",
                        "1",
                        sign
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYTiKuKaoShi>() {
                    @Override
                    public void onError(String message) {
                        view.hideLoading();
                        view.showError(message);
                    }

                    @Override
                    public void onSuccess(ZYTiKuKaoShi zyTiKuKaoShi) {
                        view.hideLoading();
                        // There is no code check: any non-empty errMsg counts as a failure, an
                        // empty one is the only success signal, and after success nothing further
                        // reaches the view.
                        if (!TextUtils.isEmpty(zyTiKuKaoShi.geterrMsg())){
                            view.showError(zyTiKuKaoShi.geterrMsg());
                        }

                    }
                }));

    }
}
