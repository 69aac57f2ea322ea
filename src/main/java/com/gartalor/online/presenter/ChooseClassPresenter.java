/*
 * Loads class-selection data for one subject from the server and passes it to a
 * ChooseClassContract.View2. The three public methods build the same signed parameter set and
 * differ only in the remote method name, the ApiService call and which view method gets the
 * result. Each response is sorted the same way: error code "100" goes to showError, a non-empty
 * error message becomes a toast, and otherwise non-null result data goes to the view. Requests run
 * on the io scheduler and report back on the main thread.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYChooseClass;
import com.gartalor.online.contract.ChooseClassContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The only state is the view, and every call builds a new request from scratch, so calls do not
 * depend on one another and several can be in flight at once.
 */
public class ChooseClassPresenter implements ChooseClassContract.Presenter {


    /**
     * Each request casts this reference to LifecycleOwner for AutoDispose, so the object passed in
     * must implement that interface or the cast throws when a request starts.
     */
    private ChooseClassContract.View2 view;

    public ChooseClassPresenter(ChooseClassContract.View2 view) {
        this.view=view;
    }


    @Override
    public void loadClassList(int id) {
        // hideLoading runs before the request and showLoading runs in both callbacks, so each
        // request is bracketed by exactly one call to each, whichever way it ends.
        view.hideLoading();
        final RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("SubjectId",id);
        params.put("Modal",1 );
        // The millisecond clock is read again on every call, so each signed request carries a
        // different TimeStamp even when the SubjectId repeats.
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        // sign builds the req string once from whatever has been put so far, so every parameter
        // must be added above this line to be sent.
        String req = params.sign(params);
        // Work is subscribed on the io scheduler but observed on the main thread, so the callbacks
        // below may touch the view directly. AutoDispose ties the subscription to the view's
        // lifecycle, so no callback runs after that scope ends.
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchClassOptions("Android.WangXiaoV2.GetChooseClassUpdate", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYChooseClass>() {
            @Override
            public void onError(String message) {
                view.showLoading();
                view.showToast(message);
            }

            @Override
            public void onSuccess(ZYChooseClass zyChooseClassList) {
                view.showLoading();
                // The checks go in a fixed order. For example, code "100" with message "expired"
                // calls only showError, while code "1" with the same message shows only a toast.
                if (zyChooseClassList.getErrCode()!=null&&zyChooseClassList.getErrCode().equals("100")){
                    view.showError(zyChooseClassList.getErrMsg());
                }else {
                    // A response reaches the view as data only when its error message is null or
                    // empty.
                    if (zyChooseClassList.getErrMsg()!=null&&!TextUtils.isEmpty(zyChooseClassList.getErrMsg())){
                        view.showToast(zyChooseClassList.getErrMsg());
                    }else {
                        // If the result data is null and there is no message, neither the view's
                        // data method nor any error method is called. Only showLoading has already
                        // run.
                        if (zyChooseClassList.getResultData()!=null){
                            view.showClassDetail(zyChooseClassList);
                        }
                    }

                }

            }
        }));
    }

    @Override
    public void loadClassDetail(int id) {

        // Unlike the other two methods, this one makes no loading calls, either before the request
        // or in its callbacks.
        final   RequestParams params=new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("SubjectId",id);
        params.put("Modal",1 );
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchChooseClass("Android.WangXiaoV2.GetChooseClassShiChang","1",req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYChooseClass>() {
            @Override
            public void onError(String message) {
                view.showToast(message);
            }

            @Override
            public void onSuccess(ZYChooseClass zyChooseClassList) {
                if (zyChooseClassList.getErrCode()!=null&&zyChooseClassList.getErrCode().equals("100")){
                    view.showError(zyChooseClassList.getErrMsg());
                }else {

                    if (zyChooseClassList.getErrMsg()!=null&&!TextUtils.isEmpty(zyChooseClassList.getErrMsg())){
                        view.showToast(zyChooseClassList.getErrMsg());
                    }else {
                        if (zyChooseClassList.getResultData()!=null){
                            // This path passes the response to showClassList, while the other two
                            // methods pass theirs to showClassDetail.
                            view.showClassList(zyChooseClassList);
                        }
                    }

                }

            }
        }));
  }

    @Override
    public void selectClass(int id) {
        // This uses the same parameters and response handling as loadClassList. Only the remote
        // method name and the ApiService call differ.
        view.hideLoading();
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("SubjectId",id);
        params.put("Modal", 1);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String req = params.sign(params);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchClassChoices("Android.WangXiaoV2.GetChooseClass", "1", req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYChooseClass>() {
            @Override
            public void onError(String message) {
                view.showLoading();
                view.showToast(message);
            }

            @Override
            public void onSuccess(ZYChooseClass zyChooseClassList) {
                view.showLoading();
                if (zyChooseClassList.getErrCode()!=null&&zyChooseClassList.getErrCode().equals("100")){
                    view.showError(zyChooseClassList.getErrMsg());
                }else {
                    if (zyChooseClassList.getErrMsg()!=null&&!TextUtils.isEmpty(zyChooseClassList.getErrMsg())){
                        view.showToast(zyChooseClassList.getErrMsg());
                     }else {
                        if (zyChooseClassList.getResultData()!=null){
                            view.showClassDetail(zyChooseClassList);
                        }
                    }

                }

            }
        }));
    }


}
