/*
 * Adds and removes question favorites for the signed-in user. toggleFavorite and removeFavorite
 * each show loading and build a signed map with the user's auth key, table id and group id plus
 * their own ids. Both call fetchFavorites, each with its own method name, and on the main thread
 * hide loading before routing the ZYShouCan reply. Replies are sorted by errCode, errMsg and, for
 * removal, the result flag into showMessage, showError or the detail and result views.
 */
package com.gartalor.online.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYShouCan;
import com.gartalor.online.contract.FavoriteContract;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.ResponseObserver;
import com.gartalor.online.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FavoritePresenter implements FavoriteContract.Presenter{

    private FavoriteContract.Model secondaryView;
    private FavoriteContract.View2 view;

    public FavoritePresenter(FavoriteContract.View2 view) {
        this.view = view;
    }

    /**
     * Shared routing for toggleFavorite: errCode "100" goes to showMessage, any other non-empty
     * errMsg goes to showError, and only a reply with neither reaches showFavoriteDetail. It
     * expects a non-null bean, which its caller checks first.
     */
    private void handleCanResult(ZYShouCan bean) {
        if(!TextUtils.isEmpty(bean.geterrCode())&&bean.geterrCode().equals("100")){
                view.showMessage(bean.geterrMsg());
        }else if(!TextUtils.isEmpty(bean.geterrMsg())){
            view.showError(bean.geterrMsg());
        }else{
            view.showFavoriteDetail(bean);
        }
    }
    @Override
    public void toggleFavorite(int ShouCangId, int shouCangId, int exeId) {
        view.showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey())
                .put("UserTableId", AppPreferences.getTableId())
                .put("UserGroupId",  AppPreferences.getGroupId());

        // shouCangId is sent under both ClassId and PaperId, ShouCangId becomes RelationId and
        // exeId becomes FenLei. The two parameters named alike differ only in case, so swapping
        // them changes which id each key gets.
        requestParams.putInt("RelationId", ShouCangId)
                .putInt("FenLei", exeId)
                .putInt("ClassId", shouCangId)
                .putInt("PaperId", shouCangId)
                .put("TimeStamp", String.valueOf(System.currentTimeMillis()))
                .putInt("AppId", 2106);

        String sign =  requestParams.sign(requestParams);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchFavorites("Android.WangXiao.ShiTiShouCang", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYShouCan>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYShouCan bean) {
                        view.hideLoading();
                        // A null reply ends here with loading already hidden and nothing else
                        // shown.
                        if(bean == null) {
                            return;
                        }

                        handleCanResult(bean);
                    }
                }));
    }

    @Override
    public void removeFavorite(int shouCangId) {
        view.showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserAuthKey", AppPreferences.getAuthKey())
                .put("UserTableId", AppPreferences.getTableId())
                .put("UserGroupId",  AppPreferences.getGroupId());

        // Besides the user fields, timestamp and AppId, removal sends only the favorite's
        // ShouCangId.
        requestParams.putInt("ShouCangId", shouCangId).put("TimeStamp", String.valueOf(System.currentTimeMillis()))
                .putInt("AppId",  2106);
        String sign =  requestParams.sign(requestParams);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchFavorites("Android.WangXiao.ShiTiShouCangDelete", "1", sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new ResponseObserver<>(new ResultCallback<ZYShouCan>() {
                    @Override
                    public void onFailure(String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onSuccess(ZYShouCan bean) {
                        view.hideLoading();
                        // errCode "100" is checked first. Otherwise a result other than "true"
                        // with a message goes to showError, and "true" goes to showFavoriteResult;
                        // e.g. result "false" with an empty errMsg matches no branch, and the view
                        // only sees loading hidden. A null reply ends here, and a null result
                        // counts as other than "true".
                        if(bean == null) {
                            return;
                        }
                        if(!TextUtils.isEmpty(bean.geterrCode())&&bean.geterrCode().equals("100")){
                            view.showMessage(bean.geterrMsg());
                        }else if(!"true".equals(bean.getResult())&&!TextUtils.isEmpty(bean.geterrMsg())){
                            view.showError(bean.geterrMsg());
                        }else if("true".equals(bean.getResult())){
                            view.showFavoriteResult(bean);
                        }

                    }
                }));
    }
}
