/*
 * Loads the preview list for one paper and hands its result data to a
 * ModeReportContract.ModeReportView. A single signed request is sent on a new thread, its result
 * is observed on the main thread, and it is disposed with the view's lifecycle. Error code "100"
 * calls showError, and any other non-null result data calls onReportItem.
 */
package com.gartalor.online.presenter.exam;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ModeReportBean;
import com.gartalor.online.contract.v2.ModeReportContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamPreviewPresenter implements ModeReportContract.ModeReportPresenter {

    private ModeReportContract.ModeReportView view;

    public ExamPreviewPresenter(ModeReportContract.ModeReportView view) {
        this.view=view;
    }

    @Override
    public void loadReport(String id) {
        // hideLoading is called before sending, and both callbacks call showLoading before doing
        // anything else.
        view.hideLoading();
        final RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        // The id argument is sent as PaperId, and it is the only value that varies besides the
        // stored credentials.
        params.put("PaperId", id);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchModeReport("Common.TiKu.GetMoKaoDaSaiYuLanExamList", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ModeReportBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ModeReportBean modeReportBean) {
                        view.showLoading();
                        // The null check on the bean comes first, so a null response goes through
                        // neither the error branch nor the data branch.
                        if (modeReportBean!=null&&modeReportBean.getErrCode()!=null&&modeReportBean.getErrCode().equals("100")){
                            view.showError(modeReportBean.getErrMsg());

                        }else {
                            // Only getResultData() reaches the view. A non-"100" response without
                            // data produces no view call after showLoading.
                            if (modeReportBean!=null&&modeReportBean.getResultData()!=null){
                                view.onReportItem(modeReportBean.getResultData());
                            }

                        }

                    }
                }));
    }
}
