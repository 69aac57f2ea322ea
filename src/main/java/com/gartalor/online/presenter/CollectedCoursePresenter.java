/*
 * Fetches one page of the user's course favourites for an exam id and passes the reply to a
 * ClassFavoriteContract.View2. The request is built from the stored user fields, the exam id, page
 * index and size, a timestamp and AppId 2106. It is signed and sent as
 * "Android.WangXiaoV2.GetKeChengShouCangList". The reply is observed on the main thread and bound
 * to the view's lifecycle.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYClassShouCan;
import com.gartalor.online.contract.ClassFavoriteContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CollectedCoursePresenter implements ClassFavoriteContract.Presenter {

    private ClassFavoriteContract.View2 view;

    public CollectedCoursePresenter(ClassFavoriteContract.View2 view) {
        this.view = view;
    }

    @Override
    public void toggleFavorite(int id, int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserTableId", AppPreferences.getTableId());
        params.put("UserGroupId", AppPreferences.getGroupId());
        params.put("ExamId", id);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        params.put("AppId", 2106);
        String sign = params.sign(params);

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.fetchClassFavorites("Android.WangXiaoV2.GetKeChengShouCangList", "1", sign)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYClassShouCan>() {
                    @Override
                    public void onError(String message) {
                        // No hideLoading precedes this request, but both callbacks still call
                        // showLoading.
                        view.showLoading();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(ZYClassShouCan zyClassShouCan) {

                        view.showLoading();
                        // TextUtils.isEmpty guards the code, so a null code falls through to the
                        // message check. Code "100" goes to showError, a non-empty message becomes
                        // a toast, and only a reply with neither reaches showFavorites, as the
                        // whole bean, without a null check on its contents.
                        if (!TextUtils.isEmpty(zyClassShouCan.getErrCode()) && zyClassShouCan.getErrCode().equals("100")) {

                            view.showError(zyClassShouCan.getErrMsg());

                        } else if (!TextUtils.isEmpty(zyClassShouCan.getErrMsg())) {
                            view.showToast(zyClassShouCan.getErrMsg());
                        } else {

                            view.showFavorites(zyClassShouCan);
                        }
                    }
                }));
    }
}
