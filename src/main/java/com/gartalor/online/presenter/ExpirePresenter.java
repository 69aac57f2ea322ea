/*
 * Queries the API for expiry information and pushes the results to an ExpireContract.View2.
 * refresh asks for the list of expired types, and requestExpire asks for the expiry entries of one
 * lesson or paper. Both send signed user parameters through ApiService and pass the ResultData
 * list on unchanged, on the main thread. Unlike the other presenters here, neither method touches
 * the loading indicator or checks errCode or errMsg.
 */
package com.gartalor.online.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYExpireBeen;
import com.gartalor.online.contract.ExpireContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExpirePresenter implements ExpireContract.Presenter {

    private ExpireContract.View2 view;

    public ExpirePresenter(ExpireContract.View2 view){
        this.view = view;
    }

    @Override
    public void refresh() {

        // No loading call comes before the request, and the callbacks only show a toast or the
        // list.
        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId",AppPreferences.getGroupId());
        params.put("AppId",2106);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));

        String stringParams = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchStringList("Common.Users.CheckXueYuanIsGuoQi","1",
                stringParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<String>>>() {
                    @Override
                    public void onError(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<String>> stringList) {

                        // A null response body is dropped without any view call; a non-null body
                        // passes its ResultData to the view even if that list is null or empty.
                        if (view!=null && stringList!=null){
                            view.showExpireTypes(stringList.getResultData());
                        }
                    }
                }));
    }

    @Override
    public void requestExpire(int typeId,String id) {

        RequestParams params = new RequestParams();
        params.put("UserAuthKey", AppPreferences.getAuthKey());
        params.put("UserGroupId",AppPreferences.getGroupId());
        params.put("TypeId", typeId);
        // typeId decides which key carries id: 0 sends it as LessonId, and any other value such as
        // 1 or 2 sends it as PaperId. TypeId itself is sent in both cases.
        if (typeId == 0){
            params.put("LessonId",id);
        }else {
            params.put("PaperId",id);
        }
        params.put("AppId",2106);
        params.put("TimeStamp",String.valueOf(System.currentTimeMillis()));

        String stringParams = params.sign(params);

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchExpireList("Common.TiKu.CheckExpiresList", "1",
                stringParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYBaseHttpObjectBean<List<ZYExpireBeen>>>() {
                    @Override
                    public void onError(String msg) {
                        // onError does not check view for null, unlike onSuccess; the message goes
                        // straight to a toast.
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(ZYBaseHttpObjectBean<List<ZYExpireBeen>> expireList) {

                        // Same rule as refresh: only a null body is skipped, and getResultData is
                        // passed on as it is.
                        if (view !=null && expireList != null){
                            view.showExpireList(expireList.getResultData());
                        }
                    }
                }));



    }
}
