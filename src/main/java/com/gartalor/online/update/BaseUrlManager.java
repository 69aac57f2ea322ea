/*
 * Fetches server-supplied host values and stores them in AppPreferences. A single shared instance
 * signs a request built from the user's group id, auth key and app id. It sends the request
 * through the Retrofit ApiService. On success it copies each non-empty field of the returned
 * BaseUrlBean into preferences. Failures are dropped, so values stored earlier stay in place.
 */
package com.gartalor.online.update;

import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.BaseModel;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.BaseUrlBean;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

public class BaseUrlManager {
    /**
     * The holder class is initialised only on the first call, so the instance is created lazily
     * and exactly once, and JVM class initialisation prevents two threads from creating it twice.
     */
    public static BaseUrlManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void fetchBaseUrls() {
        RequestParams params = new RequestParams();
        params.putString("UserGroupId", AppPreferences.getUserGroupId());
        params.putString("UserAuthKey", AppPreferences.getUserAuthKey());
        params.putInt("AppId", 2106);
        // The sign is computed after all three fields are added, so a field added after this line
        // would not be covered by it.
        String sign = params.encode(params);
        RetrofitClient.getInstance().create(ApiService.class).fetchBaseUrl("Common.app.AppHost", "1", String.valueOf(System.currentTimeMillis()), sign)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<>(new ResultCallback<BaseModel<BaseUrlBean>>() {
                    @Override
                    public void onSuccess(BaseModel<BaseUrlBean> baseModelBaseModel) {
                        // A null model or null data writes nothing, and preferences keep their
                        // previous values.
                        if (baseModelBaseModel != null && baseModelBaseModel.getData() != null) {
                            BaseUrlBean baseUrlBean = baseModelBaseModel.getData();
                            if (baseUrlBean != null) {
                                // Each field is stored on its own, and an empty string skips only
                                // that field. A response carrying just a new site host leaves the
                                // other three stored values unchanged.
                                if (!baseUrlBean.getSiteHost().isEmpty()) {
                                    AppPreferences.setBaseUrl(baseUrlBean.getSiteHost());
                                }
                                if (!baseUrlBean.getXieYiHost().isEmpty()) {
                                    AppPreferences.setOtherUrl(baseUrlBean.getXieYiHost());
                                }
                                if (!baseUrlBean.getYinpingoss().isEmpty()) {
                                    AppPreferences.setOssAudioUrl(baseUrlBean.getYinpingoss());
                                }
                                if (!baseUrlBean.getYinpingtoken().isEmpty()) {
                                    AppPreferences.setOssStsUrl(baseUrlBean.getYinpingtoken());
                                }
                            }
                        }
                    }

                    // Errors are ignored: there is no retry, and fetchBaseUrls returns nothing, so
                    // callers learn nothing of the failure.
                    @Override
                    public void onError(String msg) {
                    }
                }));
    }

    private BaseUrlManager() {

    }

    private static class InstanceHolder {
        private static final BaseUrlManager INSTANCE = new BaseUrlManager();
    }
}
