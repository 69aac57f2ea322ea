/*
 * Loads the trial-listening list for an exam, optionally narrowed to one subject, and reports it
 * to a View2. selectTrial shows loading, builds signed parameters and issues the request through
 * ApiService. On the main thread it then hides loading and shows either the list or a message.
 * detach clears both held references.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYShiTing;
import com.gartalor.online.contract.TrialListenContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShiTingPresenter implements TrialListenContract.Presenter {

    private TrialListenContract.Model secondaryView;
    private TrialListenContract.View2 view;

    public ShiTingPresenter(TrialListenContract.View2 view) {
        this.view = view;
    }
    @Override
    public void selectTrial(int examId, int subjectId) {
        view.hideLoading();
        RequestParams requestParams = new RequestParams();
        // User fields are added only when an auth key is stored, so a signed-out user still sends
        // the request, just without UserAuthKey, UserTableId or UserGroupId.
        if(!TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            requestParams.put("UserAuthKey", AppPreferences.getAuthKey())
                    .put("UserTableId", AppPreferences.getTableId())
                    .put("UserGroupId",  AppPreferences.getGroupId());
        }
        requestParams.putInt("ExamId", examId);
        // SubjectId is left out when subjectId is 0 or negative; e.g. selectTrial(5, 0) with no
        // stored key sends only ExamId=5 and AppId. Unlike the other requests, no TimeStamp is
        // added.
        if(subjectId > 0)
            requestParams.putInt("SubjectId", subjectId);
        requestParams.putInt("AppId",  2106);
        String sign =  requestParams.sign(requestParams);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchShiTing("Android.WangXiaoV2.GetShouYeShiTingList", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYShiTing>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showTrialMessage(msg);
                    }

                    @Override
                    public void onSuccess(ZYShiTing bean) {
                        view.showLoading();
                        //没有试听数据
                        if(bean == null || bean.getResultData() == null) {
                            view.showTrialMessage("");
                            return;
                        }

                        view.showTrialList(bean);
                    }
                }));
    }

    /**
     * Drops both references so the presenter no longer holds the view. Every callback above
     * dereferences view, so this belongs where the screen is torn down and its lifecycle scope has
     * already ended.
     */
    public void detach() {
        this.secondaryView = null;
        this.view = null;
    }
}
