/*
 * Uploads a batch of learning-log entries as one signed request and takes no action on the reply.
 * saveArray adds the JSONArray under CLList with putArray, beside the stored auth key and group
 * id, AppId and a TimeStamp. It then sends the signed string under Common.APP.InsertDwlRecord.
 * Both callbacks are empty, so neither success nor failure reaches the view.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.contract.ArrayDataContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import org.json.JSONArray;

/**
 * The view is used only as the subscription scope, by a cast to LifecycleOwner, so whatever is
 * passed in must implement that interface or the first upload throws ClassCastException.
 */
public class LearnLogUploader implements ArrayDataContract.Model {
    private ArrayDataContract.View2 view;

    public LearnLogUploader(ArrayDataContract.View2 context) {
        this.view = context;
    }

    @Override
    public void saveArray(JSONArray jsonArray) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey());
        requestParams.put("UserGroupId", AppPreferences.getGroupId());
        requestParams.putArray("CLList", jsonArray);
        requestParams.put("AppId", 2106);
        requestParams.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        // sign runs after every put, CLList included, so the whole batch is carried in the single
        // req string.
        String sign = requestParams.sign(requestParams);

        RetrofitClient.getRetrofit().create(ApiService.class)
                .fetchBaseHttpObjectOne("Common.APP.InsertDwlRecord", "1", sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean>() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean result) {
                    }
                }));

    }
}
