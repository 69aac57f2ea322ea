/*
 * Fetches the list of liked classes and passes it to a GanXinCourseContract.View2. refresh signs
 * only a timestamp and the app id, calls ApiService, and routes the result on the main thread
 * through a subscription bound to the view's lifecycle.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYGanXinQUCourse;
import com.gartalor.online.contract.GanXinCourseContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LikeCoursePresenter implements GanXinCourseContract.Presenter {

    private GanXinCourseContract.View2 view;

    public LikeCoursePresenter(GanXinCourseContract.View2 view){
        this.view = view;
    }
    @Override
    public void refresh() {

        // hideLoading comes before the request; both callbacks call showLoading before anything
        // else.
        view.hideLoading();
        // Unlike the other requests in these presenters, no user auth key, table id or group id is
        // added, so this request does not depend on stored user preferences.
        RequestParams params = new RequestParams();
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId",2106);

        String stringParams = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchFeelingCourse("Android.WangXiaoV2.GetLikeClassList","1",
                stringParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYGanXinQUCourse>() {
                    @Override
                    public void onError(String msg) {
                        view.showLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYGanXinQUCourse bean) {
                        view.showLoading();
                        // errCode "100" overrides everything and shows errMsg as an error;
                        // otherwise a non-empty errMsg becomes a toast; only after that is
                        // non-null ResultData passed to showGanXinCourse. With errCode "200", an
                        // empty errMsg and data present, the list is shown.
                        if (bean.getErrCode() != null && bean.getErrCode().equals("100")){
                            view.showError(bean.getErrMsg());
                        }else if (bean.getErrMsg() != null && !TextUtils.isEmpty(bean.getErrMsg())){
                            view.showToast(bean.getErrMsg());
                        }else if (bean.getResultData() != null){
                            view.showGanXinCourse(bean);
                        }

                    }
                }));
    }
}
