/*
 * Loads the home screen's data for an exam from the server and hands each result to a
 * HomeContract.View2. Every public method follows the same path. It builds RequestParams from the
 * stored user identifiers plus the exam or page arguments and serializes them to JSON. It then
 * calls an ApiService endpoint with a server method name, version 1 and the current time, and
 * delivers the outcome through a ResponseObserver wrapping a ResultCallback. The view is the only
 * shared state. It is cast to LifecycleOwner so each subscription is bound to its lifecycle
 * through AutoDispose. The methods do not depend on each other and can be called in any order.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.BannerAdBean;
import com.gartalor.online.been.HomeTabBean;
import com.gartalor.online.been.ZYCountDownBean;
import com.gartalor.online.been.ZYHomeDataBean;
import com.gartalor.online.contract.HomeContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Holds no state besides the view; each call starts a new request, and nothing here cancels a
 * request that is still running.
 */
public class HomePresenter implements HomeContract.Presenter {
    /**
     * Receives every callback; the object passed in must also implement LifecycleOwner, or the
     * casts in the request chains throw ClassCastException.
     */
    private HomeContract.View2 view;

    public HomePresenter(HomeContract.View2 view2) {
        view = view2;
    }

    @Override
    public void loadHomeData(int timeStamps, int examId) {
        // hideLoading is called before the request and showLoading when it finishes, on success
        // and on failure alike, so the two indicator calls always come as a pair for this method.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        // The timeStamps argument is sent as the page index with a fixed page size: passing 2
        // sends PageIndex 2 as a number and PageSize "10" as a string.
        params.putInt("PageIndex", timeStamps);
        params.putString("PageSize", "10");
        params.putInt("ExamId", examId);
        params.putInt("AppId", 2106);
        String json = params.toJson(params);
        // observeOn delivers the callbacks on the Android main thread so they can touch the view;
        // the AutoDispose binding drops the subscription at the lifecycle event matching the one
        // current when it was made, after which no callback runs.
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchHomeData("Common.KeCheng.GetShouYeTuiJianShop",
                        1, System.currentTimeMillis(),
                        json
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYHomeDataBean>() {
                    @Override
                    public void onFailure(String msg) {
                        // A failure still calls showLoading, matching the hideLoading made before
                        // the request.
                        view.showToast(msg);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYHomeDataBean keChengList) {
                        // A null body skips the page update, but showLoading runs either way so
                        // the indicator state is restored.
                        if (keChengList != null) {
                            view.showHomeDataPage(keChengList);
                        }
                        view.showLoading();
                    }
                }));
    }

    /**
     * Unlike the other loaders here, this method makes no hideLoading call before the request, yet
     * its failure path still calls showLoading.
     */
    @Override
    public void loadBanner(int examId) {
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        params.putInt("ExamId", examId);
        params.putInt("AppId", 2106);
        String json = params.toJson(params);
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchHomeTabs("Common.KeCheng.GetAllAppNews",
                        1, System.currentTimeMillis(),
                        json
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<HomeTabBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                        view.showLoading();
                        // On failure the view always gets a showHomeTab call, here with a freshly
                        // constructed bean carrying whatever defaults its constructor leaves.
                        view.showHomeTab(new HomeTabBean());// error default
                    }

                    @Override
                    public void onSuccess(HomeTabBean keChengList) {
                        // On success the tabs are shown only when ResultData is present; a reply
                        // without it leaves the current tabs as they are and makes no loading
                        // call.
                        if (keChengList != null && keChengList.getResultData()!=null) {
                            view.showHomeTab(keChengList);
                        }
                    }
                }));
    }


    /**
     * Requests the count-down data through fetchCountDown and passes it to showCountDown, with the
     * same hideLoading/showLoading pairing as loadHomeData.
     */
    @Override
    public void loadHomeDataPage(int examId) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        params.putInt("ExamId", examId);
        params.putInt("AppId", 2106);
        String json = params.toJson(params);
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchCountDown("Android.WangXiaoV2.GetShouYeCountDownData",
                        1, System.currentTimeMillis(),
                        json
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYCountDownBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYCountDownBean keChengList) {
                        if (keChengList != null) {
                            view.showCountDown(keChengList);
                        }
                        view.showLoading();
                    }
                }));
    }

    /**
     * Requests the full home data with the extra flags isNewLiveClass and isResultTuiJian set to
     * "1" and delivers it through showHomeData. By contrast, loadHomeData sends a page index and
     * delivers through showHomeDataPage.
     */
    @Override
    public void loadCountDown(int examId) {
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        params.putInt("ExamId", examId);
        params.putString("isNewLiveClass", "1");
        params.putString("isResultTuiJian", "1");
        params.putInt("AppId", 2106);
        String json = params.toJson(params);
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchHomeData("Common.KeCheng.GetShouYeData",
                        1, System.currentTimeMillis(),
                        json
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYHomeDataBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ZYHomeDataBean keChengList) {
                        if (keChengList != null) {
                            view.showHomeData(keChengList);
                        }
                        view.showLoading();
                    }
                }));
    }




    /**
     * Calls fetchBannerAd and passes the result to showBanner. This endpoint takes the version and
     * time as strings, so both are converted, for example 1 becomes "1" and the millisecond clock
     * is concatenated with "".
     */
    @Override
    public void loadMessageCount(int examId) {
        RequestParams params = new RequestParams();
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putString("UserTableId", AppPreferences.getUserTableId());
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        params.putInt("ExamId", examId);
        params.putInt("AppId", 2106);
        String json = params.toJson(params);
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .fetchBannerAd("Common.APP.GetYaoXian",
                        "1", System.currentTimeMillis()+"",
                        json
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<BannerAdBean>() {
                    @Override
                    public void onFailure(String msg) {
                        // Failure here only shows a toast; this method never touches the loading
                        // indicator on any path.
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(BannerAdBean keChengList) {
                        if (keChengList != null) {
                            view.showBanner(keChengList);
                        }
                    }
                }));
    }
}
