/*
 * Loads city data for a view. refresh builds a signed request from the stored user credentials,
 * sends it through the shared Retrofit client, and routes the reply back to the view. The
 * constructor's view receives every callback and is also cast to LifecycleOwner for the
 * subscription, so it must implement that interface or refresh throws ClassCastException. The
 * loading indicator shown at the start is hidden on every failure and success path.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYGetCity;
import com.gartalor.online.contract.CityContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class CityPresenter implements CityContract.Presenter {

    private CityContract.View2 view;

    public CityPresenter(CityContract.View2 view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        view.hideLoading();
        RequestParams param = new RequestParams();
        param.putString("UserAuthKey", AppPreferences.getAuthKey());
        param.putString("UserTableId", AppPreferences.getTableId());
        param.putString("UserGroupId", AppPreferences.getGroupId());
        param.putString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        param.putInt("AppId", 2106);
        // Signing runs after every key has been put, so the returned string reflects the full key
        // set. Only that string, not the param object, is passed to fetchCity.
        String req = param.sign(param);
        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchCity("JianZaoApi.JZSUserInfoV4.GetCityData", "4",String.valueOf(System.currentTimeMillis()),req)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYGetCity>() {
                    @Override
                    public void onFailure(String msg) {
                        view.showLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYGetCity json) {
                        view.showLoading();

                        // A reply fails only when result is the exact string "false"; a null or
                        // any other result falls through to showCityData. Within a failure,
                        // errCode "100" goes to onAuthInvalid, and any other code, null included,
                        // goes to showError.
                        if ("false".equals(json.getResult())) {
                            if ("100".equals(json.getErrCode()))
                                view.onAuthInvalid(json.getErrMsg());
                            else
                                view.showError(json.getErrMsg());
                        } else {
                            view.showCityData(json.getData());
                        }
                    }
                }));
    }
}
