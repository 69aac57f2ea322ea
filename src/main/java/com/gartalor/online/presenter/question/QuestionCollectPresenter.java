/*
 * Loads one page (ten rows) of the collected or praised questions of the given list type and hands
 * the reply, together with that type, to the view's onCollectionUpdated.
 */
package com.gartalor.online.presenter.question;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.QuestionCollectBean;
import com.gartalor.online.contract.w2.QuestionCollectContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Each load builds a fresh request; nothing but the view is kept between calls.
 */
public class QuestionCollectPresenter {

    private QuestionCollectContract.QuestionCollectView view;

    public QuestionCollectPresenter(QuestionCollectContract.QuestionCollectView view) {
        this.view = view;
    }

    /**
     * Same as loadCollectList; both names lead to the one request.
     */
    public void loadCollections(String type, int pageIndex) {
        loadCollectList(type, pageIndex);
    }

    /**
     * type is final because the callback hands it back with the reply, which lets the view tell
     * which list a page belongs to.
     */
    public void loadCollectList(final String type, int pageIndex) {
        view.hideLoading();

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("Type", type);
        // pageIndex is sent as a JSON number with no range check, and PageSize is always 10.
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 10);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);

        // sign returns the fields' JSON text, such as
        // {"UserAuthKey":...,"Type":"x","PageIndex":1,"PageSize":10,...}; Type is a JSON string
        // because type is a String.
        String signStr = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.fetchQuestionCollect("Common.DaYi.GetUserShouCangList", "1", signStr)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<QuestionCollectBean>() {
                    @Override
                    public void onError(String message) {
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(QuestionCollectBean bean) {
                        view.showLoading();
                        view.onCollectionUpdated(bean, type);
                    }
                }));
    }
}
