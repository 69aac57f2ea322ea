/*
 * Requests the score sheet for one paper attempt and passes it to a ModeReportCardView. The paper
 * id and record id are signed with the stored credentials and sent on a new thread. The result is
 * observed on the main thread and disposed with the view's lifecycle. Error code "100" calls
 * showError, and a response with result data is passed whole to onReportCardLoaded.
 */
package com.gartalor.online.presenter.exam;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ModeReportCardBean;
import com.gartalor.online.contract.v2.ModeReportCardContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReportCardPresenter implements ModeReportCardContract.ModeReportCardPresenter {

    private ModeReportCardContract.ModeReportCardView view;

    public ReportCardPresenter(ModeReportCardContract.ModeReportCardView view) {
        this.view=view;
    }

    @Override
    public void requestReportCard(String paperId, String recordId) {
        // No hideLoading is called before this request, yet both callbacks call showLoading.
        final RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("AppId", 2106);
        params.put("PaperId", paperId);
        // Both identifiers are needed because the response is for a single attempt (RId) at a
        // given paper (PaperId).
        params.put("RId", recordId);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchModeReportCard("Common.TiKu.GetMoKaoDaSaiChengJiDanList", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ModeReportCardBean>() {
                    @Override
                    public void onError(String message) {
                     view.showLoading();
                     view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ModeReportCardBean modeReportCardBean) {
                        view.showLoading();
                        // A null bean matches neither branch, so only showLoading runs for it.
                        if (modeReportCardBean!=null&&modeReportCardBean.getErrCode()!=null
                                &&modeReportCardBean.getErrCode().equals("100")){
                            view.showError(modeReportCardBean.getErrMsg());
                        }else {
                            // The whole bean is passed on rather than just its data, and only when
                            // getResultData() is non-null.
                            if (modeReportCardBean!=null&&modeReportCardBean.getResultData()!=null){
                                view.onReportCardLoaded(modeReportCardBean);
                            }

                        }

                    }
                }));
    }
}
