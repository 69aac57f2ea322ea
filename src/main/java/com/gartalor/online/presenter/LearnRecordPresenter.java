/*
 * Loads one page of learning records for an exam and passes them to the view. removeHistory signs
 * the user keys, ExamId, a fixed Modal of 1, the page index and size, a TimeStamp and AppId. It
 * sends them under Android.WangXiaoV2.GetLearnRecord and reports through showHistory, showMessage
 * or showError. showLoading runs before the request and hideLoading runs in both callbacks, so the
 * indicator is cleared on success and on transport failure.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYHistory;
import com.gartalor.online.contract.HistoryContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class LearnRecordPresenter implements HistoryContract.Presenter {
    HistoryContract.View2 view;

    public LearnRecordPresenter(HistoryContract.View2 view) {
        this.view = view;
    }

    /**
     * Despite its name, this only reads records; the view must also implement LifecycleOwner,
     * because it is cast to one for the subscription scope.
     */
    @Override
    public void removeHistory(int examId, int pageIndex, int pageSize) {
        view.showLoading();

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserTableId", AppPreferences.getTableId());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.put("ExamId", examId);
        requestParams.put("Modal", 1);
        // pageIndex and pageSize are sent unchanged; no range is checked here.
        requestParams.put("PageIndex", pageIndex);
        requestParams.put("PageSize", pageSize);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        requestParams.put("AppId", 2106);
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchHistory("Android.WangXiaoV2.GetLearnRecord", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYHistory>() {
                    @Override
                    public void onError(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYHistory result) {
                        view.hideLoading();
                        // Replies are routed in order. An errCode of "100" goes to showMessage;
                        // otherwise an errMsg with text goes to showError; otherwise a non-null
                        // ResultData goes to showHistory. A reply matching none of these leaves
                        // the view with only hideLoading.
                        if (!TextUtils.isEmpty(result.getErrCode()) && result.getErrCode().equals("100")) {
                            view.showMessage(result.getErrMsg());
                        } else {
                            if (result.getErrMsg() != null && !TextUtils.isEmpty(result.getErrMsg())) {
                                view.showError(result.getErrMsg());
                            } else {
                                if (result.getResultData() != null) {
                                    view.showHistory(result);
                                }
                            }
                        }
                    }
                }));
    }
}
