/*
 * Fetches the live replay list for one subject and shows it, shows an error, or shows nothing.
 * loadHuiFang sends the user identifiers and the subject id as JSON, along with a "json" format
 * argument, version 1 and the current time. The reply is handled on the main thread under the
 * view's lifecycle. hideLoading is called before the request, and showLoading after every reply,
 * whether it succeeded or failed.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYHuiFang;
import com.gartalor.online.contract.HuiFangContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LiveReplayPresenter implements HuiFangContract.Presenter {
    /**
     * Must implement LifecycleOwner for the cast in loadHuiFang.
     */
    private HuiFangContract.View2 view;

    public LiveReplayPresenter(HuiFangContract.View2 view2) {
        view = view2;
    }

    @Override
    public void loadHuiFang(int subjectId) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        // The subject id is the only argument that varies the request; the rest comes from stored
        // preferences and fixed values.
        params.putInt("SubjectId", subjectId);
        params.putInt("AppId", 2106);
        String json = params.toJson(params);
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchHuiFang("Android.WangXiaoV2.GetZhiBoHuiFang",
                        "json",
                        1,
                        System.currentTimeMillis(),
                        json
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYHuiFang>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                        view.showLoading();
                    }



                    @Override
                    public void onSuccess(ZYHuiFang huiFang) {
                        // Code "100" and any other non-empty message both go to showError. The
                        // data is shown only when there is no message and ResultData is non-null;
                        // otherwise no content call is made.
                        if(huiFang.getErrCode()!=null && huiFang.getErrCode().equals("100")){
                            view.showError(huiFang.getErrMsg());
                        }else if(huiFang.getErrMsg()!=null && !TextUtils.isEmpty(huiFang.getErrMsg())){// tips
                            view.showError(huiFang.getErrMsg());
                        }else {
                            if (huiFang.getResultData() != null) {
                                view.showHuiFang(huiFang);
                            }
                        }
                        // Runs after every branch, including the one where nothing is shown, so
                        // the indicator is always restored on success.
                        view.showLoading();
                    }
                }));
    }
}
